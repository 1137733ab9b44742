package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.testing.OnMainThread;

import com.developer.filepicker.controller.DialogSelectionListener;
import com.ixlerio.app.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Each sub-screen of the game form, started from its row, hands its change back to the form. */
@RunWith(RobolectricTestRunner.class)
public class GameSubScreensTest {
    @Rule public OnMainThread onMainThread = new OnMainThread();
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<AddLocalGameActivity> form;

    @Before
    public void setUp() {
        form = Robolectric.buildActivity(AddLocalGameActivity.class).setup();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the form row and starts the screen it asks for. */
    private <T extends Activity> T open(int row, Class<T> type) {
        click(form.get(), row);
        Intent intent = shadowOf(form.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private AddLocalGameActivity back() {
        form.pause().resume();
        return form.get();
    }

    @Test
    public void disableSwitchReachesTheForm() {
        SetDisableActivity s = open(R.id.layout_disable, SetDisableActivity.class);
        click(s, R.id.sw_disable_playtest);
        assertTrue(back().disablePlaytest);
    }

    @Test
    public void overrideAndHandlerSwitchesReachTheForm() {
        SetOverrideActivity o = open(R.id.layout_override, SetOverrideActivity.class);
        click(o, R.id.sw_override_isNwjs);
        assertTrue(back().overrideNwjs);
        SetHandlerActivity h = open(R.id.layout_handler, SetHandlerActivity.class);
        click(h, R.id.sw_handle_svactors);
        assertTrue(back().handleSvActors);
    }

    @Test
    public void dependencyVersionReachesTheForm() {
        SetDependenciesActivity d = open(R.id.layout_depend, SetDependenciesActivity.class);
        click(d, R.id.layout_depend_app);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) layout.getChildAt(0)).setText("2.5.0");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2.5.0", back().requiredAppVersion);
    }

    @Test
    public void pickedFontIsCopiedBesideTheSaveAndReachesTheForm() throws Exception {
        File game = tmp.newFolder("game");
        form.get().savePath = new File(game, "save/file1.rpgsave").getPath();
        File font = tmp.newFile("Main.TTF");
        Files.write(font.toPath(), new byte[] {1, 2, 3});
        shadowOf(form.get().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SetFontsActivity f = open(R.id.layout_font, SetFontsActivity.class);
        click(f, R.id.layout_font);
        DialogSelectionListener picked = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "callbacks");
        picked.onSelectedFilePaths(new String[] {font.getPath()});

        assertTrue(new File(game, "save/fonts/Main.ttf").isFile());
        assertEquals("fonts/Main.ttf", back().fontMain);
    }
}
