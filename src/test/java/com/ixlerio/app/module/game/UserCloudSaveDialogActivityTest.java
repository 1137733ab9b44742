package com.ixlerio.app.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixlerio.app.R;
import com.ixlerio.app.entity.game.UserCloudSaveEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.testing.OnMainThread;

@RunWith(RobolectricTestRunner.class)
public class UserCloudSaveDialogActivityTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();

  @Test
  public void backWaitsWhileProcessingAndCloseFinishes() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCloudSaveDialogActivity.class)
        .putExtra("userCloudSaveEntity", new UserCloudSaveEntity(5));
    UserCloudSaveDialogActivity dialog = Robolectric.buildActivity(UserCloudSaveDialogActivity.class, intent).setup().get();
    assertEquals(5, dialog.cloudSaveEntity.recordId);

    dialog.processing = true;
    dialog.onBackPressed();
    assertFalse(dialog.isFinishing());
    assertEquals(dialog.getString(R.string.user_cloudsave_dialog_processing), ShadowToast.getTextOfLatestToast());

    dialog.closeView.performClick();
    assertTrue(dialog.isFinishing());
  }
}
