package app.api;

import app.model.container.ResponseContainer;
import app.model.container.VideoInfo;

import app.search.bean.SearchTagBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service of the video site's home pages, video details and comments.
 */
public interface HomeApi {

    @GET("video/attention")
    Observable<ResponseContainer> getAttention();

    /** A named list of the site: "activities", "topics". */
    @GET("video/{name}")
    Observable<List<VideoInfo.VideoItem>> getList(@Path("name") String name);

    @GET("video/bangumi/recommend")
    Observable<List<VideoInfo.VideoItem>> getBangumiRecommend();

    @GET("video/special/{id}")
    Observable<VideoInfo> getSpecialInfo(@Path("id") int id);

    @GET("video/special/{id}/videos")
    Observable<List<VideoInfo.VideoItem>> getSpecialVideos(@Path("id") int id, @Query("type") int type, @Query("page") int page);

    @GET("video/details/{aid}")
    Observable<VideoInfo> getVideoDetails(@Path("aid") int aid);

    @GET("video/comments/{aid}")
    Observable<List<VideoInfo.VideoItem>> getVideoComments(@Path("aid") int aid, @Query("page") int page);

    /** One page of search results of a kind: "archive", "bangumi", "upper", "movie". */
    @GET("video/search/{type}")
    Observable<SearchTagBean.SearchTagGroup> search(@Path("type") String type, @Query("keyword") String keyword,
                                                   @Query("page") int page, @Query("pagesize") int pageSize);

    /** The game centre's list, as the JSON text GameCentreCallback parses. */
    @GET("video/games")
    Observable<okhttp3.ResponseBody> getGames();
}
