package com.ixlerio.im.DB.entity;

/**
 * A chat group.
 */
public class GroupEntity {
    private final int peerId;
    private final String mainName;
    private final String avatar;

    public GroupEntity(int peerId, String mainName, String avatar) {
        this.peerId = peerId;
        this.mainName = mainName;
        this.avatar = avatar;
    }

    public int getPeerId() {
        return peerId;
    }

    public String getMainName() {
        return mainName;
    }

    public String getAvatar() {
        return avatar;
    }

    /** Session key of the group chat. */
    public String getSessionKey() {
        return "2_" + peerId;
    }

    @Override
    public String toString() {
        return mainName;
    }
}
