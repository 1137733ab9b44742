/*
 * Retrofit GET that pages through a member's submitted videos by mid, page number and page size,
 * parsed as UserContributeInfo.
 */
package app.api;

import com.ixlerio.app.entity.user.UserContributeInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SubmitVideosApi {

    @GET("ajax/member/getSubmitVideos")
    Observable<UserContributeInfo> fetchSubmitVideos(@Query("mid") int mid, @Query("page") int page, @Query("pagesize") int pageSize);

}
