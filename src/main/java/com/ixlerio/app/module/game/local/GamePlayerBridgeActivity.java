/*
 * Fullscreen loading screen shown before a local game opens. start() packs a LocalGameEntity under
 * "extra_local_game_bean", launches the activity and sets bridgeEnabled. onCreate copies the
 * entity's fields and builds the info text. It lists any unmet app-version or WebView requirement,
 * picks a random tip and loads a cover. After 100 ms it either launches the input profile manager
 * and opens the game, or finishes when bridgeEnabled is false. The views are bound through
 * ButterKnife after setContentView and unbound in onDestroy.
 */
package com.ixlerio.app.module.game.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlerio.app.IxleRio;
import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.LocalGameEntity;
import com.bumptech.glide.Glide;

import profiles.InputControlProfileManager;
import game.player.listeners.FinishActivityRunnable;
import game.player.listeners.OpenGameRunnable;
import app.util.NetworkUtils;
import app.util.WebViewVersion;

public class GamePlayerBridgeActivity extends Activity {
    /**
     * Static, so it is shared by every instance. start() sets it to true after launching; when it
     * is false, onCreate schedules a finish instead of opening the game.
     */
    public static boolean bridgeEnabled = true;

    /**
     * Static, and reloaded from resources on every onCreate.
     */
    public static String[] tipsArray;

    public LocalGameEntity gameEntity;


    public String gameName = "";
    public String gameSubtitle = "";
    public String gameDescription;
    public String gameExtraInfo;
    public String requiredEngineVersion;
    public String requiredWebViewVersion;
    public String coverUrl = "";

    public GamePlayerBridgeActivity hostActivity;

