/*
 * Retrofit service for a news backend, where most relative paths begin with an API version segment
 * supplied per call as ver. Account and posting calls send multipart bodies or form fields
 * carrying uid and sid, while lookups put those values into the path. Two calls take a full URL
 * instead of a versioned path: one downloads a raw body, the other reads metadata for a page.
 */
package app.api;

import java.util.List;

import com.ixlerio.app.entity.node.NodeBooleanResponseInfo;
import com.ixlerio.app.entity.node.NodeIdResponseInfo;
import com.ixlerio.app.entity.node.NodeMetaResponseInfo;
import com.ixlerio.app.entity.node.NodeNewsBean;
import com.ixlerio.app.entity.node.NodeTimestampResponseInfo;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface NodeApi {

    /**
     * Versioned multipart calls expect the caller to build the body with credentials and files;
     * replies report an id or a boolean.
     */
    @POST("{ver}/signin")
    Observable<NodeIdResponseInfo> signIn(@Path("ver") String ver, @Body MultipartBody body);

    @POST("{ver}/postavatar")
    Observable<NodeBooleanResponseInfo> uploadAvatar(@Path("ver") String ver, @Body MultipartBody body);

    @POST("{ver}/postnews")
    Observable<NodeIdResponseInfo> postNews(@Path("ver") String ver, @Body MultipartBody body);

    @GET("{ver}/checkupdate")
    Observable<NodeTimestampResponseInfo> checkUpdate(@Path("ver") String ver);

    @FormUrlEncoded
    @POST("{ver}/postnickname")
    Observable<NodeBooleanResponseInfo> postNickname(@Path("ver") String ver, @Field("uid") int uid, @Field("sid") String sid, @Field("nickname") String nickname);

    @FormUrlEncoded
    @POST("{ver}/delnews")
    Observable<NodeBooleanResponseInfo> deleteNews(@Path("ver") String ver, @Field("uid") int uid, @Field("sid") String sid, @Field("id") long nid);

    @FormUrlEncoded
    @POST("{ver}/like")
    Observable<NodeBooleanResponseInfo> likeNews(@Path("ver") String ver, @Field("uid") int uid, @Field("sid") String sid, @Field("id") long nid);

    /**
     * uid and sid are path segments here, so Retrofit percent-encodes a sid containing a slash or
     * another reserved character rather than letting it split the path.
     */
    @GET("{ver}/isadmin/{uid}/{sid}")
    Observable<NodeBooleanResponseInfo> isAdmin(@Path("ver") String ver, @Path("uid") int uid, @Path("sid") String sid);

    @GET("{ver}/islike/{uid}/{sid}/{id}")
    Observable<NodeBooleanResponseInfo> isLiked(@Path("ver") String ver, @Path("uid") int uid, @Path("sid") String sid, @Path("id") long nid);

    @GET("{ver}/news/{id}")
    Observable<NodeNewsBean> fetchNews(@Path("ver") String ver, @Path("id") long nid);

    /**
     * The page number is a path segment, and the reply must be a JSON array of news beans, not a
     * wrapper object.
     */
    @GET("{ver}/list/{page}")
    Observable<List<NodeNewsBean>> listNews(@Path("ver") String ver, @Path("page") int page);

    /**
     * Read whole on the io thread: the caller's lifecycle binding cancels the call as soon as it
     * completes there, which would close a streamed body before the main thread reads it.
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

    @GET("")
    Observable<NodeMetaResponseInfo> fetchUrl(@Url String url);
}
