package app.video.callback;

import com.ixlerio.app.module.video.VideoDetailsActivity;

import rx.functions.Action1;

/**
 * Raw Action1: call accepts any emitted value, and mode is fixed at construction.
 */
public final class VideoDetailsCallback implements Action1 {
    public final int mode;
    public final VideoDetailsActivity activity;

    public VideoDetailsCallback(VideoDetailsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void call(Object object) {
        // 两个分支都总是抛出 NullPointerException
        switch (mode) {
            case 0:
                throw null;
            default:
                throw null;
        }
    }
}
