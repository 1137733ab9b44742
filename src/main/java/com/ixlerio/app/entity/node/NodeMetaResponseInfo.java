/*
 * Holds node settings and a nested watermark as fields set once by the constructor; both classes
 * are Serializable and print their contents in toString.
 */
package com.ixlerio.app.entity.node;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 对应节点获取节点元信息接口响应字段
 */
public final class NodeMetaResponseInfo implements Serializable {
    public final boolean openness;
    public final boolean reviewFirst;
    public final int editInterval;
    public final int pageSize;
    public final String name;
    public final String icon;
    public final String cover;
    public final String ver;
    public final Watermark watermark;

    /**
     * Takes every field and nothing is filled in later, so any absent value must be passed here as
     * null or 0.
     */
    public NodeMetaResponseInfo(boolean openness, boolean reviewFirst, int editInterval, int pageSize, String name, String icon, String cover, String ver, Watermark watermark) {
        this.openness = openness;
        this.reviewFirst = reviewFirst;
        this.editInterval = editInterval;
        this.pageSize = pageSize;
        this.name = name;
        this.icon = icon;
        this.cover = cover;
        this.ver = ver;
        this.watermark = watermark;
    }

    public static final class Watermark implements Serializable {
        /**
         * Unlike the other watermark fields, position is not final and can be reassigned after
         * construction.
         */
        public int position;
        public final int offsetX;
        public final int offsetY;
        public final String path;

        public Watermark(int position, int offsetX, int offsetY, String path) {
            this.position = position;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.path = path;
        }

        @NonNull
        @Override
        public String toString() {
            return "Watermark{" +
                "position=" + position +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                ", path='" + path + '\'' +
                '}';
        }
    }

    @NonNull
    @Override
    public String toString() {
        // A null watermark prints as the word null through string concatenation, and otherwise
        // Watermark.toString is nested in; the labels isOpenness and isReviewFirst differ from the
        // field names.
        return "NodeMetaResponseInfo{" +
            "isOpenness=" + openness +
            ", isReviewFirst=" + reviewFirst +
            ", editInterval=" + editInterval +
            ", pageSize=" + pageSize +
            ", name='" + name + '\'' +
            ", icon='" + icon + '\'' +
            ", cover='" + cover + '\'' +
            ", ver='" + ver + '\'' +
            ", watermark=" + watermark +
            '}';
    }
}
