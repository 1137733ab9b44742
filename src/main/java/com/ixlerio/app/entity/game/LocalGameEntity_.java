package com.ixlerio.app.entity.game;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity info for LocalGameEntity: the properties with the model ids of the model built in
 * IxleRioApplication, listed in the order of the entity's all-properties constructor.
 */
public final class LocalGameEntity_ implements EntityInfo<LocalGameEntity> {

    public static final LocalGameEntity_ instance = new LocalGameEntity_();

    public static final Property<LocalGameEntity> id = new Property<>(instance, 0, 1, long.class, "id", true, "id");
    public static final Property<LocalGameEntity> ixlerioJsonFileVersion = new Property<>(instance, 1, 40, int.class, "ixlerioJsonFileVersion");
    public static final Property<LocalGameEntity> gameType = new Property<>(instance, 2, 17, int.class, "gameType");
    public static final Property<LocalGameEntity> gameName = new Property<>(instance, 3, 2, String.class, "gameName");
    public static final Property<LocalGameEntity> gameOriginName = new Property<>(instance, 4, 42, String.class, "gameOriginName");
    public static final Property<LocalGameEntity> gameVersion = new Property<>(instance, 5, 19, String.class, "gameVersion");
    public static final Property<LocalGameEntity> gamePath = new Property<>(instance, 6, 4, String.class, "gamePath");
    public static final Property<LocalGameEntity> gameSavePath = new Property<>(instance, 7, 13, String.class, "gameSavePath");
    public static final Property<LocalGameEntity> gameIcon = new Property<>(instance, 8, 3, String.class, "gameIcon");
    public static final Property<LocalGameEntity> gameCover = new Property<>(instance, 9, 7, String.class, "gameCover");
    public static final Property<LocalGameEntity> timestamp = new Property<>(instance, 10, 5, int.class, "timestamp");
    public static final Property<LocalGameEntity> gameLanguage = new Property<>(instance, 11, 20, int.class, "gameLanguage");
    public static final Property<LocalGameEntity> gameLanguageKeyArray = new Property<>(instance, 12, 22, String[].class, "gameLanguageKeyArray");
    public static final Property<LocalGameEntity> gameLanguageValueArray = new Property<>(instance, 13, 23, String[].class, "gameLanguageValueArray");
    public static final Property<LocalGameEntity> gameEngine = new Property<>(instance, 14, 6, int.class, "gameEngine");
    public static final Property<LocalGameEntity> gameEngineVersionName = new Property<>(instance, 15, 35, String.class, "gameEngineVersionName");
    public static final Property<LocalGameEntity> gameRenderer = new Property<>(instance, 16, 18, int.class, "gameRenderer");
    public static final Property<LocalGameEntity> gameOrientation = new Property<>(instance, 17, 8, int.class, "gameOrientation");
    public static final Property<LocalGameEntity> tolerance = new Property<>(instance, 18, 37, boolean.class, "tolerance");
    public static final Property<LocalGameEntity> gameNWjsOn = new Property<>(instance, 19, 24, boolean.class, "gameNWjsOn");
    public static final Property<LocalGameEntity> gameDownscaleLargeTexturesOn = new Property<>(instance, 20, 55, boolean.class, "gameDownscaleLargeTexturesOn");
    public static final Property<LocalGameEntity> gameFixTilemapOrderOn = new Property<>(instance, 21, 26, boolean.class, "gameFixTilemapOrderOn");
    public static final Property<LocalGameEntity> gameOverride_isNwjsOn = new Property<>(instance, 22, 27, boolean.class, "gameOverride_isNwjsOn");
    public static final Property<LocalGameEntity> gameOverride_isAndroidChromeOn = new Property<>(instance, 23, 28, boolean.class, "gameOverride_isAndroidChromeOn");
    public static final Property<LocalGameEntity> gameOverride_isMobileDeviceOn = new Property<>(instance, 24, 29, boolean.class, "gameOverride_isMobileDeviceOn");
    public static final Property<LocalGameEntity> gameOverride_isLocalModeOn = new Property<>(instance, 25, 30, boolean.class, "gameOverride_isLocalModeOn");
    public static final Property<LocalGameEntity> gameOverride_isPlaytestOn = new Property<>(instance, 26, 33, boolean.class, "gameOverride_isPlaytestOn");
    public static final Property<LocalGameEntity> disableCheat = new Property<>(instance, 27, 31, boolean.class, "disableCheat");
    public static final Property<LocalGameEntity> disableSave = new Property<>(instance, 28, 50, boolean.class, "disableSave");
    public static final Property<LocalGameEntity> disableTerminal = new Property<>(instance, 29, 32, boolean.class, "disableTerminal");
    public static final Property<LocalGameEntity> disablePlaytest = new Property<>(instance, 30, 36, boolean.class, "disablePlaytest");
    public static final Property<LocalGameEntity> disableExternalAssets = new Property<>(instance, 31, 43, boolean.class, "disableExternalAssets");
    public static final Property<LocalGameEntity> disablePatch = new Property<>(instance, 32, 44, boolean.class, "disablePatch");
    public static final Property<LocalGameEntity> restored = new Property<>(instance, 33, 49, boolean.class, "restored");
    public static final Property<LocalGameEntity> gameAuthor = new Property<>(instance, 34, 38, String.class, "gameAuthor");
    public static final Property<LocalGameEntity> gameSocial = new Property<>(instance, 35, 39, String.class, "gameSocial");
    public static final Property<LocalGameEntity> gameOriginalLanguage = new Property<>(instance, 36, 41, String.class, "gameOriginalLanguage");
    public static final Property<LocalGameEntity> gameFontMain = new Property<>(instance, 37, 45, String.class, "gameFontMain");
    public static final Property<LocalGameEntity> gameFontNumber = new Property<>(instance, 38, 46, String.class, "gameFontNumber");
    public static final Property<LocalGameEntity> gameDependApp = new Property<>(instance, 39, 47, String.class, "gameDependApp");
    public static final Property<LocalGameEntity> gameDependWebview = new Property<>(instance, 40, 48, String.class, "gameDependWebview");
    public static final Property<LocalGameEntity> gamePatches = new Property<>(instance, 41, 51, String.class, "gamePatches");
    public static final Property<LocalGameEntity> dynamicInjection = new Property<>(instance, 42, 53, boolean.class, "dynamicInjection");
    public static final Property<LocalGameEntity> handleSvActors = new Property<>(instance, 43, 56, boolean.class, "handleSvActors");
    public static final Property<LocalGameEntity> inputControls = new Property<>(instance, 44, 57, String.class, "inputControls");

