/*
 * Describes one cloud save record: ids of the record, game, user and save, engine and version, map
 * position, gold, play time, plugin count and a snapshot as a URL or Base64 text. isEmpty starts
 * true and only the constructors that carry data set it false, so an instance made with no
 * arguments reads as an empty slot. Equality and hashing use recordId and saveId only; every other
 * field is ignored.
 */
package com.ixlerio.app.entity.game;

import java.io.Serializable;

/**
 * 用户云存档记录实体
 */
public final class UserCloudSaveEntity implements Serializable {
    // 是否为空
    public boolean isEmpty = true;
    // 实体Id
    public int recordId;
    // 游戏实体Id
    public int gameId = 0;
    // 用户Id
    public int userId = 0;
    // 存档Id
    public int saveId = 0;
    // 存档更新时间
    public int updateTime = 0;
    // Game Engine
    public int gameEngine = 0;
    // Game Engine Version
    public String gameEngineVer = "";
    // 标题
    public String gameName = "";
    // 游戏版本
    public String gameVersionName = "";
    // 游戏地图编号
    public int gameMapId = 0;
    // 游戏地图 x
    public int gameMapX = 0;
    // 游戏地图 y
    public int gameMapY = 0;
    // 游戏地图实际名
    public String gameMapName = "";
    // 玩家金额
    public int gameGold = 0;
    // 游戏总时间
    public int playTime = 0;
    // Plugins Amount
    public int pluginsAmount = 0;
    // 截图 Url
    public String snapshotUrl = "";
    // 截图 Base64
    public String snapshotBase64 = "";

    /**
     * recordId has no initializer, so it defaults to 0 like the other numbers; strings start empty
     * rather than null and isEmpty stays true.
     */
    public UserCloudSaveEntity() {
    }

    /**
     * Marks the record as holding data while every other field keeps its default.
     */
    public UserCloudSaveEntity(int recordId) {
        this.recordId = recordId;
        this.isEmpty = false;
    }

    /**
     * Lets the caller choose isEmpty; passing false gives the same result as the one-argument
     * constructor.
     */
    public UserCloudSaveEntity(int recordId, boolean isEmpty) {
        this.recordId = recordId;
        this.isEmpty = isEmpty;
    }

    /**
     * Sets every field except snapshotBase64, which stays empty unless assigned afterwards, and
     * marks the record as not empty.
     */
    public UserCloudSaveEntity(
            int recordId, int gameId, int userId, int saveId, int updateTime,
            int gameEngine, String gameEngineVer,
            String gameName, String gameVersionName,
            int gameMapId, int gameMapX, int gameMapY,
            String gameMapName, int gameGold, int playTime,
            int pluginsAmount, String snapshotUrl
    ) {
        this.isEmpty = false;
        this.recordId = recordId;
        this.gameId = gameId;
        this.userId = userId;
        this.saveId = saveId;
        this.updateTime = updateTime;
        this.gameEngine = gameEngine;
        this.gameEngineVer = gameEngineVer;
        this.gameName = gameName;
        this.gameVersionName = gameVersionName;
        this.gameMapId = gameMapId;
        this.gameMapX = gameMapX;
        this.gameMapY = gameMapY;
        this.gameMapName = gameMapName;
        this.gameGold = gameGold;
        this.playTime = playTime;
        this.pluginsAmount = pluginsAmount;
        this.snapshotUrl = snapshotUrl;
    }

    /**
     * 判断UserCloudSaveEntity是否相等
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserCloudSaveEntity)) {
            return false;
        }
        // Example: records with (recordId 3, saveId 7) and (3, 7) are equal even if their game
        // names differ, while (3, 7) and (3, 8) are not.
        return this.recordId == ((UserCloudSaveEntity) obj).recordId && this.saveId == ((UserCloudSaveEntity) obj).saveId;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields equals uses: recordId 3 and saveId 7 give 31*3+7 = 100; int
        // overflow just wraps, which still keeps equal records on equal hashes.
        return 31 * recordId + saveId;
    }

    @Override
    public final String toString() {
        // isLatest is printed as a fixed false, since no field holds it; updateTime and the map,
        // gold and count numbers are printed inside quotes.
        return "UserCloudSaveEntity{" +
                "isEmpty=" + isEmpty +
                ", isLatest=" + false +
                ", id=" + recordId +
                ", gameId=" + gameId +
                ", userId=" + userId +
                ", saveId=" + saveId +
                ", updateTime='" + updateTime + '\'' +
                ", gameEngine=" + gameEngine +
                ", gameEngineVer=" + gameEngineVer +
                ", gameName='" + gameName + '\'' +
                ", gameVersionName='" + gameVersionName + '\'' +
                ", gameMapId='" + gameMapId + '\'' +
                ", gameMapX='" + gameMapX + '\'' +
                ", gameMapY='" + gameMapY + '\'' +
                ", gameMapName='" + gameMapName + '\'' +
                ", gameGold='" + gameGold + '\'' +
                ", playTime='" + playTime + '\'' +
                ", pluginsAmount='" + pluginsAmount + '\'' +
                ", snapshotUrl='" + snapshotUrl + '\'' +
                ", snapshotBase64='" + snapshotBase64 + '\'' +
                '}';
    }
}
