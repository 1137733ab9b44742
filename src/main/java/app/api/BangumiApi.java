/*
 * Retrofit service whose single GET on bangumi emits a ResponseContainer.
 */
package app.api;

import app.model.container.ResponseContainer;

import retrofit2.http.GET;

import rx.Observable;

public interface BangumiApi {

    @GET("bangumi")
    Observable<ResponseContainer> fetchBangumi();

}
