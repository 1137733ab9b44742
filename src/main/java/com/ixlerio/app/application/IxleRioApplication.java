/*
 * Starts the application process: stores the single instance, checks whether the app is debuggable
 * or traced and passes either case to ThreatHandler, and starts a background watchdog thread. It
 * then installs LeakCanary, and Stetho only for debuggable builds. Next it describes the ObjectBox
 * model for two entities in code and opens the store into BoxStoreHolder, retrying from the
 * previous commit if the file is corrupt. Finally it wires one shared CrashReporter to an
 * uploader, a main-looper task and the default uncaught-exception handler. Every step runs once,
 * in order, inside onCreate.
 */
package com.ixlerio.app.application;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.binput.FackApplication;
import com.facebook.stetho.Stetho;
import com.squareup.leakcanary.LeakCanary;

import app.runtime.ActivityTracker;
import app.runtime.CrashLogUploader;
import app.runtime.BoxStoreHolder;
import app.util.CrashHandler;
import app.util.CrashReporter;
import app.util.DebuggerWatchdog;
import app.util.LooperGuard;
import app.util.ThreatHandler;
import app.util.ToastPoster;
import app.util.TracerChecker;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.exception.FileCorruptException;

public class IxleRioApplication extends FackApplication{

    /**
     * Assigned at the start of onCreate, so it stays null until the framework has called onCreate.
     */
    public static IxleRioApplication instance;

