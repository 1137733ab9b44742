/*
 * Writes LocalGameEntity objects into an ObjectBox store by extending its Cursor. put passes the
 * entity's fields to the native cursor in a fixed series of collect calls, each taking pairs of a
 * property id and a value, with the property ids cached once from LocalGameEntity_ in the
 * constants below. A null string or array is sent with id 0, the same as the unused filler slots.
 * The last call carries the entity's current id and returns the id the store uses, which put
 * writes back with setId. EntityCursorFactory is how the store makes a new cursor for a
 * transaction and native cursor handle.
 */
package com.ixlerio.app.entity.game;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * 创建本地游戏信息实体集合指针
 * */
public final class LocalGameEntityCursor extends Cursor {

    /**
     * 信息实体
     * */
    public static final LocalGameEntity_.LocalGameEntityIdGetter entityInfo = LocalGameEntity_.idGetter;

    /**
     * 实体Id
     * */
    public static final int ixlerioJsonFileVersionId = LocalGameEntity_.ixlerioJsonFileVersion.id;
    /**
     * Each constant caches the ObjectBox property id taken from LocalGameEntity_. put passes it
     * next to the value so the store knows which property the value belongs to.
     */
    public static final int gameTypeId = LocalGameEntity_.gameType.id;
    public static final int gameNameId = LocalGameEntity_.gameName.id;
    public static final int gameOriginNameId = LocalGameEntity_.gameOriginName.id;
    public static final int gameVersionId = LocalGameEntity_.gameVersion.id;
    public static final int gamePathId = LocalGameEntity_.gamePath.id;
    public static final int gameSavePathId = LocalGameEntity_.gameSavePath.id;
    public static final int gameIconId = LocalGameEntity_.gameIcon.id;
    public static final int gameCoverId = LocalGameEntity_.gameCover.id;

    public static final int timestampId = LocalGameEntity_.timestamp.id;
    public static final int gameLanguageId = LocalGameEntity_.gameLanguage.id;
    public static final int gameLanguageKeyArrayId = LocalGameEntity_.gameLanguageKeyArray.id;
    public static final int gameLanguageValueArrayId = LocalGameEntity_.gameLanguageValueArray.id;

    public static final int gameEngineId = LocalGameEntity_.gameEngine.id;
    public static final int gameEngineVersionNameId = LocalGameEntity_.gameEngineVersionName.id;
    public static final int gameRendererId = LocalGameEntity_.gameRenderer.id;
    public static final int gameOrientationId = LocalGameEntity_.gameOrientation.id;

    /**
     * toleranceId through restoredId, except the string ids, plus dynamicInjectionId and
     * handleSvActorsId, belong to boolean properties; put pairs each with 1 or 0 rather than the
     * boolean itself.
     */
    public static final int toleranceId = LocalGameEntity_.tolerance.id;

    public static final int gameNWjsOnId = LocalGameEntity_.gameNWjsOn.id;
    public static final int gameDownscaleLargeTexturesOnId = LocalGameEntity_.gameDownscaleLargeTexturesOn.id;
    public static final int gameFixTilemapOrderOnId = LocalGameEntity_.gameFixTilemapOrderOn.id;

    public static final int gameOverrideIsNwjsOnId = LocalGameEntity_.gameOverride_isNwjsOn.id;
    public static final int gameOverrideIsAndroidChromeOnId = LocalGameEntity_.gameOverride_isAndroidChromeOn.id;
    public static final int gameOverrideIsMobileDeviceOnId = LocalGameEntity_.gameOverride_isMobileDeviceOn.id;
    public static final int gameOverrideIsLocalModeOnId = LocalGameEntity_.gameOverride_isLocalModeOn.id;
    public static final int gameOverrideIsPlaytestOnId = LocalGameEntity_.gameOverride_isPlaytestOn.id;

    public static final int disableCheatId = LocalGameEntity_.disableCheat.id;
    public static final int disableSaveId = LocalGameEntity_.disableSave.id;
    public static final int disableTerminalId = LocalGameEntity_.disableTerminal.id;
    public static final int disablePlaytestId = LocalGameEntity_.disablePlaytest.id;
    public static final int disableExternalAssetsId = LocalGameEntity_.disableExternalAssets.id;
    public static final int disablePatchId = LocalGameEntity_.disablePatch.id;

