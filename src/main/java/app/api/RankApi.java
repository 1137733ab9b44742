/*
 * Retrofit service for ranking lists and video home content: banners, recommendations and
 * per-region sections.
 */
package app.api;

import app.model.json.RankDetailInfo;
import app.model.json.RankListInfo;

import model.BannerInfo;
import model.RecommendInfo;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface RankApi {

    @GET("index/rank/{type}")
    Observable<RankListInfo> fetchRank(@Path("type") String type);

    /**
     * Same path as fetchRank; only the type the reply is parsed into differs.
     */
    @GET("index/rank/{type}")
    Observable<RankDetailInfo> fetchRankDetail(@Path("type") String type);

    @GET("video/banners")
    Observable<BannerInfo> getBanners();

    @GET("video/recommends")
    Observable<RecommendInfo> getRecommends();

    /** A region's content in sections. */
    @GET("video/region/{id}")
    Observable<RecommendInfo> getRegionContent(@Path("id") int id);

}
