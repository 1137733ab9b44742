/*
 * Turns endless-scroll page requests from the recycler list into feedback message loads on the
 * fragment. The page number is stored on the fragment before loadMessages is called, so that load
 * reads the requested page.
 */
package app.feedback2;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.library.recycler.EndlessScrollListener;
import com.ixlerio.app.module.feedback.FeedbackMsgFragment;

public final class FeedbackPageListener extends EndlessScrollListener {
    public final FeedbackMsgFragment fragment;

    @Override
    public final void onLoadMore(int page) {
        FeedbackMsgFragment fragment = this.fragment;
        // While the fragment's loading flag is set the request is dropped, so a second load never
        // starts on top of one already running.
        if (!fragment.loading) {
            fragment.page = page;
            // The load-more view is shown before loading starts.
            fragment.loadMoreView.setVisibility(View.VISIBLE);
            fragment.loadMessages();
        }
    }

    public FeedbackPageListener(FeedbackMsgFragment fragment, LinearLayoutManager manager) {
        super(manager);
        this.fragment = fragment;
    }
}
