package app.listeners;

import android.view.View;

import com.ixlerio.app.contentdialog.ContentDialog;

/** All-purpose click listener for {@link ContentDialog} that calls one of two methods in the content dialog depending on its kind. */
public final class ContentDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ContentDialog dialog;

    public ContentDialogClickListener(ContentDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 routes to the first button handler; any other value, negative ones included,
        // routes to the second.
        switch (kind) {
            case 0:
                ContentDialog.onFirstButtonClick(dialog, v);
                break;
            default:
                ContentDialog.onSecondButtonClick(dialog, v);
                break;
        }
    }
}
