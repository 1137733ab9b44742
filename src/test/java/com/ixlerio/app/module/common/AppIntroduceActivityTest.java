package com.ixlerio.app.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.config.AppConstants;
import app.testing.OnMainThread;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The about screen: version and site address shown; share, feedback and the site's pages open. */
@RunWith(RobolectricTestRunner.class)
public class AppIntroduceActivityTest {
  @Rule public OnMainThread onMainThread = new OnMainThread();

  @Test
  public void showsTheSiteAndOpensSharePagesAndFeedback() {
    AppIntroduceActivity activity = Robolectric.buildActivity(AppIntroduceActivity.class).setup().get();
    assertEquals(AppConstants.SITE_URL, ((TextView) activity.findViewById(R.id.tv_url)).getText().toString());
    assertTrue(((TextView) activity.findViewById(R.id.tv_version)).getText().toString().contains("1.9.46"));

    assertEquals(AppConstants.SITE_URL + "privacy-policy.html", clicked(activity, R.id.tv_privacy_policy).getDataString());
    assertEquals(AppConstants.SITE_URL + "terms-of-service.html", clicked(activity, R.id.tv_terms_of_service).getDataString());
    assertEquals(AppConstants.SITE_URL, clicked(activity, R.id.tv_url).getDataString());
    assertEquals(FeedbackActivity.class.getName(), clicked(activity, R.id.tv_feedback).getComponent().getClassName());
    Intent chooser = clicked(activity, R.id.tv_share_app);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.app_url_download)));
  }

  private static Intent clicked(AppIntroduceActivity activity, int id) {
    activity.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
    // The bound listeners are debounced: one click per frame.
    ShadowLooper.idleMainLooper();
    return shadowOf(activity).getNextStartedActivity();
  }
}
