/*
 * Holds a flat set of node, user, counter and watermark values as one ObjectBox entity row. Values
 * come in through the constructor or the setters and go out through the getters, which
 * NodeMetaEntityCursor calls when it writes a row. The id field is read and assigned directly by
 * that cursor and by the id getter in NodeMetaEntityInfo. equals and hashCode rest on id alone.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.io.Serializable;

/**
 * Marked as an ObjectBox entity, and its stored properties and their ids are listed in
 * NodeMetaEntityInfo, so adding, renaming or retyping a field here also means changing that list
 * and the cursor's put.
 */
@Entity
public class NodeMetaEntity implements Serializable {
    /**
     * Package-private rather than private so the cursor and id getter in this package can read it
     * and store the id assigned on put; 0 means the object has not been stored yet.
     */
    @Id
    long id;
    private boolean admin;  // 当前用户是否管理员
    /// region 节点信息
    private boolean openness;  // 开放编辑模式
    private boolean reviewFirst; // 开放编辑模式下，用户提交的内容是否需要审核
    private int uid; // 用户id
    private int timestamp;
    private int editInterval; // 编辑间隔
    private int pageSize; // 新闻列表每页数量
    private String rootUrl;
    private String name; // 节点名称
    private String icon; // 节点图标
    private String cover; // 节点封面
    private String ver; // 版本
    /// endregion 节点信息
    /// region 用户信息
    private String sid;
    private String nickname; // 用户昵称
    private String avatarLocal; // 用户头像本地路径
    /// endregion 用户信息
    /// region 更新版本号
    private int nicknameUptm; // 用户昵称更新版本号
    private int avatarUptm; // 用户头像更新版本号
    private int nodeUptm; // 节点更新版本号
    /// endregion 更新版本号
    /// region 水印
    private int watermarkPosition; // 水印位置
    private int watermarkOffsetX; // 水印x轴偏移量
    private int watermarkOffsetY; // 水印y轴偏移量
    private String watermarkLocalPath; // 水印图标本地路径
    /// endregion 水印

    public NodeMetaEntity() {
    }

    /**
     * Fills only the node and user fields; the three uptm counters and all four watermark fields
     * keep their defaults of 0 or null until their setters run. The last parameter is stored in
     * avatarLocal.
     */
    public NodeMetaEntity(long id, boolean admin, boolean openness, boolean reviewFirst, int uid, int timestamp, int editInterval, int pageSize, String rootUrl, String name, String icon, String cover, String ver, String sid, String nickname, String avatarLocalPath) {
        this.id = id;
        this.admin = admin;
        this.openness = openness;
        this.reviewFirst = reviewFirst;
        this.uid = uid;
        this.timestamp = timestamp;
        this.editInterval = editInterval;
        this.pageSize = pageSize;
        this.rootUrl = rootUrl;
        this.name = name;
        this.icon = icon;
        this.cover = cover;
        this.ver = ver;
        this.sid = sid;
        this.nickname = nickname;
        this.avatarLocal = avatarLocalPath;
    }

    @Override
    public final String toString() {
        return "NodeMetaEntity{" +
            "id=" + id +
            ", admin=" + admin +
            ", openness=" + openness +
            ", reviewFirst=" + reviewFirst +
            ", uid=" + uid +
            ", timestamp=" + timestamp +
            ", editInterval=" + editInterval +
            ", pageSize=" + pageSize +
            ", rootUrl='" + rootUrl + '\'' +
            ", name='" + name + '\'' +
            ", icon='" + icon + '\'' +
            ", cover='" + cover + '\'' +
            ", ver='" + ver + '\'' +
            ", sid='" + sid + '\'' +
            ", nickname='" + nickname + '\'' +
            ", avatarLocal='" + avatarLocal + '\'' +
            ", nicknameUptm=" + nicknameUptm +
            ", avatarUptm=" + avatarUptm +
            ", nodeUptm=" + nodeUptm +
            ", watermarkPosition=" + watermarkPosition +
            ", watermarkOffsetX=" + watermarkOffsetX +
            ", watermarkOffsetY=" + watermarkOffsetY +
            ", watermarkLocalPath='" + watermarkLocalPath + '\'' +
            '}';
    }

    /**
     * Compares id only, so two copies with the same id but different names or settings are equal,
     * and any two unsaved objects with id 0 are equal to each other.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NodeMetaEntity)) return false;

        NodeMetaEntity that = (NodeMetaEntity) obj;

        return id == that.id;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its high and low halves, which matches equals; for
     * example, id 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public final int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final void setEditInterval(int editInterval) {
        this.editInterval = editInterval;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Changing the id makes the next put target a different row, and it also changes equals and
     * hashCode, so do not change it while the object sits in a hash-based collection.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setNicknameUptm(int nicknameUptm) {
        this.nicknameUptm = nicknameUptm;
    }

    public final void setNodeUptm(int nodeUptm) {
        this.nodeUptm = nodeUptm;
    }

    public final void setOpenness(boolean openness) {
        this.openness = openness;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setReviewFirst(boolean reviewFirst) {
        this.reviewFirst = reviewFirst;
    }

    public final void setRootUrl(String rootUrl) {
        this.rootUrl = rootUrl;
    }

    public final void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final void setVer(String ver) {
        this.ver = ver;
    }

    public final void setWatermarkLocalPath(String watermarkLocalPath) {
        this.watermarkLocalPath = watermarkLocalPath;
    }

    public final void setWatermarkOffsetX(int watermarkOffsetX) {
        this.watermarkOffsetX = watermarkOffsetX;
    }

    public final void setWatermarkOffsetY(int watermarkOffsetY) {
        this.watermarkOffsetY = watermarkOffsetY;
    }

    public final void setWatermarkPosition(int watermarkPosition) {
        this.watermarkPosition = watermarkPosition;
    }

    /**
     * Read by the cursor's final collect call, which stores admin, openness and reviewFirst as 1
     * or 0.
     */
    public final boolean isAdmin() {
        return admin;
    }

    public final String getAvatarLocal() {
        return avatarLocal;
    }

    public final int getAvatarUptm() {
        return avatarUptm;
    }

    public final String getCover() {
        return cover;
    }

    public final int getEditInterval() {
        return editInterval;
    }

    public final String getIcon() {
        return icon;
    }

    public final long getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int getNicknameUptm() {
        return nicknameUptm;
    }

    public final int getNodeUptm() {
        return nodeUptm;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final String getRootUrl() {
        return rootUrl;
    }

    /**
     * This class has no setter for sid, so only the full constructor sets it.
     */
    public final String getSid() {
        return sid;
    }

    public final int getTimestamp() {
        return timestamp;
    }

    public final int getUid() {
        return uid;
    }

    public final String getVer() {
        return ver;
    }

    /**
     * Null when only the constructor has run, and the cursor then leaves this property out of the
     * write.
     */
    public final String getWatermarkLocalPath() {
        return watermarkLocalPath;
    }

    public final int getWatermarkOffsetX() {
        return watermarkOffsetX;
    }

    public final int getWatermarkOffsetY() {
        return watermarkOffsetY;
    }

    public final int getWatermarkPosition() {
        return watermarkPosition;
    }

    public final boolean isOpenness() {
        return openness;
    }

    public final boolean isReviewFirst() {
        return reviewFirst;
    }

    public final void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public final void setAvatarLocal(String avatarLocalPath) {
        this.avatarLocal = avatarLocalPath;
    }

    public final void setAvatarUptm(int avatarUptm) {
        this.avatarUptm = avatarUptm;
    }
}
