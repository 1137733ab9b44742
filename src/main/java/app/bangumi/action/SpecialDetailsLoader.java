/*
 * Stores an emitted VideoInfo on the activity, then returns the home service's getSpecialVideos
 * request. That request is built from the activity's specialId and specialType with a third
 * argument of 1.
 */
package app.bangumi.action;

import com.ixlerio.app.module.home.bangumi.SpecialDetailsActivity;

import rx.functions.Func1;

import app.model.container.VideoInfo;
import app.net.ApiClientFactory;

public final class SpecialDetailsLoader implements Func1 {
    public final SpecialDetailsActivity activity;

    @Override
    public final Object call(Object obj) {
        // Stored before the request is built, so the activity holds the info once the next stage
        // runs.
        this.activity.videoInfo = (VideoInfo) obj;
        return ApiClientFactory.createHomeService().getSpecialVideos(this.activity.specialId, this.activity.specialType, 1);
    }

    public SpecialDetailsLoader(SpecialDetailsActivity specialDetailsActivity) {
        this.activity = specialDetailsActivity;
    }
}
