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

/**
 * Process-wide state kept in plain static fields. Values last only as long as the process and
 * return to these defaults after a restart.
 */
public final class GlobalState {
    public static boolean downloadPaused = false;
    public static boolean gameLaunched = false;
    public static boolean patchApplying = false;
    public static boolean gameRunning = false;
    public static boolean updateRequired = false;
    public static boolean loginChecked = false;
    public static boolean debugMode = false;
    public static boolean offlineMode = false;
    public static boolean autoInstall = false;
    public static boolean showingDialog = false;
    public static boolean hasPermission = false;
    /**
     * The index fields start at -1, which is below any valid list position, so nothing is selected
     * until a caller assigns one.
     */
    public static int currentPatchIndex = -1;
    public static InputControlProfileEntity gameConfig;
    public static int bufferSize = 4096;
    public static String packagePath;
    /** A node nickname / avatar set by the user editors, read once by AddNodeActivity. */
    public static String nickname;
    public static String avatarUrl;
    public static String cacheDir;
    public static boolean selfUpdating = false;
    public static FeedbackInfo.Bean feedbackInfo;
    public static boolean ready = false;
    public static boolean installed = false;
    public static boolean launched = false;
    public static LocalGameEntity localGame;
    public static LocalGameScanEntity gameEntity;
    public static boolean pendingInstall = false;
    public static boolean patchReady = false;
    public static GestureEntity gesture;
    public static int patchCount = 0;
    public static String gamePath;
    public static String patchRoot;
    public static String apkPath;
    public static String versionName;
    public static boolean patchEnabled = false;
    public static PatchEntity currentPatch;
    public static List<PatchEntity> patchList;
    public static List<PatchGroupEntity> patchGroupList;
    public static List<InputControlProfileEntity> gameConfigList;
    public static int selectedIndex = -1;
    public static boolean hotfixed = false;
    public static int groupIndex = -1;
    public static PatchGroupEntity currentGroup;
    public static boolean checking = false;
    public static boolean verifying = false;
    /**
     * The reference is fixed, but the entries stay mutable. HashMap is not synchronized, so
     * callers on several threads must coordinate access themselves.
     */
    public static final HashMap cacheMap = new HashMap();
    public static boolean signed = false;
    public static int pageIndex = -1;
    public static int itemIndex = -1;
    public static int tabIndex = -1;
    public static int lastIndex = -1;
    public static boolean fromCache = false;
    public static NodeMetaEntity nodeMeta = null;
    public static boolean pendingSync = false;
    public static boolean syncDone = false;
    public static NodeNewsBean nodeEntity = null;
}
