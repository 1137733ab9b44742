package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import app.state.GlobalState;

import com.ixlerio.app.R;

import org.junit.Before;
import app.testing.OnMainThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GestureActivityTest {

    @Rule public OnMainThread onMainThread = new OnMainThread();

    @Before
    public void enableButterKnifeClicks() {
        // ButterKnife's click debounce is static; a test that ends mid-debounce would swallow the next click.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** A left-to-right swipe with a little wobble, as the finger draws it. */
    private static void swipe(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 100, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                    20 + i * 12, 100 + (i % 3), 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 260, 100, 0));
    }

    @Test
    public void aRemovedGestureIsAddedAgainAndRecognised() throws InterruptedException {
        ActivityController<GestureActivity> controller = Robolectric.buildActivity(GestureActivity.class).setup();
        GestureActivity list = controller.get();
        // The list loads on an io thread.
        OnMainThread.waitFor(() -> list.gestureEntities.size() == 4, 50, Duration.ZERO);
        // The file is seeded from R.raw.gestures: every name has a gesture, so the add button hides.
        assertEquals(4, list.gestureEntities.size());
        assertEquals(View.GONE, list.fab_add.getVisibility());

        // Tap a row, confirm: the gesture leaves the file and the list.
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 480, 800);
        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.gestureEntities.size());
        assertEquals(View.VISIBLE, list.fab_add.getVisibility());

        // The add button opens the editor; the only free name is offered.
        list.fab_add.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        GestureEditActivity edit = Robolectric.buildActivity(GestureEditActivity.class, intent).setup().get();
        edit.layout_gesture_name.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        String name = edit.tv_gesture_name.getText().toString();
        swipe(edit.gestureOverlayView);
        assertNotNull(edit.newGesture);
        edit.btn_submit.performClick();
        assertTrue(edit.isFinishing());

        // Back on the list the new gesture is shown. Opened again (the file is there now, so the test pad listens),
        // drawing the gesture on the test pad recognises it.
        controller.pause().resume();
        assertEquals(4, list.gestureEntities.size());
        assertEquals(null, GlobalState.gesture);
        GestureActivity pad = Robolectric.buildActivity(GestureActivity.class).setup().get();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        swipe(pad.gestureOverlayView);
        OnMainThread.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker, 50, Duration.ofMillis(100));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith(name + " "));
    }
}
