/*
 * Retrofit GET that fetches a member card by the mid query parameter, parsed as CardInfo.
 */
package app.api;

import app.bean.user.CardInfo;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MemberApi {

    @GET("api/member/getCardByMid")
    Observable<CardInfo> fetchMemberCard(@Query("mid") int mid);

}
