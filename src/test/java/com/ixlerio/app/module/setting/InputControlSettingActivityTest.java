package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.ixlerio.app.R;
import com.ixlerio.app.contentdialog.ContentDialog;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.testing.OnMainThread;
import app.util.FileUtils2;

@RunWith(RobolectricTestRunner.class)
public class InputControlSettingActivityTest {
    @Rule public OnMainThread onMainThread = new OnMainThread();

    private static InputControlSettingActivity start() {
        return Robolectric.buildActivity(InputControlSettingActivity.class).setup().get();
    }

    private static void addProfile(InputControlSettingActivity activity, String name) {
        activity.findViewById(R.id.BTAddProfile).performClick();
        ContentDialog dialog = (ContentDialog) ShadowDialog.getLatestDialog();
        dialog.input.setText(name);
        dialog.findViewById(R.id.BTConfirm).performClick();
    }

    private static void select(InputControlSettingActivity activity, int profileId) {
        Spinner spinner = activity.findViewById(R.id.SProfile);
        for (int i = 0; i < activity.profileManager.getProfiles().size(); i++) {
            if (activity.profileManager.getProfiles().get(i).id == profileId) spinner.setSelection(i + 1);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void addedExportedAndImportedProfileIsTheSame() {
        InputControlSettingActivity activity = start();
        addProfile(activity, "Racing");
        InputControlProfile added = activity.selectedProfile;
        added.elements.add(new InputControlProfile.Element(KeyEvent.KEYCODE_Z, 0.2f, 0.8f, 1.5f));
        ((SeekBar) activity.findViewById(R.id.SBCursorSpeed)).setProgress(150);

        activity.findViewById(R.id.BTExportProfile).performClick();
        File exported = new File(FileUtils2.getExternalRootDirectory(), "inputcontrols/profiles/Racing.icp");
        assertTrue(exported.isFile());

        activity.findViewById(R.id.BTImportProfile).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(exported)));

        InputControlProfile imported = activity.selectedProfile;
        assertNotEquals(added.id, imported.id);
        assertEquals("Racing", imported.name);
        assertEquals(1.5f, imported.cursorSpeed, 0.001f);
        assertEquals(1, imported.elements.size());
        InputControlProfile.Element element = imported.elements.get(0);
        assertEquals(KeyEvent.KEYCODE_Z, element.keyCode);
        assertEquals(0.2f, element.x, 0.001f);
        assertEquals(0.8f, element.y, 0.001f);
        assertEquals(1.5f, element.scale, 0.001f);
        assertEquals(2, activity.profileManager.getProfiles().size());
    }

    @Test
    public void defaultProfileChoiceSurvivesRestart() {
        InputControlSettingActivity activity = start();
        addProfile(activity, "Pad");
        int id = activity.selectedProfile.id;
        // With no stored list, ids 1, 2 and 3 are the defaults, so the first profile starts as one.
        assertTrue(activity.defaultProfileIds.contains(id));
        activity.findViewById(R.id.BTSetDefaultProfile).performClick();

        InputControlSettingActivity restarted = start();
        select(restarted, id);
        assertFalse(restarted.defaultProfileIds.contains(id));
        assertEquals(restarted.getString(R.string.set_default_profile), restarted.defaultButton.getText().toString());
        restarted.findViewById(R.id.BTSetDefaultProfile).performClick();

        InputControlSettingActivity again = start();
        select(again, id);
        assertTrue(again.defaultProfileIds.contains(id));
        assertEquals(again.getString(R.string.unset_default_profile), again.defaultButton.getText().toString());
    }
}
