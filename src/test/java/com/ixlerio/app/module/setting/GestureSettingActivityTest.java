package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;

import app.util.LoginPrefs;

import com.ixlerio.app.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import app.testing.OnMainThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingActivityTest {

    @Rule public OnMainThread onMainThread = new OnMainThread();

    @Test
    public void restoreDefaultsWritesTheGestureFileAndResetsTheValues() {
        LoginPrefs.putInt(9, "GESTURE_PREDICTION_THRESHOLD");
        GestureSettingActivity activity = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        assertEquals("9", activity.valueViews[0].getText().toString());

        activity.findViewById(R.id.layout_restore_defaults).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        File file = new File(activity.getExternalFilesDir(null), "gestures");
        GestureLibrary library = GestureLibraries.fromFile(file);
        assertTrue(library.load());
        assertEquals(new HashSet<>(Arrays.asList("0", "1", "2", "3")), library.getGestureEntries());
        assertEquals("3", activity.valueViews[0].getText().toString());
    }

    @Test
    public void switchAndValueRowsAreSaved() {
        GestureSettingActivity activity = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        activity.sw_gesture_on.performClick();
        assertEquals(false, LoginPrefs.getBoolean("GESTURE_ON", true));

        activity.findViewById(R.id.layout_gesture_recognize_delay).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.np)).setValue(450);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(450, LoginPrefs.getInt("GESTURE_RECOGNIZE_DELAY", 0));
        assertEquals("450", activity.valueViews[2].getText().toString());

        activity.findViewById(R.id.layout_gesture_list).performClick();
        assertEquals(GestureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
