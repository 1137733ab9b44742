// Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs): the served 0.9 build is made on the old
// support library, which this AndroidX app can't load. A platform AlertDialog with a title, a custom view and
// positive/negative buttons whose callbacks get the dialog and the pressed action; both buttons dismiss it.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ScrollView;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private View customView;
        private boolean wrapInScrollView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            final MaterialDialog dialog = new MaterialDialog(context);
            if (title != null) dialog.setTitle(title);
            if (customView != null) {
                if (wrapInScrollView) {
                    ScrollView scrollView = new ScrollView(context);
                    scrollView.addView(customView);
                    dialog.setView(scrollView);
                } else {
                    dialog.setView(customView);
                }
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, new ButtonListener(dialog, onPositive, DialogAction.POSITIVE));
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, new ButtonListener(dialog, onNegative, DialogAction.NEGATIVE));
            }
            return dialog;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    private static final class ButtonListener implements DialogInterface.OnClickListener {
        private final MaterialDialog dialog;
        private final SingleButtonCallback callback;
        private final DialogAction action;

        ButtonListener(MaterialDialog dialog, SingleButtonCallback callback, DialogAction action) {
            this.dialog = dialog;
            this.callback = callback;
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface d, int which) {
            if (callback != null) callback.onClick(dialog, action);
        }
    }
}
