/*
 * Holds one locally known game as an ObjectBox entity: file paths, display data, language tables,
 * engine and renderer settings, and a set of on/off runtime flags. Nearly every value is set
 * through the all-arguments constructor, and only a handful of fields have setters.
 * LocalGameEntityCursor.put reads each field through the getters below when saving, turns booleans
 * into 1 or 0, and then calls setId with the id the store returns. Identity rests on id alone:
 * equals and hashCode ignore every other field, so two records with the same id match even when
 * their data differ.
 */
package com.ixlerio.app.entity.game;

import androidx.annotation.Nullable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Uid;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 本地游戏信息实体
 */
@Entity
public class LocalGameEntity implements Serializable {

    /**
     * Store key, left package-private so LocalGameEntityCursor.getId can read it without a getter.
     * It stays 0 on a fresh object until put returns an id and setId records it, or until a caller
     * passes one to the constructor.
     */
    @Id
    long id;

    // IXLERIO Json file version
    private int ixlerioJsonFileVersion;

    // Game type
    private int gameType;
    // Game name
    private String gameName;
    // Game name, origin
    private String gameOriginName;
    // Game version
    private String gameVersion;
    // Game path
    private String gamePath;
    // Game save path
    private String gameSavePath;
    // Game icon
    private String gameIcon;
    // Game cover
    private String gameCover;
    // Timestamp
    private int timestamp;
    // Game language
    private int gameLanguage;
    // Game language keys
    private String[] gameLanguageKeyArray;
    // Game language values
    private String[] gameLanguageValueArray;

    // Game engine
    private int gameEngine;
    // Game engine version name
    private String gameEngineVersionName;
    // Game renderer
    private int gameRenderer;
    // Game orientation
    private int gameOrientation;

    // Tolerance mode
    @Uid(8308940615948154605L)
    private boolean tolerance;
    // NWjs on
    private boolean gameNWjsOn;
    // Downscale large textures
    private boolean gameDownscaleLargeTexturesOn;
    // Fix tilemap order
    private boolean gameFixTilemapOrderOn;
    // Override NWjs mode
    private boolean gameOverride_isNwjsOn;
    // Override Android Chrome/WebView mode
    private boolean gameOverride_isAndroidChromeOn;
    // Override Mobile Device mode
    private boolean gameOverride_isMobileDeviceOn;
    // Override Local Mode mode
    private boolean gameOverride_isLocalModeOn;
    // Override PlayTest
    private boolean gameOverride_isPlaytestOn;
    // Disable features
    private boolean disableCheat;
    /**
     * Unlike the disable flags after it, disableSave has no setter, so it can only be given
     * through the full constructor; the cursor writes it in the same batch as disableCheat.
     */
    private boolean disableSave;
    private boolean disableTerminal;
    private boolean disablePlaytest;
    private boolean disableExternalAssets;
    /**
     * disablePatch and the three flags above it each have a setter, so they can change after
     * construction, and the cursor writes these four together in one call.
     */
    private boolean disablePatch;
    // Game restored
    private boolean restored;

    // Game author
    private String gameAuthor;
    // Game social
    private String gameSocial;
    // Game original language
    private String gameOriginalLanguage;
    // Main font
    private String gameFontMain;
    // Number font
    private String gameFontNumber;
    // Depended app
    private String gameDependApp;
    // Depended WebView
    private String gameDependWebview;
    // Game patches
    private String gamePatches;

    // Dynamic injection
    private boolean dynamicInjection;
    // Handle SV actors
    private boolean handleSvActors;

    // Input controls
    private String inputControls;

    /**
     * Leaves every reference field null, numbers 0 and flags false; put sends each null string or
     * array with property id 0, so an object made this way can still be passed to put and gets its
     * id from it.
     */
    public LocalGameEntity() {
    }

