package com.ixlerio.app.module.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.dialog.DocumentTreeClickListener;
import app.setting.callbacks.GrantQQClickListener;

import butterknife.BindView;

import com.ixlerio.app.R;
import com.ixlerio.app.widget.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for access to QQ's data folder through the system folder picker, the way the splash does:
 * API 30 to 32 open the picker at once, 33 and later explain first (DocumentTreeClickListener).
 * The granted folders are listed; a refusal sets DO_NOT_USE_QQ (GrantQQClickListener).
 */
public class GrantQQActivity extends BaseActivity {

    public static final String QQ_PATH = "primary:Android/data/com.tencent.mobileqq";
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    public static int dismissCode = 0;

    @BindView(R.id.recycle) RecyclerView mRecycle;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.circle_progress) CircleProgressView mCircleProgressView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_grant_qq;
    }

    @Override
    public final void initViews() {
        mToolbar.setTitle(R.string.grant_qq_app);
        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        if (grantedFolders().isEmpty()) {
            mCircleProgressView.startSpinning();
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                    .setTitle(R.string.permission_request)
                    .setMessage(getString(R.string.grant_qq_intro, getString(R.string.app_name)))
                    .setPositiveButton(R.string.allow, new GrantQQClickListener(this, 1))
                    .setNegativeButton(R.string.deny, new GrantQQClickListener(this, 4))
                    .setNeutralButton(R.string.next_time, new GrantQQClickListener(this, 0))
                    .setCancelable(false)
                    .show();
        } else {
            showGrantedOrFinish(0);
        }
    }

    /** The persisted tree grants for the QQ data folder. */
    public final List<String> grantedFolders() {
        String qqTree = DocumentsContract.buildTreeDocumentUri(AUTHORITY, QQ_PATH).toString();
        List<String> folders = new ArrayList<>();
        for (UriPermission permission : getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().toString().equals(qqTree)) folders.add(permission.getUri().toString());
        }
        return folders;
    }

    /** Lists the granted folders, or closes the screen when there is none. */
    public final void showGrantedOrFinish(int code) {
        mCircleProgressView.stopSpinning();
        final List<String> folders = grantedFolders();
        if (folders.isEmpty()) {
            finish();
            return;
        }
        mRecycle.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(Uri.decode(folders.get(position)));
            }

            @Override
            public int getItemCount() {
                return folders.size();
            }
        });
    }

    /** Explains the storage request; OK asks by SDK level (GrantQQClickListener action 3). */
    public final void showStoragePermissionDialog() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(R.string.permission_request)
                .setMessage(getString(R.string.permission_storage_rationale_6, getString(R.string.app_name),
                        getString(R.string.allow), getString(R.string.deny)))
                .setPositiveButton(R.string.allow, new GrantQQClickListener(this, 3))
                .setNegativeButton(R.string.deny, new GrantQQClickListener(this, 6))
                .setNeutralButton(R.string.next_time, new GrantQQClickListener(this, 5))
                .setCancelable(false)
                .show();
    }

    /** API 30 to 32: the folder picker opens at the QQ data folder straight away. */
    public final void requestQqPermission() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(AUTHORITY, QQ_PATH));
        startActivityForResult(intent, 1001);
    }

    /** API 33 and later: a notice names the folder, and Allow opens the picker there. */
    public final void requestQqPermissionFallback() {
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog))
                .setTitle(R.string.permission_request)
                .setMessage(getString(R.string.permission_storage_rationale_7, getString(R.string.app_name),
                        getString(R.string.allow), getString(R.string.deny), QQ_PATH.replace("primary:", "")))
                .setPositiveButton(R.string.allow, new DocumentTreeClickListener(1, this, QQ_PATH))
                .setNegativeButton(R.string.deny, new GrantQQClickListener(this, 6))
                .setNeutralButton(R.string.next_time, new GrantQQClickListener(this, 5))
                .setCancelable(false)
                .show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            // The picked tree's read and write grant is kept across restarts.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                getContentResolver().takePersistableUriPermission(data.getData(),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            showGrantedOrFinish(resultCode);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
