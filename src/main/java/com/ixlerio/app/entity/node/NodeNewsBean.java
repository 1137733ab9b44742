/*
 * Carries one news item: list fields come from the constructor, and avatar, content and images are
 * filled in afterwards through public fields. Identity rests on the id alone.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Arrays;

public final class NodeNewsBean implements Serializable {
    // region 公共返回字段
    public long id;
    public int timestamp;
    public int views;
    public int comments;
    public int likes;
    public String title;
    public String nickname;
    public String cover;

    // endregion 公共返回字段
    // region 补充返回字段
    public String avatar;

    // endregion 补充返回字段
    // region 详情返回字段
    public String content;
    public String[] images;
    // endregion 详情返回字段


    public NodeNewsBean() {
    }

    /**
     * Leaves avatar, content and images null.
     */
    public NodeNewsBean(long id, int timestamp, int views, int comments, int likes, String title, String nickname, String cover) {
        this.id = id;
        this.timestamp = timestamp;
        this.views = views;
        this.comments = comments;
        this.likes = likes;
        this.title = title;
        this.nickname = nickname;
        this.cover = cover;
    }

    /**
     * Only id is compared, so a refreshed copy with new view, like or comment counts equals the
     * old one.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NodeNewsBean)) return false;

        NodeNewsBean that = (NodeNewsBean) obj;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // XOR of the id's high and low 32 bits, which is consistent with equals; for example, id 5
        // gives 5.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        // Arrays.toString prints each image entry, or null when images was never set.
        return "NodeNewsBean{" +
            "id=" + id +
            ", timestamp=" + timestamp +
            ", views=" + views +
            ", comments=" + comments +
            ", likes=" + likes +
            ", title='" + title + '\'' +
            ", nickname='" + nickname + '\'' +
            ", cover='" + cover + '\'' +
            ", avatar='" + avatar + '\'' +
            ", content='" + content + '\'' +
            ", images=" + Arrays.toString(images) +
            '}';
    }
}
