/*
 * Forwards a tap on the media grid's add-image tile to the adapter's item listener.
 */
package app.drag;

import android.view.View;

import com.ixlerio.app.module.home.node.HomeNodeItemHolder;

public final class AddImageClickListener implements View.OnClickListener {
    public final LocalMediaAdapter adapter;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time rather than at bind time, and it must be a
        // HomeNodeItemHolder for the cast to succeed.
        LocalMediaAdapter.OnItemClickListener listener = adapter.clickListener;
        if (listener != null) {
            ((HomeNodeItemHolder) listener).onAddPicClick();
        }
    }

    public AddImageClickListener(LocalMediaAdapter adapter) {
        this.adapter = adapter;
    }
}
