package com.ixlerio.app.entity.game;

import com.google.gson.annotations.SerializedName;

/**
 * One save slot of a local game, as listed in IxleRioSave/list.json. The Gson keys are the ones
 * the save list is read back with. A slot made with the no-argument constructor is empty.
 */
public class GameSaveEntry {
    @SerializedName("isEmpty")
    public boolean empty = true;
    @SerializedName("gameType")
    public int type;
    @SerializedName("gameEngine")
    public int engine;
    @SerializedName("gameEngineVersion")
    public String engineVersion;
    @SerializedName("gameName")
    public String title;
    @SerializedName("gameVersion")
    public String version;
    @SerializedName("gameSaveDescription")
    public String description;
    @SerializedName("gameMapId")
    public int mapId;
    @SerializedName("gameMapX")
    public int mapX;
    @SerializedName("gameMapY")
    public int mapY;
    @SerializedName("gameMapName")
    public String mapName;
    @SerializedName("gameGold")
    public int gold;
    @SerializedName("playTime")
    public int playtime;
    @SerializedName("timestamp")
    public int timestamp;
    @SerializedName("pluginsQuantity")
    public int pluginsAmount;

    public GameSaveEntry() {
    }

    public GameSaveEntry(boolean empty, int type, int engine, String engineVersion, String title, String version,
                         String description, int mapId, int mapX, int mapY, String mapName, int gold, int playtime,
                         int timestamp, int pluginsAmount) {
        this.empty = empty;
        this.type = type;
        this.engine = engine;
        this.engineVersion = engineVersion;
        this.title = title;
        this.version = version;
        this.description = description;
        this.mapId = mapId;
        this.mapX = mapX;
        this.mapY = mapY;
        this.mapName = mapName;
        this.gold = gold;
        this.playtime = playtime;
        this.timestamp = timestamp;
        this.pluginsAmount = pluginsAmount;
    }
}
