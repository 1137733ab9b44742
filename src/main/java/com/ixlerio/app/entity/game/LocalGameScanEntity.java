/*
 * Carries one game found while scanning storage: its name, path, icon path, size, modification
 * value and an adding flag, all as public mutable fields. Two entries are the same when their
 * gamePath matches, with null equal only to null, and hashCode follows the same rule so entries
 * work in sets and as map keys by path.
 */
package com.ixlerio.app.entity.game;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 本地扫描游戏信息实体
 */
public final class LocalGameScanEntity implements Serializable {

    // 游戏名字
    public String gameName;

    // 游戏路径
    public String gamePath;

    // 游戏图标路径
    public String gameIcon;

    // 文件大小
    public long fileSize;

    // 修改日期
    public long dataModified;

    // 游戏添加
    public boolean isAdding;

    public LocalGameScanEntity() {
    }

    public LocalGameScanEntity(String gameName, String gamePath, String gameIcon,
                               long fileSize, long dataModified, boolean isAdding) {
        this.gameName = gameName;
        this.gamePath = gamePath;
        this.gameIcon = gameIcon;
        this.fileSize = fileSize;
        this.dataModified = dataModified;
        this.isAdding = isAdding;
    }

    /**
     * 判断
     *
     * @param o 对象
     * @return 是否相同
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalGameScanEntity)) return false;
        // Every other field is ignored, so entries with the same path but a different size or
        // adding flag compare equal.
        String otherPath = ((LocalGameScanEntity) o).gamePath;
        return this.gamePath == null ? otherPath == null : this.gamePath.equals(otherPath);
    }

    @Override
    public final int hashCode() {
        // A null path hashes to 0, which matches equals treating two null paths as equal.
        return gamePath == null ? 0 : gamePath.hashCode();
    }

    @Override
    public final String toString() {
        return "LocalGameScanEntity{" +
                "gameName='" + gameName + '\'' +
                ", gamePath='" + gamePath + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", fileSize=" + fileSize +
                ", dataModified=" + dataModified +
                ", isAdding=" + isAdding +
                '}';
    }
}
