package app.api;

import app.model.container.VideoInfo;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Retrofit service of the video site's bangumi channel.
 */
public interface ChannelApi {

    @GET("video/bangumi/index")
    Observable<List<VideoInfo.VideoItem>> getBangumiIndex();

    /** Every airing bangumi, each with its weekday. */
    @GET("video/bangumi/schedule")
    Observable<List<VideoInfo.VideoItem>> getBangumiSchedule();

    /** The episodes of the bangumi shown in details. */
    @GET("video/bangumi/details")
    Observable<List<VideoInfo.VideoItem>> getBangumiDetails();
}