    /**
     * Takes every field positionally, id first. Many neighbouring parameters share a type (long
     * runs of booleans and of Strings), so swapping two of them still compiles and silently stores
     * the wrong value. Whatever id is passed here, put replaces it with the id the store returns.
     */
    public LocalGameEntity(long id, int ixlerioJsonFileVersion,
                           int gameType, String gameName, String gameOriginName, String gameVersion,
                           String gamePath, String gameSavePath,
                           String gameIcon, String gameCover,
                           int timestamp,
                           int gameLanguage,
                           String[] gameLanguageKeyArray, String[] gameLanguageValueArray,
                           int gameEngine, String gameEngineVersionName, int gameRenderer,
                           int gameOrientation,
                           boolean tolerance,
                           boolean gameNWjsOn,
                           boolean gameDownscaleLargeTexturesOn,
                           boolean gameFixTilemapOrderOn,
                           boolean gameOverride_isNwjsOn,
                           boolean gameOverride_isAndroidChromeOn,
                           boolean gameOverride_isMobileDeviceOn,
                           boolean gameOverride_isLocalModeOn,
                           boolean gameOverride_isPlaytestOn,
                           boolean disableCheat,
                           boolean disableSave,
                           boolean disableTerminal,
                           boolean disablePlaytest,
                           boolean disableExternalAssets,
                           boolean disablePatch,
                           boolean restored,
                           String gameAuthor,
                           String gameSocial, String gameOriginalLanguage, String gameFontMain,
                           String gameFontNumber, String gameDependApp, String gameDependWebview,
                           String gamePatches,
                           boolean dynamicInjection,
                           boolean handleSvActors,
                           String inputControls) {
        this.id = id;
        this.ixlerioJsonFileVersion = ixlerioJsonFileVersion;

        this.gameType = gameType;
        this.gameName = gameName;
        this.gameOriginName = gameOriginName;
        this.gameVersion = gameVersion;
        this.gamePath = gamePath;
        this.gameSavePath = gameSavePath;
        this.gameIcon = gameIcon;
        this.gameCover = gameCover;
        this.timestamp = timestamp;
        this.gameLanguage = gameLanguage;
        // Both language arrays are kept by reference, not copied, so later writes by the caller
        // show up here; either may be null, which the cursor sends as an unset property.
        this.gameLanguageKeyArray = gameLanguageKeyArray;
        this.gameLanguageValueArray = gameLanguageValueArray;
        this.gameEngine = gameEngine;
        this.gameEngineVersionName = gameEngineVersionName;
        this.gameRenderer = gameRenderer;
        this.gameOrientation = gameOrientation;

        this.tolerance = tolerance;

        this.gameNWjsOn = gameNWjsOn;
        this.gameDownscaleLargeTexturesOn = gameDownscaleLargeTexturesOn;
        this.gameFixTilemapOrderOn = gameFixTilemapOrderOn;

        this.gameOverride_isNwjsOn = gameOverride_isNwjsOn;
        this.gameOverride_isAndroidChromeOn = gameOverride_isAndroidChromeOn;
        this.gameOverride_isMobileDeviceOn = gameOverride_isMobileDeviceOn;
        this.gameOverride_isLocalModeOn = gameOverride_isLocalModeOn;
        this.gameOverride_isPlaytestOn = gameOverride_isPlaytestOn;

        this.disableCheat = disableCheat;
        this.disableSave = disableSave;
        this.disableTerminal = disableTerminal;
        this.disablePlaytest = disablePlaytest;
        this.disableExternalAssets = disableExternalAssets;
        this.disablePatch = disablePatch;

        this.restored = restored;

        this.gameAuthor = gameAuthor;
        this.gameSocial = gameSocial;
        this.gameOriginalLanguage = gameOriginalLanguage;
        this.gameFontMain = gameFontMain;
        this.gameFontNumber = gameFontNumber;
        this.gameDependApp = gameDependApp;
        this.gameDependWebview = gameDependWebview;
        this.gamePatches = gamePatches;

        this.dynamicInjection = dynamicInjection;

        this.handleSvActors = handleSvActors;

        // inputControls is kept as one string; the cursor sends it in the same call as the integer
        // fields rather than with the other strings.
        this.inputControls = inputControls;
    }

