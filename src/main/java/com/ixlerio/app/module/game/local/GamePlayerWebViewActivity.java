package com.ixlerio.app.module.game.local;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ixlerio.app.entity.game.LocalGameEntity;

import java.io.File;

/**
 * The WebView game player, in its plainest form: it loads the game's index.html (a local folder)
 * or its URL in a full-screen WebView. Its nested handlers are completed by the player's issue.
 */
public class GamePlayerWebViewActivity extends Activity {
    public LocalGameEntity gameEntity;
    public PopupWindow popupWindow;
    public WebView webView;

    /** Entry point; the entity travels under "extra_local_game_bean" like the bridge player's. */
    public static void launch(Activity activity, LocalGameEntity gameEntity) {
        Intent intent = new Intent(activity, GamePlayerWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_local_game_bean", gameEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        setContentView(webView);
        Bundle bundle = getIntent().getExtras();
        gameEntity = bundle == null ? null : (LocalGameEntity) bundle.getSerializable("extra_local_game_bean");
        if (gameEntity == null) {
            finish();
            return;
        }
        String path = gameEntity.getGamePath();
        webView.loadUrl(gameEntity.getGameType() == 2 ? path : Uri.fromFile(new File(path, "index.html")).toString());
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