    /** The name the home page's search sorts by. */
    public static final Property<LocalGameEntity> GAME_NAME = gameName;

    @SuppressWarnings("unchecked")
    public static final Property<LocalGameEntity>[] allProperties = new Property[]{
        id, ixlerioJsonFileVersion, gameType, gameName, gameOriginName, gameVersion, gamePath, gameSavePath, gameIcon, gameCover, timestamp, gameLanguage, gameLanguageKeyArray, gameLanguageValueArray, gameEngine, gameEngineVersionName, gameRenderer, gameOrientation, tolerance, gameNWjsOn, gameDownscaleLargeTexturesOn, gameFixTilemapOrderOn, gameOverride_isNwjsOn, gameOverride_isAndroidChromeOn, gameOverride_isMobileDeviceOn, gameOverride_isLocalModeOn, gameOverride_isPlaytestOn, disableCheat, disableSave, disableTerminal, disablePlaytest, disableExternalAssets, disablePatch, restored, gameAuthor, gameSocial, gameOriginalLanguage, gameFontMain, gameFontNumber, gameDependApp, gameDependWebview, gamePatches, dynamicInjection, handleSvActors, inputControls
    };

    public static final LocalGameEntityIdGetter idGetter = new LocalGameEntityIdGetter();

    public static final LocalGameEntityCursor.EntityCursorFactory cursorFactory = new LocalGameEntityCursor.EntityCursorFactory();

    public static final class LocalGameEntityIdGetter implements IdGetter<LocalGameEntity> {
        @Override
        public long getId(LocalGameEntity object) {
            return object.id;
        }
    }

    @Override
    public String getEntityName() {
        return "LocalGameEntity";
    }

    @Override
    public String getDbName() {
        return "LocalGameEntity";
    }

    @Override
    public Class<LocalGameEntity> getEntityClass() {
        return LocalGameEntity.class;
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Property<LocalGameEntity>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Property<LocalGameEntity> getIdProperty() {
        return id;
    }

    @Override
    public IdGetter<LocalGameEntity> getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<LocalGameEntity> getCursorFactory() {
        return cursorFactory;
    }
}
