package app.video.callback;

import android.view.View;

import com.ixlerio.app.module.video.VideoCommentFragment;

import rx.functions.Action1;

/**
 * Any non-zero mode ignores the emitted value and hides both the load-more and loading views.
 */
public final class VideoCommentCallback implements Action1 {
    public final VideoCommentFragment fragment;
    public final int mode;

    public VideoCommentCallback(VideoCommentFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void call(Object object) {
        switch (mode) {
            case 0:
                // 此分支总是抛出 NullPointerException
                throw null;
            default:
                fragment.loadMoreView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);
                break;
        }
    }
}
