package app.api;

import app.model.json.RankDetailInfo;
import app.model.json.RankListInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface RankApi {

    /**
     * Both methods hit the same path; only the type the response is parsed into differs.
     */
    @GET("index/rank/{type}")
    Observable<RankListInfo> fetchRank(@Path("type") String type);

    @GET("index/rank/{type}")
    Observable<RankDetailInfo> fetchRankDetail(@Path("type") String type);

}
