/*
 * Process-wide mutable static fields through which screens pass flags, edited entities, lists and
 * selections to each other. Every value is shared by all callers and lasts only as long as the
 * process. Boolean flags start false, index and type fields start at -1, and entity references
 * start null until a screen assigns them.
 */
package app.state;

import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.ixlerio.app.entity.game.LocalGameScanEntity;
import com.ixlerio.app.entity.gesture.GestureEntity;
import com.ixlerio.app.entity.node.NodeMetaEntity;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.entity.patch.PatchEntity;
import com.ixlerio.app.entity.patch.PatchGroupEntity;

import java.util.HashMap;
import java.util.List;

public final class GlobalState {
    public static boolean disableTerminal = false;
    public static boolean disableExternalAssets = false;
    public static boolean disablePatch = false;
    public static boolean disableSave = false;
    public static boolean overrideNwjs = false;
    public static boolean overrideAndroidChrome = false;
    public static boolean overrideMobileDevice = false;
    public static boolean overrideLocalMode = false;
    public static boolean overridePlaytest = false;
    public static boolean handleSvActors = false;
    public static boolean gamepadEdited = false;
    /**
     * -1 lies outside every list index, so it marks no gamepad selected.
     */
    public static int editedGamepadIndex = -1;
    public static InputControlProfileEntity editedGamepad;
    /**
     * Defaults to 4096 until a caller assigns another size.
     */
    public static int bufferSize = 4096;
    public static String packagePath;
    /** A node nickname / avatar set by the user editors, read once by AddNodeActivity. */
    public static String nickname;
    public static String avatarUrl;
    public static String cacheDir;
    public static boolean feedbackIsNewThread = false;
    public static FeedbackInfo.Bean feedbackInfo;
    public static boolean updateCheckScheduled = false;
    public static boolean moveLocalGameToTop = false;
    public static boolean launched = false;
    public static LocalGameEntity localGame;
    public static LocalGameScanEntity gameEntity;
    public static boolean pendingInstall = false;
    public static boolean gestureSaved = false;
    public static GestureEntity gesture;
    public static int resultCode = 0;
    public static String fontMain;
    public static String fontNumber;
    public static String requiredAppVersion;
    public static String requiredWebViewVersion;
    public static boolean patchEdited = false;
    public static PatchEntity currentPatch;
    public static List<PatchEntity> patchList;
    public static List<PatchGroupEntity> patchGroupList;
    public static List<InputControlProfileEntity> gameConfigList;
    /**
     * Starts at -1, below any valid index.
     */
    public static int selectedIndex = -1;
    public static boolean patchGroupEdited = false;
    /**
     * Starts at -1, below any valid group index.
     */
    public static int groupIndex = -1;
    public static PatchGroupEntity currentGroup;
    public static boolean disablePlaytest = false;
    public static boolean disableCheat = false;
    /**
     * final fixes only the reference; the raw HashMap's contents stay mutable by any caller.
     */
    public static final HashMap cacheMap = new HashMap();
    public static boolean uiSettingsChanged = false;
    /**
     * These four start at -1, distinct from any non-negative setting a screen may store.
     */
    public static int newListType = -1;
    public static int newIconType = -1;
    public static int newIconCorner = -1;
    public static int newDisplayMode = -1;
    public static boolean nodeEdited = false;
    /**
     * Explicitly null until a node screen assigns it.
     */
    public static NodeMetaEntity nodeMeta = null;
    public static boolean pendingSync = false;
    public static boolean syncDone = false;
    /**
     * Explicitly null, like nodeMeta, until assigned.
     */
    public static NodeNewsBean nodeEntity = null;
}