    /**
     * These fields are filled by the ButterKnife binding created in onCreate and set to null again
     * by unbind.
     */
    @BindView(R.id.iv_bgimg)
    ImageView iv_bgimg;
    @BindView(R.id.tv_gamename)
    TextView tv_gamename;
    @BindView(R.id.tv_intro)
    TextView tv_intro;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rl_btn_reolad)
    RelativeLayout rl_btn_reload;
    @BindView(R.id.layout_bridge)
    RelativeLayout layout_bridge;

    public Unbinder unbinder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, so the window setup precedes the
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_PROGRESS);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_game_player_bridge);
        // Immersive-sticky mode hides the navigation and status bars and keeps them hidden after a
        // swipe briefly shows them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        // Binding must follow setContentView, or the required lookups find no views.
        unbinder = ButterKnife.bind(this);
        hostActivity = this;
        tipsArray = getResources().getStringArray(R.array.tips_array);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameEntity = (LocalGameEntity) bundle.getSerializable("extra_local_game_bean");
            if (gameEntity != null) {
                gameName = gameEntity.getGameName();
                gameSubtitle = gameEntity.getGameVersion();
                gameDescription = gameEntity.getGameAuthor();
                gameExtraInfo = gameEntity.getGameSocial();
                coverUrl = gameEntity.getGameCover();
                requiredEngineVersion = gameEntity.getGameDependApp();
                requiredWebViewVersion = gameEntity.getGameDependWebview();
                // Game types 3 and 4 initialise a file from the game path. The same types later
                // take their cover from bytes held by IxleRio instead of from coverUrl.
                if (gameEntity.getGameType() == 3 || gameEntity.getGameType() == 4) {
                    IxleRio.getInstance().initAopFile(getApplicationContext(), gameEntity.getGamePath());
                }
            }
        }
        // Example: name "Quest", subtitle "1.0" and author "A\nB" give "Quest 1.0\nA, B". Newlines
        // inside the author field become ", ", so that field stays on one line.
        String infoString = "";
        if (!TextUtils.isEmpty(gameName)) {
            infoString += gameName;
        }
        if (!TextUtils.isEmpty(gameSubtitle)) {
            infoString += " " + gameSubtitle;
        }
        if (!TextUtils.isEmpty(gameDescription)) {
            infoString += "\n" + gameDescription.replace("\n", ", ");
        }
        if (!TextUtils.isEmpty(gameExtraInfo)) {
            infoString += "\n" + gameExtraInfo;
        }
        tv_gamename.setText(infoString);

        String dependenciesInfo = "";
        try {
            if (!TextUtils.isEmpty(requiredEngineVersion)) {
                // The dotted parts are compared one by one with the app version name, so "1.2.3"
                // is checked against e.g. "1.9.46" part by part.
                if (compareVersions(String.valueOf(NetworkUtils.getVersionName()), requiredEngineVersion) < 0) {
                    // The warning names the app, its current version and the version the game
                    // needs.
                    dependenciesInfo = getString(R.string.dependencies_intro, getString(R.string.app_name), NetworkUtils.getVersionName(), requiredEngineVersion);
                }
            }
            if (!TextUtils.isEmpty(requiredWebViewVersion)) {
                // The WebView requirement must be a plain integer and is compared with the Chrome
                // major version. A non-numeric value throws, and the catch then replaces any text
                // built so far with the invalid-dependency message.
                int versionCode = Integer.parseInt(requiredWebViewVersion);
                int currentVersion = WebViewVersion.getChromeMajor(hostActivity);
                if (currentVersion < versionCode) {
                    if (!TextUtils.isEmpty(dependenciesInfo)) {
                        dependenciesInfo += "\n";
                    }
                    dependenciesInfo += getString(R.string.dependencies_intro, getString(R.string.game_depend_webview), currentVersion + "", requiredWebViewVersion);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            dependenciesInfo = getString(R.string.dependencies_intro_invalid);
        }
        tv_intro.setText(dependenciesInfo);
        // Math.random() is in [0,1), so the index falls between 0 and length-1.
        int tipsIndex = (int) (Math.random() * tipsArray.length);
        tv_tips.setText(tipsArray[tipsIndex]);
        if (gameEntity != null && (gameEntity.getGameType() == 3 || gameEntity.getGameType() == 4)) {
            byte[] cover = IxleRio.getInstance().getCover();
            // A null cover leaves the image view untouched, without even the placeholder.
            if (cover != null) {
                Glide.with(this)
                        .load(cover)
                        .placeholder(R.drawable.default_cover)
                        .into(iv_bgimg);
            }
        } else {
            Glide.with(this)
                    .load(coverUrl)
                    .placeholder(R.drawable.default_cover)
                    .into(iv_bgimg);
        }

        rl_btn_reload.setVisibility(View.GONE);
        if (bridgeEnabled) {
            InputControlProfileManager profileManager = new InputControlProfileManager(hostActivity);
            profileManager.launch();
            // Both branches run 100 ms later on the main thread, after onCreate has returned.
            new Handler().postDelayed(new OpenGameRunnable(this, this), 100);
        } else {
            new Handler().postDelayed(new FinishActivityRunnable(this), 100);
        }
    }

    public static void start(Activity activity, LocalGameEntity gameEntity) {
        Intent intent = new Intent(activity, GamePlayerBridgeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_game_bean", gameEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Set after startActivity; the new activity's onCreate runs later on the same main thread,
        // so it sees true.
        bridgeEnabled = true;
    }

    /**
     * Returns -1, 0 or 1 by comparing dotted parts numerically, so "1.10" beats "1.9". Missing
     * parts count as 0, making "1.9" equal to "1.9.0". Each current part is cut at its first
     * non-digit, so "46-beta" gives 46 and a part starting with a letter gives 0. Required parts
     * must be plain integers, or parseInt throws into onCreate's catch.
     */
    private static int compareVersions(String current, String required) {
        String[] c = current.split("\\.");
        String[] r = required.split("\\.");
        for (int i = 0; i < Math.max(c.length, r.length); i++) {
            String cd = i < c.length ? c[i].replaceAll("\\D.*", "") : "";
            int cv = cd.isEmpty() ? 0 : Integer.parseInt(cd);
            int rv = i < r.length ? Integer.parseInt(r[i]) : 0;
            if (cv != rv) {
                return cv < rv ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the binding throws if unbind is called a second time.
        unbinder.unbind();
    }
}
