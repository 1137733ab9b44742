/*
 * Retrofit GET of hotwords with fixed key query parameters written into the path, parsed as
 * HotwordInfo.
 */
package app.api;

import app.model.json.HotwordInfo;

import retrofit2.http.GET;

import rx.Observable;

public interface HotwordApi {

    @GET("main/hotword?access_key=YOUR_ACCESS_KEY&actionKey=appkey&appkey=YOUR_APP_KEY")
    Observable<HotwordInfo> fetchHotwords();

}
