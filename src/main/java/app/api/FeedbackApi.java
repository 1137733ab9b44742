/*
 * Retrofit service for the app's own backend, covering feedback threads, analytics reports, the
 * changelog, crash upload and account actions, each returned as an RxJava Observable. Form calls
 * post short one- or two-letter field keys. The multipart calls take a body the caller builds
 * whole, so part names are set outside this interface. Requests only run once the Observable is
 * subscribed, and the base URL comes from the Retrofit instance that creates the proxy.
 */
package app.api;

import com.ixlerio.app.entity.GeneralResponseInfo;
import com.ixlerio.app.entity.changelog.ChangelogResponseInfo;
import com.ixlerio.app.entity.feedback.FeedbackInfo;
import com.ixlerio.app.entity.feedback.FeedbackMsgInfo;
import com.ixlerio.app.entity.feedback.FeedbackResponseInfo;

import app.bean.user.UserLoginInfo;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FeedbackApi {

    /**
     * This overload is keyed by a feedback thread: it sends the feedback id, title id and state,
     * plus a long value under n, and answers with FeedbackResponseInfo.
     */
    @FormUrlEncoded
    @POST("app/v2/af")
    Observable<FeedbackResponseInfo> reportAnalytics(@Field("i") int event_id, @Field("fi") int feedback_id, @Field("ti") int title_id, @Field("st") int state, @Field("di") String device_id, @Field("c") String code, @Field("b") String brand, @Field("m") String model, @Field("o") String os, @Field("v") String version, @Field("w") String wh, @Field("u") String package_name, @Field("n") long time);

    /**
     * Shares its name with the form above, but the overloads differ in arity and in the type sent
     * under n (String here, long there). This one posts to agl and answers with
     * GeneralResponseInfo.
     */
    @FormUrlEncoded
    @POST("app/v2/agl")
    Observable<GeneralResponseInfo> reportAnalytics(@Field("i") int event_id, @Field("t") int type, @Field("e") int events, @Field("gn") String game_name, @Field("di") String device_id, @Field("b") String brand, @Field("m") String model, @Field("o") String os, @Field("v") String version, @Field("w") String wh, @Field("u") String package_name, @Field("n") String name);

    @FormUrlEncoded
    @POST("app/v2/cl")
    Observable<ChangelogResponseInfo> getChangelog(@Field("i") int event_id);

    @FormUrlEncoded
    @POST("app/v2/dgl")
    Observable<GeneralResponseInfo> fetchLocalGames(@Field("i") int event_id, @Field("di") String di);

    /**
     * Deletes feedback thread i of device di.
     */
    @FormUrlEncoded
    @POST("app/v2/df")
    Observable<GeneralResponseInfo> deleteFeedback(@Field("i") int feedback_id, @Field("di") String device_id);

    /**
     * Wrapped in Response so the caller can read the HTTP status and headers as well as the parsed
     * FeedbackInfo. A non-2xx reply then arrives as a value rather than as an error.
     */
    @FormUrlEncoded
    @POST("app/v2/fpl")
    Observable<Response<FeedbackInfo>> fetchFeedbackList(@Field("i") int event_id, @Field("s") String sid, @Field("p") int page, @Field("u") String package_name);

    /**
     * Pages through the messages of one feedback thread fi, using session id s and page p.
     */
    @FormUrlEncoded
    @POST("app/v2/fml")
    Observable<FeedbackMsgInfo> getFeedbackMessages(@Field("i") int event_id, @Field("s") String sid, @Field("p") int page, @Field("fi") int feedback_id, @Field("u") String package_name);

    /**
     * Purchase, session, login and profile calls sit outside the v2 prefix and all answer with
     * UserLoginInfo.
     */
    @FormUrlEncoded
    @POST("app/pp")
    Observable<UserLoginInfo> submitPurchase(@Field("i") int event_id, @Field("s") String sid, @Field("o") String orderNo, @Field("n") String package_name);

    @FormUrlEncoded
    @POST("app/so")
    Observable<UserLoginInfo> logout(@Field("i") int event_id, @Field("s") String sid);

    /**
     * Unlike the other form calls, no event id is sent; fields u, p, d and m go as given.
     */
    @FormUrlEncoded
    @POST("app/si")
    Observable<UserLoginInfo> login(@Field("u") String u, @Field("p") String p, @Field("d") String d, @Field("m") int m);

    /**
     * The multipart calls send a body the caller assembled, including its boundary and part names.
     */
    @POST("app/v2/crash")
    Observable<FeedbackResponseInfo> uploadCrashLog(@Body MultipartBody body);

    @POST("app/v2/afi")
    Observable<FeedbackResponseInfo> submitFeedback(@Body MultipartBody body);

    @POST("app/pa")
    Observable<UserLoginInfo> uploadAvatar(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("app/pn")
    Observable<UserLoginInfo> editNickname(@Field("i") int event_id, @Field("s") String sid, @Field("n") String n);

    /**
     * Field i carries the user id here, where the other form calls send an event id.
     */
    @FormUrlEncoded
    @POST("app/pw")
    Observable<UserLoginInfo> editPassword(@Field("i") int uid, @Field("s") String sid, @Field("o") String old_password, @Field("p") String new_password);

}
