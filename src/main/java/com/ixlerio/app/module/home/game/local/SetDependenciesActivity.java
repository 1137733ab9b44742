/*
 * Lets the user view, edit and clear two version requirements for a local game: one for the app
 * itself and one for the WebView. initData fills both values from the launching intent's extras; a
 * tap on either row opens an edit dialog and a long press opens a clear dialog. The shared field
 * selectedType tells both dialogs which of the two values to act on, so each click handler sets it
 * before showing a dialog. Every confirmed edit or clear copies both current values into
 * GlobalState and sets GlobalState.resultCode to 13.
 */
package com.ixlerio.app.module.home.game.local;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.ixlerio.app.R;

import app.base.BaseActivity;
import app.state.GlobalState;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.WebViewVersion;

public class SetDependenciesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_depend_app)
    RelativeLayout layout_depend_app;
    @BindView(R.id.tv_depend_app)
    TextView tv_depend_app;
    @BindView(R.id.layout_depend_webview)
    RelativeLayout layout_depend_webview;
    @BindView(R.id.tv_depend_webview)
    TextView tv_depend_webview;
    @BindView(R.id.tv_depend_app_title)
    TextView tv_depend_app_title;
    @BindView(R.id.tv_depend_webview_title)
    TextView tv_depend_webview_title;

    /**
     * Holds this activity once initData has run; showEditDialog uses it as the Context for its
     * views, so it is null before initData.
     */
    public SetDependenciesActivity activity;

    /**
     * Value of selectedType for the WebView row; the app row uses 0, and -1 means no row has been
     * picked yet.
     */
    public final int TYPE_WEBVIEW = 1;
    /**
     * Null when the intent carries no value or after a clear; an edit confirmed with an empty
     * field stores "" instead of null.
     */
    public String appDependency;
    public String webviewDependency;
    // 0 for the app dependency, TYPE_WEBVIEW for the webview dependency
    public int selectedType = -1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_set_dependencies;
    }

    /**
     * Makes the toolbar the action bar and shows its up arrow, which onOptionsItemSelected turns
     * into a back press.
     */
    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.game_depend);
        setSupportActionBar(mToolbar);
        ActionBar appBar = getSupportActionBar();
        if(appBar != null) appBar.setDisplayHomeAsUpEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void initData(Bundle savedInstanceState) {
        activity = this;
        // Labels are blanked first so that a missing extra leaves the row empty rather than
        // showing layout text.
        tv_depend_app.setText("");
        tv_depend_webview.setText("");
        // Both row titles use the same format string, game_depend_hint, filled with either the app
        // name or the WebView label.
        tv_depend_app_title.setText(getString(R.string.game_depend_hint, getString(R.string.app_name)));
        tv_depend_webview_title.setText(getString(R.string.game_depend_hint, getString(R.string.game_depend_webview)));
        Bundle extras = getIntent().getExtras();
        // With no extras at all, both dependency fields stay null and both rows stay blank.
        if(extras != null) {
            appDependency = extras.getString("extra_local_game_depend_app");
            webviewDependency = extras.getString("extra_local_game_depend_webview");
            if(!TextUtils.isEmpty(appDependency)) tv_depend_app.setText(appDependency);
            if(!TextUtils.isEmpty(webviewDependency)) tv_depend_webview.setText(webviewDependency);
        }
    }

    /**
     * selectedType must be set before showEditDialog, because the dialog reads it when it is built
     * and again when OK is pressed.
     */
    @OnClick({R.id.layout_depend_app, R.id.layout_depend_webview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_depend_app:
                selectedType = 0;
                showEditDialog();
                break;
            case R.id.layout_depend_webview:
                selectedType = TYPE_WEBVIEW;
                showEditDialog();
                break;
        }
    }

    /**
     * A long press sets selectedType the same way as a tap, but opens the clear dialog instead.
     */
    @OnLongClick({R.id.layout_depend_app, R.id.layout_depend_webview})
    public void onLongClick(View view) {
        switch (view.getId()) {
            case R.id.layout_depend_app:
                selectedType = 0;
                showClearDialog();
                break;
            case R.id.layout_depend_webview:
                selectedType = TYPE_WEBVIEW;
                showClearDialog();
                break;
        }
    }

    /**
     * Builds a one-line text field prefilled with the current value, or with the device's own
     * version when no value is set, and on OK stores the text for the row chosen by selectedType.
     */
    public final void showEditDialog() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins of 20dp left and right and 10dp below, converted to pixels by
        // ResourceUtils.dp2px.
        params.setMargins(ResourceUtils.dp2px(20.0F), ResourceUtils.dp2px(0.0F), ResourceUtils.dp2px(20.0F), ResourceUtils.dp2px(10.0F));
        String content = "";
        String desc = "";
        // Prefill example: with webviewDependency null and getChromeMajor returning 120, the field
        // shows "120"; with webviewDependency set to "100", it shows "100".
        if(selectedType == 0) {
            if(TextUtils.isEmpty(appDependency)) {
                content = NetworkUtils.getVersionName(activity);
            } else {
                content = appDependency;
            }
            desc = getString(R.string.game_depend_hint, getString(R.string.app_name));
        } else if(selectedType == TYPE_WEBVIEW) {
            if(TextUtils.isEmpty(webviewDependency)) {
                // Appending "" turns the value into the String the field needs.
                content = WebViewVersion.getChromeMajor(activity) + "";
            } else {
                content = webviewDependency;
            }
            desc = getString(R.string.game_depend_hint, getString(R.string.game_depend_webview));
        }
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        input.setText(content);
        layout.addView(input, params);
        // The AppTheme wrapper gives the dialog the app's style, whatever theme the activity
        // itself uses.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AppTheme));
        builder.setTitle(R.string.game_depend);
        builder.setMessage(desc);
        builder.setView(layout);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // selectedType is read when OK is pressed, not when the dialog was built; the text
                // is stored as typed, with no trimming or checks.
                if(selectedType == 0) {
                    String depend = input.getText().toString();
                    appDependency = depend;
                    tv_depend_app.setText(appDependency);
                } else if(selectedType == TYPE_WEBVIEW) {
                    String depend = input.getText().toString();
                    webviewDependency = depend;
                    tv_depend_webview.setText(webviewDependency);
                }
                // Both dependencies are written on every OK, so the value that was not edited is
                // copied over unchanged.
                GlobalState.resultCode = 13;
                GlobalState.requiredAppVersion = appDependency;
                GlobalState.requiredWebViewVersion = webviewDependency;
            }
        });
        builder.setNegativeButton(R.string.cancel, new CancelClickListener());
        builder.show();
    }

    /**
     * Asks for confirmation, then sets the selected dependency to null and blanks its label;
     * Cancel only dismisses the dialog.
     */
    public final void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme));
        builder.setTitle(R.string.notice_title);
        String type = "";
        if(selectedType == 0) {
            type = getString(R.string.app_name);
        } else if(selectedType == TYPE_WEBVIEW) {
            type = getString(R.string.game_depend_webview);
        }
        // The message is filled with the app name and with the label of the row being cleared,
        // which is "" if selectedType is neither 0 nor TYPE_WEBVIEW.
        builder.setMessage(getString(R.string.remove_dependency_intro, getString(R.string.app_name), type));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(selectedType == 0) {
                    // A cleared value becomes null, so GlobalState receives null for it below, and
                    // the next edit dialog prefills the device version again.
                    appDependency = null;
                    tv_depend_app.setText("");
                } else if(selectedType == TYPE_WEBVIEW) {
                    webviewDependency = null;
                    tv_depend_webview.setText("");
                }
                GlobalState.resultCode = 13;
                GlobalState.requiredAppVersion = appDependency;
                GlobalState.requiredWebViewVersion = webviewDependency;
            }
        });
        builder.setNegativeButton(R.string.cancel, new RemoveCancelClickListener());
        builder.show();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow behaves like the back button; any other item goes to the default
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses the edit dialog without changing any value or GlobalState.
     */
    private static class CancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Dismisses the clear dialog without changing any value or GlobalState.
     */
    private static class RemoveCancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

}