    @Override
    public final String toString() {
        // Prints every field, the arrays through Arrays.toString, which prints a null array as
        // null instead of throwing; unset string fields print as 'null'.
        return "LocalGameEntity{" +
                "id=" + id +
                ", ixlerioJsonFileVersion=" + ixlerioJsonFileVersion +
                ", gameType=" + gameType +
                ", gameName='" + gameName + '\'' +
                ", gameOriginName='" + gameOriginName + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                ", gamePath='" + gamePath + '\'' +
                ", gameSavePath='" + gameSavePath + '\'' +
                ", gameIcon='" + gameIcon + '\'' +
                ", gameCover='" + gameCover + '\'' +
                ", timestamp=" + timestamp +
                ", gameLanguage=" + gameLanguage +
                ", gameLanguageKeyArray=" + Arrays.toString(gameLanguageKeyArray) +
                ", gameLanguageValueArray=" + Arrays.toString(gameLanguageValueArray) +
                ", gameEngine=" + gameEngine +
                ", gameEngineVersionName='" + gameEngineVersionName + '\'' +
                ", gameRenderer=" + gameRenderer +
                ", gameOrientation=" + gameOrientation +
                ", tolerance=" + tolerance +
                ", gameNWjsOn=" + gameNWjsOn +
                ", gameDownscaleLargeTexturesOn=" + gameDownscaleLargeTexturesOn +
                ", gameFixTilemapOrderOn=" + gameFixTilemapOrderOn +
                ", gameOverride_isNwjsOn=" + gameOverride_isNwjsOn +
                ", gameOverride_isAndroidChromeOn=" + gameOverride_isAndroidChromeOn +
                ", gameOverride_isMobileDeviceOn=" + gameOverride_isMobileDeviceOn +
                ", gameOverride_isLocalModeOn=" + gameOverride_isLocalModeOn +
                ", gameOverride_isPlaytestOn=" + gameOverride_isPlaytestOn +
                ", disableCheat=" + disableCheat +
                ", disableSave=" + disableSave +
                ", disableTerminal=" + disableTerminal +
                ", disablePlaytest=" + disablePlaytest +
                ", disableExternalAssets=" + disableExternalAssets +
                ", disablePatch=" + disablePatch +
                ", restored=" + restored +
                ", gameAuthor='" + gameAuthor + '\'' +
                ", gameSocial='" + gameSocial + '\'' +
                ", gameOriginalLanguage='" + gameOriginalLanguage + '\'' +
                ", gameFontMain='" + gameFontMain + '\'' +
                ", gameFontNumber='" + gameFontNumber + '\'' +
                ", gameDependApp='" + gameDependApp + '\'' +
                ", gameDependWebview='" + gameDependWebview + '\'' +
                ", gamePatches='" + gamePatches + '\'' +
                ", dynamicInjection=" + dynamicInjection +
                ", handleSvActors=" + handleSvActors +
                ", inputControls='" + inputControls + '\'' +
                '}';
    }

    /**
     * Set
     */

    public final void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Called by LocalGameEntityCursor.put with the id the store returned. Changing the id also
     * changes equals and hashCode, so an entity already held in a hash-based set or map must be
     * removed before the change and added back after.
     */
    public final void setId(long id) {
        this.id = id;
    }

    public final void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public final void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public final void setGameCover(String gameCover) {
        this.gameCover = gameCover;
    }

    public final void setGameEngine(int gameEngine) {
        this.gameEngine = gameEngine;
    }

    public final void setDisableTerminal(boolean disableTerminal) {
        this.disableTerminal = disableTerminal;
    }

    public final void setDisableCheat(boolean disableCheat) {
        this.disableCheat = disableCheat;
    }

    public final void setDisablePlaytest(boolean disablePlaytest) {
        this.disablePlaytest = disablePlaytest;
    }

    public final void setDisableExternalAssets(boolean disableExternalAssets) {
        this.disableExternalAssets = disableExternalAssets;
    }

    public final void setDisablePatch(boolean disablePatch) {
        this.disablePatch = disablePatch;
    }

    /**
     * One-way switch: no method here turns gameNWjsOn back off; only a constructor can leave it
     * false.
     */
    public final void enableGameNWjsOn() {
        this.gameNWjsOn = true;
    }

    /**
     * Also one-way, as with enableGameNWjsOn; dynamicInjection is false only when a constructor
     * left it so.
     */
    public final void enableDynamicInjection() {
        this.dynamicInjection = true;
    }

    /**
     * restored, unlike gameNWjsOn and dynamicInjection, can be switched both ways, so it may
     * differ between two saves of the same object.
     */
    public final void setRestored(boolean restored) {
        this.restored = restored;
    }

    /**
     * Get
     */

