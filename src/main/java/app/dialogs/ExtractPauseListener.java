/*
 * Cycles the extraction progress dialog's details state, kept as two flags on the activity, then
 * has the activity redraw the details view.
 */
package app.dialogs;

import android.view.View;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

public final class ExtractPauseListener implements View.OnClickListener {

    public final AddLocalGameActivity activity;

    public ExtractPauseListener(AddLocalGameActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        AddLocalGameActivity a = activity;
        // An expanded list collapses fully. Hidden details open as the expanded list when
        // extraction is aborted, succeeded or pending, and as plain details otherwise. Shown
        // details close.
        if (a.listExpanded) {
            a.listExpanded = false;
            a.detailsShown = false;
        } else if (!a.detailsShown) {
            if (a.extractAborted || a.extractSucceeded || a.extractPending) {
                a.listExpanded = true;
            } else {
                a.detailsShown = true;
            }
        } else {
            a.detailsShown = false;
        }
        a.updateDetailsView();
    }

}
