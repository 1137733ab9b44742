package com.ixlerio.app.module.setting.inputcontrol;

import app.testing.OnMainThread;
import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.ixlerio.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import profiles.InputControlProfileManager;

@RunWith(RobolectricTestRunner.class)
// The manifest's Application (com.belvalor.app.PickleApplication) is not in the build yet; this
// screen needs none of its setup. Drop the line once it is.
public class ControlsEditorActivityTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void editorPlacesMovesResizesAndRemovesControlsInTheProfileFile() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        InputControlProfile profile = new InputControlProfileManager(context).importProfile(new JSONObject("{\"name\":\"Pad\"}"));
        Intent intent = new Intent(context, ControlsEditorActivity.class).putExtra("profile_id", profile.id);
        ControlsEditorActivity activity = Robolectric.buildActivity(ControlsEditorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.BTAddControl).performClick();
        AlertDialog keys = (AlertDialog) ShadowDialog.getLatestDialog();
        keys.getListView().performItemClick(null, 10, 10); // KEYCODE_Z
        InputControlsView view = activity.controlsView;
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() * 0.5f, view.getHeight() * 0.5f);
        touch(view, MotionEvent.ACTION_MOVE, view.getWidth() * 0.25f, view.getHeight() * 0.75f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() * 0.25f, view.getHeight() * 0.75f);
        activity.findViewById(R.id.BTBiggerControl).performClick();

        InputControlProfile saved = InputControlProfileManager.load(context, InputControlProfile.getProfileFile(context, profile.id));
        assertEquals(1, saved.elements.size());
        InputControlProfile.Element element = saved.elements.get(0);
        assertEquals(KeyEvent.KEYCODE_Z, element.keyCode);
        assertEquals(0.25f, element.x, 0.01f);
        assertEquals(0.75f, element.y, 0.01f);
        assertEquals(1.25f, element.scale, 0.001f);

        activity.findViewById(R.id.BTRemoveControl).performClick();
        saved = InputControlProfileManager.load(context, InputControlProfile.getProfileFile(context, profile.id));
        assertTrue(saved.elements.isEmpty());
    }

    @Test
    public void playModeControlSendsItsKeyWhilePressed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputControlProfile profile = new InputControlProfile(activity, 1);
        profile.elements.add(new InputControlProfile.Element(KeyEvent.KEYCODE_ENTER, 0.5f, 0.5f, 1f));
        final List<KeyEvent> received = new ArrayList<>();
        View target = new View(activity) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                received.add(event);
                return true;
            }
        };
        InputControlsView view = new InputControlsView(activity);
        view.target = target;
        view.setProfile(profile);
        view.layout(0, 0, 400, 400);

        touch(view, MotionEvent.ACTION_DOWN, 10, 10); // outside every control: nothing sent
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, MotionEvent.ACTION_UP, 200, 200);

        assertEquals(2, received.size());
        assertEquals(KeyEvent.ACTION_DOWN, received.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_ENTER, received.get(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, received.get(1).getAction());
    }
}
