/*
 * Handles a dialog button by launching the system folder picker (ACTION_OPEN_DOCUMENT_TREE) with
 * request code 1001, so the pick comes back to the activity's onActivityResult. The activity field
 * must be a SplashActivity when actionId is 0 and the imported granting activity otherwise,
 * because each branch casts it. The picker starts at a document on the external storage documents
 * provider and asks for persistable read and write access to the chosen tree.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.activity.ComponentActivity;

import com.ixlerio.app.module.common.SplashActivity;
import com.ixlerio.app.module.setting.GrantQQActivity;

public final class DocumentTreeClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final String documentId;
    private final int actionId;

    public DocumentTreeClickListener(final int actionId, final Activity activity, final String documentId) {
        this.actionId = actionId;
        this.activity = activity;
        this.documentId = documentId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (actionId) {
            case 0: {
                Activity splashActivity = (SplashActivity) activity;
                int dialogShowed = SplashActivity.placeholder;
                // documentId is resolved against the external storage documents provider, and the
                // resulting URI is passed as INITIAL_URI so the picker opens at that location.
                Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", documentId);
                // Both spellings of the SHOW_ADVANCED extra are set alongside the starting URI.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                        .putExtra("android.provider.extra.SHOW_ADVANCED", true)
                        .putExtra("android.content.extra.SHOW_ADVANCED", true)
                        .putExtra("android.provider.extra.INITIAL_URI", uri);
                // Read/write access to the picked tree, kept across restarts
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                // Request code 1001 lets the result handler tell this pick apart from its other
                // requests.
                splashActivity.startActivityForResult(intent, 1001);
                break;
            }
            default: {
                ComponentActivity granter = (GrantQQActivity) activity;
                int dialogShowed = GrantQQActivity.dismissCode;
                // Below API 33 (TIRAMISU) this branch launches nothing, and the press only closes
                // the dialog.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Uri uri = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", this.documentId);
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                            .putExtra("android.provider.extra.SHOW_ADVANCED", true)
                            .putExtra("android.content.extra.SHOW_ADVANCED", true)
                            .putExtra("android.provider.extra.INITIAL_URI", uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                    granter.startActivityForResult(intent, 1001);
                    return;
                }
                break;
            }
        }
    }
}
