/*
 * Runnable that creates a new dialog from the stored builder and shows it, once per run.
 */
package app.dialogs;

import android.app.AlertDialog;

public final class ShowDialogTask implements Runnable {
    public final AlertDialog.Builder builder;

    public ShowDialogTask(AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void run() {
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