    @Override
    public final void onCreate() {
        // Runs the FackApplication setup before anything here uses the context or publishes the
        // instance.
        super.onCreate();
        instance = this;

        // Starts false, so an exception while reading the application info leaves the app treated
        // as not debuggable.
        boolean isDebugging = false;
        try {
            ApplicationInfo info = getApplicationInfo();
            // Masking the flags with FLAG_DEBUGGABLE gives a nonzero result exactly when the
            // manifest marks the app debuggable, for example in a debug build.
            isDebugging = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }

        if (isDebugging) {
            ToastPoster.showShortToast("Dynamic debugging succeeded");

            ThreatHandler.handleThreat();
        }

        // Started on every launch, whatever the checks above found; the fixed thread name makes it
        // easy to find in thread dumps.
        new Thread(new DebuggerWatchdog(), "SafeGuardThread").start();

        // This check is independent of the flag check, so ThreatHandler can be called twice in one
        // launch when the app is both debuggable and traced.
        if (TracerChecker.isBeingTraced()) {
            ToastPoster.showShortToast("Successfully tracked by another malicious process");
            ThreatHandler.handleThreat();
        }

        // Installed for every build, unlike Stetho below.
        LeakCanary.install(this);
        // Stetho's dumpapp and WebKit inspector are enabled only when the debuggable flag was read
        // as set.
        if (isDebugging) {
            Stetho.initialize(Stetho.newInitializerBuilder(this).enableDumpapp(Stetho.defaultDumperPluginsProvider(this)).enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this)).build());
        }

        byte[] modeJsonBytes;
        // In each id/uid pair the small integer is the ObjectBox model id and the long is its
        // unique uid; the last*Id calls record the highest ids assigned, so the store does not
        // reuse them.
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(8, 5557812239456526616L);
        modelBuilder.lastIndexId(2, 3539589148860706933L);
        modelBuilder.lastRelationId(1, 4313663701518949846L);
        ModelBuilder.EntityBuilder localGameEntity2Builder = modelBuilder.entity("LocalGameEntity");
        // lastPropertyId is 57 with the same uid as inputControls, the highest property id
        // declared below; the ids are not contiguous, so gaps such as 21 and 25 stay unused.
        localGameEntity2Builder.id(2, 1579130763407388138L).lastPropertyId(57, 6928968854754723616L);
        localGameEntity2Builder.property("id", 6).id(1, 9004522863709153897L).flags(1);
        localGameEntity2Builder.property("ixlerioJsonFileVersion", 5).id(40, 8553163041684560453L);
        localGameEntity2Builder.property("gameType", 5).id(17, 1389340779344080240L);
        localGameEntity2Builder.property("gameName", 9).id(2, 7975580392670856187L);
        localGameEntity2Builder.property("gameOriginName", 9).id(42, 1988486974670230033L);
        localGameEntity2Builder.property("gameVersion", 9).id(19, 6884756727740127589L);
        localGameEntity2Builder.property("gamePath", 9).id(4, 4104347592658275494L);
        localGameEntity2Builder.property("gameSavePath", 9).id(13, 7318304312476532987L);
        localGameEntity2Builder.property("gameIcon", 9).id(3, 5048087209071055263L);
        localGameEntity2Builder.property("gameCover", 9).id(7, 6901408728481643291L);
        localGameEntity2Builder.property("timestamp", 5).id(5, 1710235726011272448L);
        localGameEntity2Builder.property("gameLanguage", 5).id(20, 6673906032758000122L);
        localGameEntity2Builder.property("gameLanguageKeyArray", 30).id(22, 8769452583875208917L);
        localGameEntity2Builder.property("gameLanguageValueArray", 30).id(23, 5288664891763832547L);
        localGameEntity2Builder.property("gameEngine", 5).id(6, 2939781554297636216L);
        localGameEntity2Builder.property("gameEngineVersionName", 9).id(35, 8776935846249733220L);
        localGameEntity2Builder.property("gameRenderer", 5).id(18, 178924496003214080L);
        localGameEntity2Builder.property("gameOrientation", 5).id(8, 707991653713630277L);
        localGameEntity2Builder.property("tolerance", 1).id(37, 8308940615948154605L);
        localGameEntity2Builder.property("gameNWjsOn", 1).id(24, 8759553547670304515L);
        localGameEntity2Builder.property("gameDownscaleLargeTexturesOn", 1).id(55, 931519636834596367L);
        localGameEntity2Builder.property("gameFixTilemapOrderOn", 1).id(26, 2038615470614370170L);
        localGameEntity2Builder.property("gameOverride_isNwjsOn", 1).id(27, 1505032907866777441L);
        localGameEntity2Builder.property("gameOverride_isAndroidChromeOn", 1).id(28, 4165093933006159930L);
        localGameEntity2Builder.property("gameOverride_isMobileDeviceOn", 1).id(29, 1168581462630270634L);
        localGameEntity2Builder.property("gameOverride_isLocalModeOn", 1).id(30, 6104145011999423895L);
        localGameEntity2Builder.property("gameOverride_isPlaytestOn", 1).id(33, 4455536118925896559L);
        localGameEntity2Builder.property("disableCheat", 1).id(31, 6617696976928546057L);
        localGameEntity2Builder.property("disableSave", 1).id(50, 7456807533114786776L);
        localGameEntity2Builder.property("disableTerminal", 1).id(32, 7748517932287912582L);
        localGameEntity2Builder.property("disablePlaytest", 1).id(36, 8273960532512803201L);
        localGameEntity2Builder.property("disableExternalAssets", 1).id(43, 2912262103328474602L);
        localGameEntity2Builder.property("disablePatch", 1).id(44, 8694359845097616498L);
        localGameEntity2Builder.property("restored", 1).id(49, 8276189715299961695L);
        localGameEntity2Builder.property("gameAuthor", 9).id(38, 7647800161805160062L);
        localGameEntity2Builder.property("gameSocial", 9).id(39, 5243570991557199745L);
        localGameEntity2Builder.property("gameOriginalLanguage", 9).id(41, 7111650220327230279L);
        localGameEntity2Builder.property("gameFontMain", 9).id(45, 6004825521924024182L);
        localGameEntity2Builder.property("gameFontNumber", 9).id(46, 426990300166578514L);
        localGameEntity2Builder.property("gameDependApp", 9).id(47, 455396096068132553L);
        localGameEntity2Builder.property("gameDependWebview", 9).id(48, 466738724822366545L);
        localGameEntity2Builder.property("gamePatches", 9).id(51, 6270288038295313981L);
        localGameEntity2Builder.property("dynamicInjection", 1).id(53, 5686998814058379944L);
        localGameEntity2Builder.property("handleSvActors", 1).id(56, 2266655022317019610L);
        localGameEntity2Builder.property("inputControls", 9).id(57, 6928968854754723616L);
        // Closes this entity so the builder can start the next one.
        localGameEntity2Builder.entityDone();
        ModelBuilder.EntityBuilder nodeMetaEntityBuilder = modelBuilder.entity("NodeMetaEntity");
        // Follows the same pattern: 24 and its uid match pageSize, the highest property id in this
        // entity.
        nodeMetaEntityBuilder.id(7, 802419485204495286L).lastPropertyId(24, 4129368080436388283L);
        nodeMetaEntityBuilder.flags(1);
        nodeMetaEntityBuilder.property("id", 6).id(1, 7820301646763798750L).flags(1);
        nodeMetaEntityBuilder.property("admin", 1).id(9, 4057149395645734289L);
        nodeMetaEntityBuilder.property("openness", 1).id(11, 7087472088967137399L);
        nodeMetaEntityBuilder.property("reviewFirst", 1).id(12, 1848215183785282504L);
        nodeMetaEntityBuilder.property("uid", 5).id(2, 3496265230518991876L);
        nodeMetaEntityBuilder.property("timestamp", 5).id(3, 2340082053804846772L);
        nodeMetaEntityBuilder.property("editInterval", 5).id(13, 2457935335474648328L);
        nodeMetaEntityBuilder.property("pageSize", 5).id(24, 4129368080436388283L);
        nodeMetaEntityBuilder.property("rootUrl", 9).id(4, 5458579048859295407L);
        nodeMetaEntityBuilder.property("name", 9).id(5, 3298008593116956345L);
        nodeMetaEntityBuilder.property("icon", 9).id(6, 6467325188199581775L);
        nodeMetaEntityBuilder.property("cover", 9).id(7, 1305350437662201393L);
        nodeMetaEntityBuilder.property("ver", 9).id(8, 2319448840460699869L);
        nodeMetaEntityBuilder.property("sid", 9).id(14, 7129053500559102341L);
        nodeMetaEntityBuilder.property("nickname", 9).id(15, 8825452880306358441L);
        nodeMetaEntityBuilder.property("avatarLocal", 9).id(16, 4390649739113762179L);
        nodeMetaEntityBuilder.property("nicknameUptm", 5).id(17, 8558609614384750058L);
        nodeMetaEntityBuilder.property("avatarUptm", 5).id(18, 2960306418594921019L);
        nodeMetaEntityBuilder.property("nodeUptm", 5).id(19, 4228148274360071979L);
        nodeMetaEntityBuilder.property("watermarkPosition", 5).id(20, 2213462339287739999L);
        nodeMetaEntityBuilder.property("watermarkOffsetX", 5).id(21, 7680332855559717723L);
        nodeMetaEntityBuilder.property("watermarkOffsetY", 5).id(22, 9139759128737442821L);
        nodeMetaEntityBuilder.property("watermarkLocalPath", 9).id(23, 6460358992809848280L);
        nodeMetaEntityBuilder.entityDone();
        // Serializes the finished model into the bytes BoxStoreBuilder reads, so both entities
        // must be complete before this call.
        modeJsonBytes = modelBuilder.build();
        BoxStoreBuilder storeBuilder = new BoxStoreBuilder(modeJsonBytes);
        // Registers the generated entity info for the two entities described in the model bytes.
        storeBuilder.entity(com.ixlerio.app.entity.game.LocalGameEntity_.instance);
        storeBuilder.entity(com.ixlerio.app.entity.node.NodeMetaEntityInfo.INSTANCE);
        // The same builder is reused for the retry below, so these validation settings apply to
        // both open attempts.
        storeBuilder.validateOnOpen((short) 3);
        storeBuilder.validateOnOpenPageLimit(20);
        storeBuilder.androidContext(this.getApplicationContext());
        try {
            // Only FileCorruptException triggers the retry; any other exception propagates out of
            // onCreate.
            BoxStoreHolder.ObjectBoxStore = storeBuilder.build();
        } catch (FileCorruptException e) {
            // Fall back to the previous commit when the database file is corrupt
            storeBuilder.usePreviousCommit();
            // There is no further fallback, so an exception from this second build also leaves
            // onCreate.
            BoxStoreHolder.ObjectBoxStore = storeBuilder.build();
        }

        CrashLogUploader compressedReporter = new CrashLogUploader(this);
        // Double-checked locking creates the shared reporter once even if another thread reaches
        // this point at the same time; the outer check skips the lock once it exists.
        if (CrashReporter.instance == null) {
            synchronized (CrashReporter.class) {
                if (CrashReporter.instance == null) {
                    CrashReporter.instance = new CrashReporter();
                }
            }
        }
        CrashReporter updateAble = CrashReporter.instance;
        // Replaces any listener set earlier with the uploader built for this context.
        updateAble.listener = compressedReporter;

        // Posted rather than called, so LooperGuard runs on the main thread only after onCreate
        // returns and the current message finishes.
        new Handler(Looper.getMainLooper()).post(new LooperGuard(updateAble));
        // Replaces the default handler for every thread without its own handler, including the
        // watchdog thread started earlier.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(updateAble));

        // Registered last, so the callbacks fire only for activities created after this point.
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * The framework creates the application through this no-argument constructor, which always
     * passes the same fixed argument to FackApplication.
     */
    public IxleRioApplication() {
        super(0);
    }

}
