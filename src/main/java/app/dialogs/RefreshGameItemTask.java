package app.dialogs;

import com.ixlerio.app.module.home.game.local.AddLocalGameActivity;

/** A task that updates the counter and, when the list is expanded, refreshes the item at the given position. */
public final class RefreshGameItemTask implements Runnable {
    public final int position;
    public final AddLocalGameActivity activity;

    public RefreshGameItemTask(AddLocalGameActivity activity, int position){
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        AddLocalGameActivity target = activity;
        target.updateCounter();
        // The counter is always updated; the row at position is redrawn only while the list is
        // expanded.
        if (target.listExpanded) target.extractAdapter.notifyItemChanged(position);
    }
}
