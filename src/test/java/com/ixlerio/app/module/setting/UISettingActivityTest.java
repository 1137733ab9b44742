package com.ixlerio.app.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import app.state.GlobalState;
import app.util.LoginPrefs;

import com.ixlerio.app.R;

import org.junit.Before;
import app.testing.OnMainThread;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UISettingActivityTest {

    @Rule public OnMainThread onMainThread = new OnMainThread();

    @Before
    public void enableButterKnifeClicks() {
        // ButterKnife's click debounce is static; a test that ends mid-debounce would swallow the next click.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    private static void pick(UISettingActivity activity, int rowId, int item) {
        activity.findViewById(rowId).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void displayModeChoiceIsSavedAndMirroredIntoGlobalState() {
        UISettingActivity activity = Robolectric.buildActivity(UISettingActivity.class).setup().get();
        assertEquals(activity.displayModeNames[1], activity.tv_display_mode.getText().toString());

        pick(activity, R.id.layout_display_mode, 2);

        assertEquals(2, LoginPrefs.getInt("DISPLAY_MODE", -1));
        assertEquals(2, GlobalState.newDisplayMode);
        assertTrue(GlobalState.uiSettingsChanged);
        assertEquals(activity.displayModeNames[2], activity.tv_display_mode.getText().toString());
    }

    @Test
    public void listTypeSwapsIconNamesAndClampsTheIconIndex() {
        UISettingActivity activity = Robolectric.buildActivity(UISettingActivity.class).setup().get();
        // List type 0 offers icon_type_array, where index 2 exists.
        pick(activity, R.id.layout_list_type, 0);
        pick(activity, R.id.layout_icon_type, 2);
        assertEquals(2, LoginPrefs.getInt("ICON_TYPE", -1));
        assertEquals(View.GONE, activity.layout_icon_type_corner.getVisibility());

        // cover_type_array is shorter, so the icon index falls back to 1 and the corner row shows.
        pick(activity, R.id.layout_list_type, 1);
        assertEquals(1, LoginPrefs.getInt("LIST_TYPE", -1));
        assertEquals(1, LoginPrefs.getInt("ICON_TYPE", -1));
        assertEquals(1, GlobalState.newListType);
        assertEquals(1, GlobalState.newIconType);
        assertEquals(View.VISIBLE, activity.layout_icon_type_corner.getVisibility());
    }
}
