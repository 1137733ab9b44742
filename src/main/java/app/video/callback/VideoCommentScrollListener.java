/*
 * Loads the next comment page when the endless-scroll base class asks for more. It increments the
 * fragment's page counter before calling loadData, ignores the page argument, and then shows the
 * load-more view, which VideoCommentCallback hides again once a page or an error arrives.
 */
package app.video.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerio.app.module.video.VideoCommentFragment;

import app.library.recycler.EndlessScrollListener;

public final class VideoCommentScrollListener extends EndlessScrollListener {
    public final VideoCommentFragment fragment;

    public VideoCommentScrollListener(VideoCommentFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);

        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore(int page) {
        fragment.page++;
        fragment.loadData();
        fragment.loadMoreView.setVisibility(View.VISIBLE);
    }
}