    public static final int restoredId = LocalGameEntity_.restored.id;

    public static final int gameAuthorId = LocalGameEntity_.gameAuthor.id;
    public static final int gameSocialId = LocalGameEntity_.gameSocial.id;
    public static final int gameOriginalLanguageId = LocalGameEntity_.gameOriginalLanguage.id;
    public static final int gameFontMainId = LocalGameEntity_.gameFontMain.id;
    public static final int gameFontNumberId = LocalGameEntity_.gameFontNumber.id;
    public static final int gameDependAppId = LocalGameEntity_.gameDependApp.id;
    public static final int gameDependWebviewId = LocalGameEntity_.gameDependWebview.id;
    public static final int gamePatchesId = LocalGameEntity_.gamePatches.id;

    public static final int dynamicInjectionId = LocalGameEntity_.dynamicInjection.id;

    public static final int handleSvActorsId = LocalGameEntity_.handleSvActors.id;

    public static final int inputControlsId = LocalGameEntity_.inputControls.id;

    /**
     * Casts without a check, so anything other than a LocalGameEntity throws ClassCastException;
     * reads the package-private id field directly.
     */
    @Override
    public final long getId(Object entity) {
        LocalGameEntity localGameEntity = (LocalGameEntity) entity;
        return localGameEntity.id;
    }

