package app.api;

import model.LiveAppIndexData;

import retrofit2.http.GET;

import rx.Observable;

/**
 * Retrofit service of the video site's live index.
 */
public interface IndexService {

    @GET("video/live")
    Observable<LiveAppIndexData> getLiveIndex();
}
