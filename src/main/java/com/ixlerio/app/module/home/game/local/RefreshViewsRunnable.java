/*
 * Copies the settings held on the loader's activity into its switches, labels and text fields. It
 * then checks the game's required app and WebView versions and shows one notice dialog listing
 * every unmet requirement, or an invalid-requirements notice if parsing fails. Name and version
 * fields are filled only when a value exists, so empty values keep whatever the fields already
 * show. Modes 3 and 4 end with the same field locking and lock icons as LockArrowsRunnable.
 */
package com.ixlerio.app.module.home.game.local;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.ixlerio.app.R;

import app.dialogs.DismissDialogClickListenerE;
import app.util.NetworkUtils;
import app.util.WebViewVersion;

public final class RefreshViewsRunnable implements Runnable {
    public final ConfigLoader loader;

    public RefreshViewsRunnable(ConfigLoader configLoader) {
        this.loader = configLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConfigLoader configLoader = this.loader;
        configLoader.activity.sw_nwjs.setChecked(configLoader.activity.nwjs);
        configLoader.activity.sw_downscale_large_textures.setChecked(configLoader.activity.downscaleTextures);

        configLoader.activity.sw_fix_tilemap_order.setChecked(configLoader.activity.fixTilemapOrder);

        AddLocalGameActivity modConfigActivity = configLoader.activity;
        // rendererIndex and orientationIndex must lie within their name arrays, or the lookup
        // throws before any later view is set.
        modConfigActivity.tv_renderer.setText(modConfigActivity.rendererNames[modConfigActivity.rendererIndex]);

        AddLocalGameActivity modConfigActivity2 = configLoader.activity;
        modConfigActivity2.tv_orientation.setText(modConfigActivity2.orientationNames[modConfigActivity2.orientationIndex]);

        configLoader.activity.sw_tolerance.setChecked(configLoader.activity.tolerance);

        configLoader.activity.sw_dynamic_injection.setChecked(configLoader.activity.dynamicInjection);

        configLoader.activity.updateFontText();
        configLoader.activity.updateDependText();
        configLoader.activity.updatePatchGroupCount();
        configLoader.activity.updateDisableCount();
        configLoader.activity.updateOverrideCount();
        configLoader.activity.updateHandlerCount();
        configLoader.activity.updateGamepadCount();
        AddLocalGameActivity activity = configLoader.activity;
        // str collects the notice text; if it stays empty, every requirement is met and no dialog
        // appears.
        String str;
        try {
            if (!TextUtils.isEmpty(activity.requiredAppVersion)) {
                // Throws when the version holds anything but digits and dots
                Integer.parseInt(activity.requiredAppVersion.replace(".", ""));
                String[] parts = activity.requiredAppVersion.split("\\.");
                // Packs major, minor and optional patch into one number: "1.2.3" gives 1*1000 +
                // 2*100 + 3 = 1203, and "1.2" gives 1200. A version with only one part has no
                // parts[1] and ends in the catch.
                int requiredCode = Integer.parseInt(parts[0]) * 1000 + Integer.parseInt(parts[1]) * 100
                        + (parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
                // The notice names the app, its installed version name and the required version.
                if (NetworkUtils.getVersionCode() < requiredCode) {
                    str = activity.getString(R.string.dependencies_intro, activity.getString(R.string.app_name),
                            NetworkUtils.getVersionName(), activity.requiredAppVersion);
                } else {
                    str = "";
                }
            } else {
                str = "";
            }
            if (!TextUtils.isEmpty(activity.requiredWebViewVersion)) {
                int requiredWebView = Integer.parseInt(activity.requiredWebViewVersion);
                int webViewVersion = WebViewVersion.getVersion(activity.webViewPackage);
                if (webViewVersion < requiredWebView) {
                    // A newline separates the WebView notice from an app version notice already in
                    // str.
                    if (!TextUtils.isEmpty(str)) {
                        str = str + "\n";
                    }
                    str = str + activity.getString(R.string.dependencies_intro,
                            activity.getString(R.string.game_depend_webview), "" + webViewVersion, activity.requiredWebViewVersion);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            str = activity.getString(R.string.dependencies_intro_invalid);
        }
        if (!TextUtils.isEmpty(str)) {
            // The themed wrapper gives the dialog the device's day/night style rather than the
            // activity theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.loader.activity, android.R.style.Theme_DeviceDefault_DayNight));
            builder.setTitle(R.string.notice_title);
            builder.setMessage(str);
            builder.setPositiveButton(R.string.ok, new DismissDialogClickListenerE());
            builder.show();
        }
        configLoader.activity.et_author.setText(configLoader.activity.gameAuthor);
        configLoader.activity.et_social.setText(configLoader.activity.gameSocial);
        // An empty name or version leaves the field's current text in place, unlike author and
        // social, which are always overwritten.
        if (!TextUtils.isEmpty(configLoader.activity.gameName)) {
            configLoader.activity.et_name.setText(configLoader.activity.gameName);
        }
        if (!TextUtils.isEmpty(configLoader.activity.gameVersion)) {
            configLoader.activity.et_version.setText(configLoader.activity.gameVersion);
        }
        // Same locking rules as LockArrowsRunnable for modes 3 and 4.
        int mode = this.loader.mode;
        if (mode == 3 || mode == 4) {
            configLoader.activity.et_author.setEnabled(false);
            configLoader.activity.et_social.setEnabled(false);
            configLoader.activity.iv_author_arrow.setImageResource(R.drawable.ic_player_locked_2);
            configLoader.activity.iv_social_arrow.setImageResource(R.drawable.ic_player_locked_2);
            configLoader.activity.iv_depend_arrow.setImageResource(R.drawable.ic_player_locked_2);
            AddLocalGameActivity modConfigActivity3 = configLoader.activity;
            if (modConfigActivity3.patchGroupLocked || TextUtils.isEmpty(modConfigActivity3.patchGroupJson) || this.loader.activity.patchGroups.isEmpty()) {
                configLoader.activity.iv_patch_group_arrow.setImageResource(R.drawable.ic_player_locked_2);
            }
            configLoader.activity.iv_disable_arrow.setImageResource(R.drawable.ic_player_locked_2);
        }
    }
}