    /**
     * Binds this cursor to the entity info in LocalGameEntity_.instance, which supplies the
     * property ids used above.
     */
    public LocalGameEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalGameEntity_.instance, boxStore);
    }

    /**
     * Untyped entry point; it only casts and hands over to the typed put below, with the same
     * ClassCastException on a wrong type.
     */
    @Override
    public final long put(Object entity) {
        return this.put((LocalGameEntity) entity);
    }

    /**
     * Reads each field once through the entity's getters and sends it in batches. The call order
     * matters: the first call passes 1 as its flag, the middle calls pass 0, and the last passes
     * the entity id with 2 and returns the stored id. A new property needs its id constant and a
     * place in a free 0 slot of some call before the last one.
     */
    public final long put(LocalGameEntity localGameEntity) {
        String[] k_gameLanguageKeyArray = localGameEntity.getGameLanguageKeyArray();
        // A null array is sent with id 0 so the property is left unset instead of failing; this
        // call is also the one carrying flag 1, so it must stay first.
        int i_gameLanguageKeyArray = k_gameLanguageKeyArray != null ? gameLanguageKeyArrayId : 0;
        collectStringArray(cursor, 0L, 1, i_gameLanguageKeyArray, k_gameLanguageKeyArray);

        String[] p_gameLanguageValueArray = localGameEntity.getGameLanguageValueArray();
        int i_gameLanguageValueArray = p_gameLanguageValueArray != null ? LocalGameEntityCursor.gameLanguageValueArrayId : 0;
        // The value array goes in its own call with flag 0 and follows the same null rule as the
        // key array.
        collectStringArray(cursor, 0L, 0, i_gameLanguageValueArray, p_gameLanguageValueArray);

        String s_gameName = localGameEntity.getGameName();
        int i_gameName = s_gameName != null ? gameNameId : 0;

        String s_gameOriginName = localGameEntity.getGameOriginName();
        int i_gameOriginName = s_gameOriginName != null ? gameOriginNameId : 0;

        String s_gameVersion = localGameEntity.getGameVersion();
        // Same null rule for each string: if getGameVersion() returns null, i_gameVersion is 0 and
        // its slot in the next call is passed as 0 with null, just like an unused slot.
        int i_gameVersion = s_gameVersion != null ? gameVersionId : 0;

        String s_gamePath = localGameEntity.getGamePath();
        int i_gamePath = s_gamePath != null ? gamePathId : 0;

        // Sends four id and string pairs at once; this call and the three like it below cover
        // sixteen string properties, four each.
        collect400000(cursor, 0, 0,
                i_gameName, s_gameName,
                i_gameOriginName, s_gameOriginName,
                i_gameVersion, s_gameVersion,
                i_gamePath, s_gamePath);

        String s_gameSavePath = localGameEntity.getGameSavePath();
        int i_gameSavePath = s_gameSavePath != null ? LocalGameEntityCursor.gameSavePathId : 0;

        String s_gameIcon = localGameEntity.getGameIcon();
        int i_gameIcon = s_gameIcon != null ? LocalGameEntityCursor.gameIconId : 0;

        String s_gameCover = localGameEntity.getGameCover();
        int i_gameCover = s_gameCover != null ? LocalGameEntityCursor.gameCoverId : 0;

        String s_gameEngineVersionName = localGameEntity.getGameEngineVersionName();
        int i_gameEngineVersionName = s_gameEngineVersionName != null ? LocalGameEntityCursor.gameEngineVersionNameId : 0;

        collect400000(cursor, 0, 0,
                i_gameSavePath, s_gameSavePath,
                i_gameIcon, s_gameIcon,
                i_gameCover, s_gameCover,
                i_gameEngineVersionName, s_gameEngineVersionName);

        String s_gameAuthor = localGameEntity.getGameAuthor();
        int i_gameAuthor = s_gameAuthor != null ? LocalGameEntityCursor.gameAuthorId : 0;

        String s_gameSocial = localGameEntity.getGameSocial();
        int i_gameSocial = s_gameSocial != null ? LocalGameEntityCursor.gameSocialId : 0;

        String s_gameOriginalLanguage = localGameEntity.getGameOriginalLanguage();
        int i_gameOriginalLanguage = s_gameOriginalLanguage != null ? LocalGameEntityCursor.gameOriginalLanguageId : 0;

        String s_gameFontMain = localGameEntity.getGameFontMain();
        int i_gameFontMain = s_gameFontMain != null ? LocalGameEntityCursor.gameFontMainId : 0;

        collect400000(cursor, 0, 0,
                i_gameAuthor, s_gameAuthor,
                i_gameSocial, s_gameSocial,
                i_gameOriginalLanguage, s_gameOriginalLanguage,
                i_gameFontMain, s_gameFontMain);

        String s_gameFontNumber = localGameEntity.getGameFontNumber();
        int i_gameFontNumber = s_gameFontNumber != null ? LocalGameEntityCursor.gameFontNumberId : 0;

        String s_gameDependApp = localGameEntity.getGameDependApp();
        int i_gameDependApp = s_gameDependApp != null ? LocalGameEntityCursor.gameDependAppId : 0;

        String s_gameDependWebview = localGameEntity.getGameDependWebview();
        int i_gameDependWebview = s_gameDependWebview != null ? LocalGameEntityCursor.gameDependWebviewId : 0;

        String s_gamePatches = localGameEntity.getGamePatches();
        int i_gamePatches = s_gamePatches != null ? LocalGameEntityCursor.gamePatchesId : 0;

        // Last of the four-string calls; the one string left, inputControls, travels with the
        // numbers below.
        collect400000(cursor, 0, 0,
                i_gameFontNumber, s_gameFontNumber,
                i_gameDependApp, s_gameDependApp,
                i_gameDependWebview, s_gameDependWebview,
                i_gamePatches, s_gamePatches);

        String s_inputControls = localGameEntity.getInputControls();
        int i_inputControls = s_inputControls != null ? LocalGameEntityCursor.inputControlsId : 0;

        // Fills one string slot with inputControls, leaves the next three reference slots as 0
        // with null, then sends six numeric properties; the two trailing 0 pairs are unused slots.
        collect313311(cursor, 0L, 0, i_inputControls, s_inputControls, 0, null, 0, null,
                0, null, ixlerioJsonFileVersionId, localGameEntity.getIxlerioJsonFileVersion(),
                gameTypeId, localGameEntity.getGameType(), timestampId, localGameEntity.getTimestamp(),
                gameLanguageId, localGameEntity.getGameLanguage(), gameEngineId, localGameEntity.getGameEngine(),
                gameRendererId, localGameEntity.getGameRenderer(),
                0, 0, 0, 0);

        // No strings here, so every reference slot is 0 with null; booleans become 1 or 0 because
        // these slots take numbers. Example: isTolerance() true sends toleranceId with 1.
        collect313311(cursor, 0L, 0, 0, null, 0, null, 0, null,
                0, null, LocalGameEntityCursor.gameOrientationId, localGameEntity.getGameOrientation(),
                LocalGameEntityCursor.toleranceId, localGameEntity.isTolerance() ? 1 : 0,
                LocalGameEntityCursor.gameNWjsOnId, localGameEntity.isGameNWjsOn() ? 1 : 0,
                LocalGameEntityCursor.gameDownscaleLargeTexturesOnId, localGameEntity.isGameDownscaleLargeTexturesOn() ? 1 : 0,
                LocalGameEntityCursor.gameFixTilemapOrderOnId, localGameEntity.isGameFixTilemapOrderOn() ? 1 : 0,
                LocalGameEntityCursor.gameOverrideIsNwjsOnId, localGameEntity.isGameOverrideNwjsOn() ? 1 : 0,
                0, 0, 0, 0);

        // Same layout for six more flags, ending with disableCheat and disableSave; the flag
        // argument stays 0 here as in every middle call.
        collect313311(cursor, 0l, 0, 0, null, 0, null, 0, null,
                0, null, LocalGameEntityCursor.gameOverrideIsAndroidChromeOnId,
                localGameEntity.isGameOverrideAndroidChromeOn() ? 1 : 0,
                LocalGameEntityCursor.gameOverrideIsMobileDeviceOnId, localGameEntity.isGameOverrideMobileDeviceOn() ? 1 : 0,
                LocalGameEntityCursor.gameOverrideIsLocalModeOnId, localGameEntity.isGameOverrideLocalModeOn() ? 1 : 0,
                LocalGameEntityCursor.gameOverrideIsPlaytestOnId, localGameEntity.isGameOverridePlaytestOn() ? 1 : 0,
                LocalGameEntityCursor.disableCheatId, localGameEntity.isDisableCheat() ? 1 : 0,
                LocalGameEntityCursor.disableSaveId, localGameEntity.isDisableSave() ? 1 : 0,
                0, 0, 0, 0);

        // Four flags and no string slots; the return value is ignored, since only the last call's
        // result is the stored id.
        collect004000(cursor, 0L, 0,
                LocalGameEntityCursor.disableTerminalId, localGameEntity.isDisableTerminal() ? 1 : 0,
                LocalGameEntityCursor.disablePlaytestId, localGameEntity.isDisablePlaytest() ? 1 : 0,
                LocalGameEntityCursor.disableExternalAssetsId, localGameEntity.isDisableExternalAssets() ? 1 : 0,
                LocalGameEntityCursor.disablePatchId, localGameEntity.isDisablePatch() ? 1 : 0);

        // Final call: passes the object's current id, which is 0 on a fresh object, and flag 2,
        // along with the last three flags; its return value is the id the store now uses for this
        // object.
        long l = collect004000(cursor, localGameEntity.getId(), 2, LocalGameEntityCursor.restoredId,
                localGameEntity.isRestored() ? 1 : 0,
                LocalGameEntityCursor.dynamicInjectionId, localGameEntity.isDynamicInjection() ? 1 : 0,
                LocalGameEntityCursor.handleSvActorsId, localGameEntity.isHandleSvActors() ? 1 : 0,
                0, 0);

        // Writes that id back so the caller's object matches the stored record; without it the
        // object would keep its old id, so a later put would send the old id again and equals and
        // hashCode would not match the stored record.
        localGameEntity.setId(l);

        return l;
    }

    @Internal
    public static final class EntityCursorFactory implements CursorFactory<LocalGameEntity> {

        @Override
        public final Cursor<LocalGameEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call builds a new cursor; no instance is cached or shared between calls.
            return new LocalGameEntityCursor(tx, cursor, boxStore);
        }
    }
}
