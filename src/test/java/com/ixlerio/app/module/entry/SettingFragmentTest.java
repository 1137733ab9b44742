package com.ixlerio.app.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import app.state.GlobalState;
import app.util.LoginPrefs;
import app.util.StorageUtils;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.developer.filepicker.view.FilePickerDialog;
import com.ixlerio.app.R;
import com.ixlerio.app.module.common.AppIntroduceActivity;
import com.ixlerio.app.module.setting.GestureSettingActivity;
import com.ixlerio.app.module.setting.GrantQQActivity;
import com.ixlerio.app.module.setting.InputControlSettingActivity;
import com.ixlerio.app.module.setting.SetPasswordNotebookActivity;
import com.ixlerio.app.module.setting.UISettingActivity;

import java.lang.reflect.Field;

import android.app.AlertDialog;
import android.os.Build;

import app.prefs.UserConfigStore;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.Before;
import app.testing.OnMainThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @Rule public OnMainThread onMainThread = new OnMainThread();

    @Before
    public void enableButterKnifeClicks() {
        // ButterKnife's click debounce is static; a test that ends mid-debounce would swallow the next click.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static SettingFragment show(FragmentActivity host) {
        SettingFragment fragment = new SettingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String next(FragmentActivity host) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void switchesAreSavedAndRowsOpenTheirScreens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingFragment fragment = show(host);
        assertTrue(fragment.sw_handle_save.isChecked());
        fragment.sw_handle_save.performClick();
        ShadowLooper.idleMainLooper();
        fragment.sw_auto_scan_translation.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(LoginPrefs.getBoolean("HANDLE_SAVE", true));
        assertTrue(LoginPrefs.getBoolean("AUTO_SCAN_LANGUAGE", false));
        // A new page reads the saved state back.
        SettingFragment again = show(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertFalse(again.sw_handle_save.isChecked());
        assertTrue(again.sw_auto_scan_translation.isChecked());

        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.layout_ui).performClick();
        assertEquals(UISettingActivity.class.getName(), next(host));
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.layout_gesture).performClick();
        assertEquals(GestureSettingActivity.class.getName(), next(host));
        int[] rows = {R.id.layout_about_app, R.id.layout_input_control, R.id.layout_password_notebook, R.id.layout_grant_qq_app};
        Class<?>[] screens = {AppIntroduceActivity.class, InputControlSettingActivity.class,
                SetPasswordNotebookActivity.class, GrantQQActivity.class};
        for (int i = 0; i < rows.length; i++) {
            ShadowLooper.idleMainLooper();
            host.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(host));
        }
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.rl_language_select).performClick();
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, next(host));
        GlobalState.updateCheckScheduled = false;
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.layout_update).performClick();
        assertTrue(GlobalState.updateCheckScheduled);
    }

    @Test
    public void aFolderPickedInTheFilePickerBecomesTheStoragePath() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        show(host);
        host.findViewById(R.id.layout_root_path).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FilePickerDialog);

        DialogSelectionListener listener = null;
        for (Field field : FilePickerDialog.class.getDeclaredFields()) {
            if (field.getType() == DialogSelectionListener.class) {
                field.setAccessible(true);
                listener = (DialogSelectionListener) field.get(dialog);
            }
        }
        listener.onSelectedFilePaths(new String[]{"/sdcard/Games"});
        assertEquals("/sdcard/Games", StorageUtils.getStoragePath(host));
    }

    @Test
    public void belowApi33TheLanguageDialogSavesTheChosenName() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            SettingFragment fragment = show(host);
            assertEquals(host.getString(R.string.app_language_system_default), fragment.tv_language.getText().toString());
            host.findViewById(R.id.rl_language_select).performClick();
            shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            ShadowLooper.idleMainLooper();
            assertEquals("English", UserConfigStore.getInstance(host).getStringValue(6, ""));
            assertEquals("English", fragment.tv_language.getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
