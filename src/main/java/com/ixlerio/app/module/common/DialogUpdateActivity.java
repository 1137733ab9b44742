/*
 * Activity that shows either an error notice or an app update prompt as a non-cancelable
 * AlertDialog, chosen by the isErrorDialog extra. In update mode the jsonString extra is parsed
 * into URL, size, message, version name and hash, and these build the dialog title and message.
 * The dialog buttons go through UpdateDialogListener with codes 1 and 2, while the error notice
 * uses 0. startDownload passes the parsed fields to DownloadHttpService and then finishes. A
 * permission result with request code 5 starts that download only when every result is granted.
 */
package com.ixlerio.app.module.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixlerio.app.R;
import com.ixlerio.app.application.IxleRioApplication;
import com.ixlerio.app.application.service.DownloadHttpService;

import app.dialog.StoragePermissionHelper;
import app.dialog.UpdateDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class DialogUpdateActivity extends Activity {
  public static final int NO_VALUE = 0;

  /**
   * Self reference set in onCreate and used as the Context for Formatter.formatFileSize.
   */
  public DialogUpdateActivity activity;
  /**
   * When true, each onResume asks for storage permission again.
   */
  public boolean installPending = false;

  public String jsonString = "";
  public JSONObject updateJson = null;
  public String downloadUrl; //下载的apk地址
  public String dialogTitle = "";
  public String dialogMessage = "";
  /**
   * Size in bytes from the "l" key, or 0 when the key is absent.
   */
  public long fileSize = NO_VALUE;
  public String fileHash = "";
  public String updateMessage = "";
  public String versionName = ""; //更新版本名称

  /** Opens this screen as an error notice showing errorMsg; flags are added to FLAG_ACTIVITY_NEW_TASK. */
  public static void open(android.content.Context context, int flags, String errorMsg) {
    Intent intent = new Intent(context, DialogUpdateActivity.class);
    intent.putExtra("isErrorDialog", true);
    intent.putExtra("error_msg", errorMsg);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
    context.startActivity(intent);
  }

  /**
   * The constructor reads resources through IxleRioApplication.instance, so that instance must be
   * set before this activity is created.
   */
  public DialogUpdateActivity() {
    IxleRioApplication.instance.getResources().getStringArray(R.array.file_size);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dialog_update);
    activity = DialogUpdateActivity.this;
    RelativeLayout rlRoot = findViewById(R.id.rl_root);
    LinearLayout linearLayout = findViewById(R.id.dialog_layout);
    // The layout's own dialog_layout stays hidden, and the AlertDialog built below is what the
    // user sees.
    linearLayout.setVisibility(View.GONE);
    Intent intent = getIntent();
    if (intent != null) {
      boolean isErrorDialog = intent.getBooleanExtra("isErrorDialog", false);
      String errMsg = intent.getStringExtra("error_msg");
      if (isErrorDialog) {
        // An empty message and the literal text "null" both close the screen without any dialog.
        if (TextUtils.isEmpty(errMsg) || "null".equals(errMsg)) {
          finish();
        } else {
          // Because the dialog is not cancelable, only its button, handled by UpdateDialogListener
          // code 0, can dismiss it.
          new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
              .setTitle(R.string.notice_title)
              .setMessage(errMsg)
              .setPositiveButton(R.string.ok, new UpdateDialogListener(this, 0))
              .setCancelable(false)
              .show();
        }
      } else { // jsonString
        jsonString = intent.getStringExtra("jsonString");
        if (TextUtils.isEmpty(jsonString) || "null".equals(jsonString)) {
          finish();
        } else {
          try {
            // The opt getters never throw on missing keys, so only malformed JSON reaches the
            // catch. For example, {"n":"2.0"} gives an empty URL, size 0, empty message and hash,
            // and a title built with "2.0".
            updateJson = new JSONObject(jsonString);
            downloadUrl = updateJson.optString("u");
            fileSize = updateJson.optLong("l");
            // The message is trimmed so leading or trailing whitespace does not pad the dialog
            // text.
            updateMessage = updateJson.optString("m").trim();
            versionName = updateJson.optString("n");
            fileHash = updateJson.optString("h");
            dialogTitle = getString(R.string.update_dialog_title, versionName);
            dialogMessage = getString(R.string.update_dialog_msg, updateMessage, Formatter.formatFileSize(activity, fileSize), fileHash);
            showUpdateDialog();
          } catch (JSONException e) {
            e.printStackTrace();
            finish();
          }
        }
      }
    }else{
      finish();
    }
  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Results with any other request code are ignored here after the super call.
    if (requestCode == 5) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        startDownload();
      } else {
        // If no rationale should be shown after a denial, the user has chosen never to be asked
        // again, so a different message is shown.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this,
            StoragePermissionHelper.STORAGE_PERMISSIONS)) {
          Toast.makeText(this, R.string.permission_storage_never_ask_again, Toast.LENGTH_SHORT)
              .show();
        } else {
          Toast.makeText(this, R.string.permission_storage_denied, Toast.LENGTH_SHORT).show();
        }
      }
    }
  }

  public final void showUpdateDialog() {
    new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
        .setTitle(dialogTitle)
        .setMessage(dialogMessage)
        .setPositiveButton(R.string.update_dialog_btn_update_now, new UpdateDialogListener(this, 1))
        .setNegativeButton(R.string.update_dialog_btn_next_time, new UpdateDialogListener(this, 2))
        .setCancelable(false)
        .show();
  }

  @NeedsPermission({
      Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
  })
  public final void startDownload() {
    // The service receives everything it needs through extras, and gameId is always 1.
    Intent intent = new Intent(getApplicationContext(), DownloadHttpService.class);
    intent.putExtra("http_url", downloadUrl);
    intent.putExtra("version_name", versionName);
    intent.putExtra("hash", fileHash);
    intent.putExtra("size", fileSize);
    intent.putExtra("gameId", 1);
    startService(intent);
    // The screen closes right after handing off, and the service carries on with the download by
    // itself.
    finish();
  }

  @Override public final void onResume() {
    super.onResume();
    if (installPending){
      StoragePermissionHelper.requestStoragePermission(this);
    }
  }
}
