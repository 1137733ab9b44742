package com.ixlerio.im.DB.entity;

/**
 * A messaging contact. Two entities are equal when they have the same peer id.
 */
public class UserEntity {
    private int peerId;
    private String mainName;
    private String avatar;
    private int updated;

    public UserEntity(int peerId, String mainName, String avatar, int updated) {
        this.peerId = peerId;
        this.mainName = mainName;
        this.avatar = avatar;
        this.updated = updated;
    }

    public int getPeerId() {
        return peerId;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUpdated() {
        return updated;
    }

    public void setUpdated(int updated) {
        this.updated = updated;
    }

    /** Session key of the one-to-one chat with this user. */
    public String getSessionKey() {
        return "1_" + peerId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserEntity && ((UserEntity) o).peerId == peerId;
    }

    @Override
    public int hashCode() {
        return peerId;
    }

    @Override
    public String toString() {
        return mainName;
    }
}
