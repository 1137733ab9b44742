package game.player.listeners;

import android.view.View;
import android.content.DialogInterface;

import com.ixlerio.app.R;
import com.ixlerio.app.module.game.local.GamePlayerWebViewActivity;
import app.util.ToastPoster;

public final class ImportDialogOkListener implements DialogInterface.OnClickListener {
    public final ImportResultDialogRunnable owner;
    public final boolean imported;

    public ImportDialogOkListener(ImportResultDialogRunnable owner, boolean imported) {
        this.owner = owner;
        this.imported = imported;
    }

    @Override
    public final void onClick(DialogInterface d, int i) {
        this.owner.getClass();
        d.dismiss();
        int newSlot;
        GamePlayerWebViewActivity activity = this.owner.activity;
        // The loading overlay is hidden whether or not anything was imported.
        activity.loadingView.setVisibility(View.GONE);
        if (this.imported) {
            // Selects the slot before the last, e.g. with 7 slots index 5 becomes latestSlot and
            // the selection.
            newSlot = activity.frameQueue.size() - 2;
            activity.latestSlot = newSlot;
            activity.adapter.currentPosition = newSlot;
            ToastPoster.showShortToastRes(R.string.imported_successfully);
            activity.adapter.notifyDataSetChanged();
            activity.recyclerView.smoothScrollToPosition(activity.latestSlot);
        }
    }
}
