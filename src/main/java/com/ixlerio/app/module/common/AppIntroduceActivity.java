/*
 * An about screen that shows the app version, copies or opens the site address, and sends the user
 * to share, feedback or policy pages. AppIntroduceActivity_ViewBinding fills the @BindView fields
 * and routes clicks on five views to onClick. initData reads mVersion and tv_url, so it needs that
 * binding to have run first. The toolbar doubles as the action bar, and its up arrow acts as back.
 */
package com.ixlerio.app.module.common;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlerio.app.R;
import com.ixlerio.app.module.feedback.FeedbackActivity;

import app.base.BaseActivity;
import app.config.AppConstants;
import app.util.NetworkUtils;
import util.ShareUtil;
import app.util.ToastPoster;

public class AppIntroduceActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.tv_version)
  TextView mVersion;

  @Override
  public final int getLayoutId() {
    return R.layout.activity_app_introduce;
  }

  @Override public final void initViews() {
    mToolbar.setTitle(getString(R.string.about));
    // setSupportActionBar must come before getSupportActionBar, or the call below returns no bar
    // for this toolbar.
    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @SuppressLint("SetTextI18n")
  @Override
  public final void initData(Bundle savedInstanceState) {
    Object versionName = NetworkUtils.getVersionName(getApplicationContext());
    Context applicationContext = getApplicationContext();
    PackageInfo packageInfo;
    try {
      // Flag 0 asks for the bare package record, which is enough to read versionCode for the
      // current package.
      packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      packageInfo = null;
    }
    // The version template gets three arguments in order: the version name from NetworkUtils, the
    // numeric versionCode and a fixed text label.
    mVersion.setText(getString(R.string.version_template_long_without_appname, versionName, packageInfo.versionCode, "Jun 21, 2025"));
    tv_url.setText(AppConstants.SITE_URL);
    tv_url.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        ClipboardManager cm = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // A null label is allowed; the clip holds only the site address as plain text.
        ClipData mClipData = ClipData.newPlainText(null, AppConstants.SITE_URL);
        cm.setPrimaryClip(mClipData);
        ToastPoster.showShortToastRes(R.string.copied);
        // Returning true reports the long click as consumed.
        return true;
      }
    });
  }

  /**
   * Share returns straight away because ShareUtil starts its own flow. The other four cases only
   * build an intent and break to the shared startActivity below. An unknown id returns, so
   * startActivity is never reached without an intent.
   */
  @OnClick({ R.id.tv_share_app, R.id.tv_feedback, R.id.tv_privacy_policy, R.id.tv_terms_of_service,R.id.tv_url })
  public void onClick(View view) {
    Intent intent = null;
    switch (view.getId()) {
      case R.id.tv_share_app:
        ShareUtil.share(this, getString(R.string.app_share_title, getString(R.string.app_name)),
            getString(R.string.app_share_intro, getString(R.string.app_name))
                + getString(R.string.app_url_download));
        return;
      case R.id.tv_feedback:
        intent = new Intent(AppIntroduceActivity.this, FeedbackActivity.class);
        break;
      case R.id.tv_privacy_policy:
        // The path is appended with no separator, so the address is only correct when SITE_URL
        // ends with a slash. The terms page below follows the same rule.
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.SITE_URL + "privacy-policy.html"));
        break;
      case R.id.tv_terms_of_service:
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.SITE_URL + "terms-of-service.html"));
        break;
      case R.id.tv_url:
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.SITE_URL));
        break;
      default:
        return;
    }
    startActivity(intent);
  }
    @BindView(R.id.tv_network_diagnosis)
    TextView mTvNetworkDiagnosis;
    @BindView(R.id.tv_url)
    TextView tv_url;
  @BindView(R.id.tv_versioncode)
  TextView tv_versioncode;

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // android.R.id.home is the up arrow that setDisplayHomeAsUpEnabled shows in initViews.
    if (itemId == android.R.id.home) {
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }
}
