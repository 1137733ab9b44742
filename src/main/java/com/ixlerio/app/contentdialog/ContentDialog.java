package com.ixlerio.app.contentdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlerio.app.R;
import com.ixlerio.app.core.Callback;

import app.listeners.ContentDialogClickListener;

/**
 * A small dialog with a title or message, an optional text field and OK / Cancel buttons. OK hands
 * the entered text to the callback (prompt) or runs the action (confirm); both buttons close it.
 */
public class ContentDialog extends Dialog {
    public final EditText input;
    public Callback onConfirmText;
    public Runnable onConfirm;

    public ContentDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_dialog);
        input = findViewById(R.id.ETInput);
        findViewById(R.id.BTConfirm).setOnClickListener(new ContentDialogClickListener(this, 0));
        findViewById(R.id.BTCancel).setOnClickListener(new ContentDialogClickListener(this, 1));
    }

    public static ContentDialog prompt(Context context, int titleResId, String initialText, Callback callback) {
        ContentDialog dialog = new ContentDialog(context);
        ((TextView) dialog.findViewById(R.id.TVMessage)).setText(titleResId);
        dialog.input.setVisibility(View.VISIBLE);
        if (initialText != null) dialog.input.setText(initialText);
        dialog.onConfirmText = callback;
        dialog.show();
        return dialog;
    }

    public static ContentDialog confirm(Context context, int messageResId, Runnable action) {
        ContentDialog dialog = new ContentDialog(context);
        ((TextView) dialog.findViewById(R.id.TVMessage)).setText(messageResId);
        dialog.onConfirm = action;
        dialog.show();
        return dialog;
    }

    public static void onFirstButtonClick(ContentDialog dialog, View view) {
        dialog.dismiss();
        if (dialog.onConfirmText != null) {
            String text = dialog.input.getText().toString().trim();
            if (!text.isEmpty()) dialog.onConfirmText.call(text);
        }
        if (dialog.onConfirm != null) dialog.onConfirm.run();
    }

    public static void onSecondButtonClick(ContentDialog dialog, View view) {
        dialog.dismiss();
    }
}
