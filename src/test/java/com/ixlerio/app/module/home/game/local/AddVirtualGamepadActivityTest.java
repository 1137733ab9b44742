package com.ixlerio.app.module.home.game.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.InputControlProfileEntity;
import com.ixlerio.app.module.setting.inputcontrol.InputControlProfile;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import app.state.GlobalState;
import app.testing.OnMainThread;
import profiles.InputControlProfileManager;

@RunWith(RobolectricTestRunner.class)
public class AddVirtualGamepadActivityTest {
    @Rule public OnMainThread onMainThread = new OnMainThread();

    @Test
    public void chosenGamepadProfileIsStoredForTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InputControlProfile profile = new InputControlProfileManager(context).importProfile(new JSONObject("{\"name\":\"Arrows\"}"));
        Intent intent = new Intent(context, AddVirtualGamepadActivity.class).putExtra("EXTRA_LOCAL_GAME_PATCH_SIZE", 0);
        AddVirtualGamepadActivity activity = Robolectric.buildActivity(AddVirtualGamepadActivity.class, intent).setup().get();

        activity.findViewById(R.id.layout_virtual_gamepad).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        activity.findViewById(R.id.btn_submit).performClick();

        // The game's gamepad list screen takes the new entry and hands the list to the game form.
        Intent list = new Intent(context, SetVirtualGamepadActivity.class)
                .putExtra("EXTRA_LOCAL_GAME_PATCH_GROUP", new ArrayList<InputControlProfileEntity>());
        Robolectric.buildActivity(SetVirtualGamepadActivity.class, list).setup();

        assertNull(GlobalState.editedGamepad);
        assertEquals(18, GlobalState.resultCode);
        assertEquals(1, GlobalState.gameConfigList.size());
        InputControlProfileEntity chosen = GlobalState.gameConfigList.get(0);
        assertEquals(profile.id, chosen.profileId);
        assertEquals("Arrows", chosen.title);
        assertEquals(10, chosen.sort);
    }
}
