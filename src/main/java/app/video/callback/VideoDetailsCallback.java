/*
 * Routes a video-details result into VideoDetailsActivity. The emitted object is cast according to
 * the mode fixed at construction, and on success the title, cover and introduction fragment are
 * updated in that order from one VideoInfo.
 */
package app.video.callback;

import app.model.container.VideoInfo;
import app.util.ToastPoster;

import com.ixlerio.app.module.video.VideoDetailsActivity;

import rx.functions.Action1;

/**
 * Raw Action1: mode 0 shows the loaded VideoInfo, any other mode the error's message.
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
        switch (mode) {
            case 0: {
                // A value of any other type in mode 0 throws ClassCastException.
                VideoInfo info = (VideoInfo) object;
                activity.setTitle(info.title);
                activity.showCover(info.cover);
                activity.introductionFragment.show(info);
                break;
            }
            default:
                // String.valueOf turns a null message into the text "null", so the toast is never
                // given null.
                ToastPoster.showShortToast(String.valueOf(((Throwable) object).getMessage()));
                break;
        }
    }
}
