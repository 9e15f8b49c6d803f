/*
 * Declares Retrofit endpoints whose relative paths resolve under the client's base URL; most are
 * suspend functions returning a JsonDataResponse envelope, and the sign-up test is also offered as
 * an rx Observable.
 */
package com.weldetra.android.kaylee.api

import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.JsonObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

interface BryoAPI {

  @GET("lgp/has_uncompleted_lgp_events")
  suspend fun hasUncompletedLgpEvents(): JsonDataResponse<HasUncompletedLgpEvents>

  /**
   * The four popup fields go out as a form-encoded body, with popAt sent as the Long's decimal
   * text.
   */
  @FormUrlEncoded
  @POST("user/record_popup")
  suspend fun recordPopup(
    @Field("popup_type") popupType: String,
    @Field("popup_group") popupGroup: String,
    @Field("popup_at") popAt: Long,
    @Field("popup_id") popId: String,
  ): JsonDataResponse<Any>

  @GET("user/abt/signup")
  suspend fun signUpABTest(): JsonDataResponse<JsonObject>

  /** The same sign-up test for Java callers, as an rx Observable. */
  @GET("user/abt/signup")
  fun getSignUpABTest(): Observable<JsonDataResponse<JsonObject>>

  @POST("premium/yearly_v2")
  suspend fun getFreetrialTest(): JsonDataResponse<FreetrialData>
}