    public final long getId() {
        // Returns 0 until put or setId has given this object an id, or the constructor was passed
        // one.
        return this.id;
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final int getIxlerioJsonFileVersion() {
        return this.ixlerioJsonFileVersion;
    }

    /**
     * May be null; the cursor then passes property id 0 for it, leaving the property unset for
     * that put.
     */
    public final String getInputControls() {
        return this.inputControls;
    }

    public final int getGameLanguage() {
        return this.gameLanguage;
    }

    /**
     * Returns the stored array itself, not a copy, so changing its elements changes this entity
     * and what the next put writes.
     */
    public final String[] getGameLanguageKeyArray() {
        return this.gameLanguageKeyArray;
    }

    /**
     * Same as the key array: the live array or null, sent by the cursor in its own string-array
     * call.
     */
    public final String[] getGameLanguageValueArray() {
        return this.gameLanguageValueArray;
    }

    /**
     * Basic info
     */

    public final int getGameType() {
        // Getters from here down are what LocalGameEntityCursor.put reads when saving, so each
        // must keep returning its own field unchanged or the stored record will differ from the
        // object.
        return this.gameType;
    }

    public final String getGameName() {
        return this.gameName;
    }

    public final String getGameOriginName() {
        return this.gameOriginName;
    }

    public final String getGameVersion() {
        return this.gameVersion;
    }

    /**
     * Path
     */

    public final String getGamePath() {
        return this.gamePath;
    }

    public final String getGameSavePath() {
        return this.gameSavePath;
    }

    /**
     * Icon
     */

    public final String getGameIcon() {
        return this.gameIcon;
    }

    public final String getGameCover() {
        return this.gameCover;
    }

    /**
     * Rendering engine
     */

    public final int getGameEngine() {
        return this.gameEngine;
    }

    public final String getGameEngineVersionName() {
        return this.gameEngineVersionName;
    }

    public final int getGameRenderer() {
        return this.gameRenderer;
    }

    public final int getGameOrientation() {
        return this.gameOrientation;
    }

    /**
     * Tolerance
     */

    public final boolean isTolerance() {
        // The cursor stores this and every other boolean flag as the number 1 for true and 0 for
        // false.
        return this.tolerance;
    }

    /**
     * GameRuntime features
     */

    public final boolean isGameDownscaleLargeTexturesOn() {
        return this.gameDownscaleLargeTexturesOn;
    }

    public final boolean isGameFixTilemapOrderOn() {
        return this.gameFixTilemapOrderOn;
    }

    public final boolean isGameNWjsOn() {
        return this.gameNWjsOn;
    }

    public final boolean isGameOverrideNwjsOn() {
        return this.gameOverride_isNwjsOn;
    }

    public final boolean isGameOverrideAndroidChromeOn() {
        return this.gameOverride_isAndroidChromeOn;
    }

    public final boolean isGameOverrideMobileDeviceOn() {
        return this.gameOverride_isMobileDeviceOn;
    }

    public final boolean isGameOverrideLocalModeOn() {
        return this.gameOverride_isLocalModeOn;
    }

    public final boolean isGameOverridePlaytestOn() {
        return this.gameOverride_isPlaytestOn;
    }

    /**
     * Disabled
     */

    public final boolean isDisableCheat() {
        return this.disableCheat;
    }

    public final boolean isDisableSave() {
        return this.disableSave;
    }

    public final boolean isDisableTerminal() {
        return this.disableTerminal;
    }

    public final boolean isDisablePlaytest() {
        return this.disablePlaytest;
    }

    public final boolean isDisableExternalAssets() {
        return this.disableExternalAssets;
    }

    public final boolean isDisablePatch() {
        return this.disablePatch;
    }

    /**
     * GameRuntime status
     */

    public final boolean isRestored() {
        return this.restored;
    }

    /**
     * Details
     */

    public final String getGameAuthor() {
        return this.gameAuthor;
    }

    public final String getGameSocial() {
        return this.gameSocial;
    }

    public final String getGameOriginalLanguage() {
        return this.gameOriginalLanguage;
    }

    public final String getGameFontMain() {
        return this.gameFontMain;
    }

    public final String getGameFontNumber() {
        return this.gameFontNumber;
    }

    public final String getGameDependApp() {
        return this.gameDependApp;
    }

    public final String getGameDependWebview() {
        return this.gameDependWebview;
    }

    public final String getGamePatches() {
        return this.gamePatches;
    }

    /**
     * GameRuntime dynamic injection
     */

    public final boolean isDynamicInjection() {
        return this.dynamicInjection;
    }

    public final boolean isHandleSvActors() {
        return this.handleSvActors;
    }

    /**
     * 判断
     *
     * @param obj 对象
     * @return 是否相同
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        // Equality rests on id alone: two unsaved objects, both with id 0, count as equal even
        // when every other field differs. instanceof also accepts subclasses, and because equals
        // is final they cannot change this rule.
        if (this == obj) return true;
        if (!(obj instanceof LocalGameEntity)) return false;
        return this.id == ((LocalGameEntity) obj).id;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half, which
        // matches equals since both use only id. Example: id 5 gives 5; id 4294967296 (1 shifted
        // left 32) gives 4294967296 ^ 1 = 4294967297, whose low 32 bits are 1.
        return (int) (this.id ^ (this.id >>> 32));
    }
}
