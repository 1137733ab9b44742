package app.video.callback;

import android.view.View;

import app.model.container.VideoInfo;

import com.ixlerio.app.module.video.VideoCommentFragment;

import java.util.List;

import rx.functions.Action1;

/**
 * Mode 0 adds a page of comments. Any non-zero mode ignores the emitted value and hides both the load-more and loading views.
 */
public final class VideoCommentCallback implements Action1 {
    public final VideoCommentFragment fragment;
    public final int mode;

    public VideoCommentCallback(VideoCommentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object object) {
        switch (mode) {
            case 0:
                // Adds the page, then hides the views like the error branch.
                fragment.adapter.addSection(null, (List<VideoInfo.VideoItem>) object);
                fragment.adapter.notifyDataSetChanged();
            default:
                fragment.loadMoreView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
