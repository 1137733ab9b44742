package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ixlerio.app.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import app.testing.OnMainThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordNotebookActivityTest {

    @Rule public OnMainThread onMainThread = new OnMainThread();

    @Before
    public void clearSharedLists() {
        SetPasswordNotebookActivity.passwords = new ArrayList<>();
        SetPasswordNotebookActivity.recentPasswords = new ArrayList<>();
        SetPasswordNotebookActivity.passwordFile = null;
        SetPasswordNotebookActivity.recentFile = null;
    }

    private static List<String> lines(File file) throws Exception {
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addAndImportFromTheClipboardKeepOnePlainTextLineEach() throws Exception {
        SetPasswordNotebookActivity activity = Robolectric.buildActivity(SetPasswordNotebookActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.adapter == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        shadowOf(activity).clickMenuItem(R.id.add);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.text1)).setText("alpha");
        clickPositive();
        assertEquals(Arrays.asList("alpha"), SetPasswordNotebookActivity.passwords);

        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("p", "beta\n\nalpha\ngamma\nbeta"));
        shadowOf(activity).clickMenuItem(R.id.attach_file);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        clickPositive();

        assertEquals(Arrays.asList("alpha", "beta", "gamma"), SetPasswordNotebookActivity.passwords);
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals(Arrays.asList("alpha", "beta", "gamma"), lines(new File(activity.getFilesDir(), "password.bok")));
        String result = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals(activity.getString(R.string.import_password_result, 4, 2, 2, 3), result);
    }

    @Test
    public void recentListKeepsTheFiveNewest() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        SetPasswordNotebookActivity.passwordFile = new File(dir, "password.bok");
        SetPasswordNotebookActivity.recentFile = new File(dir, "password_recent.bok");
        Files.write(SetPasswordNotebookActivity.recentFile.toPath(), Arrays.asList("r0", "r1", "r2", "r3", "r4", "r5", "r6"));

        SetPasswordNotebookActivity.addRecentPassword(null, "new");
        assertEquals(Arrays.asList("new", "r0", "r1", "r2", "r3"), lines(SetPasswordNotebookActivity.recentFile));

        // A known entry moves to the front without growing the list.
        SetPasswordNotebookActivity.addRecentPassword(null, "r2");
        assertEquals(Arrays.asList("r2", "new", "r0", "r1", "r3"), SetPasswordNotebookActivity.recentPasswords);
    }
}
