/*
 * Declares the Retrofit endpoints for the home screen's toast pop-up, navigation-bar icon and
 * quick access cards, plus a user lgp_group lookup. Each call is a suspend function returning a
 * NetworkResponse typed with ResponseBody as its second parameter, and all but logHomePop wrap the
 * decoded body in GlowCompatJson. logHomePop posts form fields and expects no body, while the GETs
 * send their arguments in the query string.
 */
package com.weldetra.android.kaylee.api.app

import com.weldetra.android.kaylee.model.HomeNavIcon
import com.weldetra.android.kaylee.model.HomePop
import com.weldetra.android.kaylee.model.LgpGroup
import com.weldetra.android.kaylee.model.QuickAccessCardsResponse
import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AppApi {

  @FormUrlEncoded
  @POST("home/home_toast_popup/imp")
  suspend fun logHomePop(
      @Field("app_open_day") appOpenDay: Int,
      @Field("htp_identifier") identifier: String,
  ): NetworkResponse<Unit, ResponseBody>

  @GET("home/home_toast_popup")
  suspend fun getHomePop(
      @Query("app_open_day") appOpenDay: Int,
      @Query("onboarded") onboarded: Int,
  ): NetworkResponse<GlowCompatJson<HomePop>, ResponseBody>

  @GET("home/home_navbar_icon")
  suspend fun getHomeNavIcon(
      @Query("app_open_day") appOpenDay: Int,
  ): NetworkResponse<GlowCompatJson<HomeNavIcon>, ResponseBody>

  @GET("user/lgp_group")
  suspend fun getLgpGroup(): NetworkResponse<GlowCompatJson<LgpGroup>, ResponseBody>

  @GET("home/quick_access_cards")
  suspend fun getQuickAccessCards(): NetworkResponse<GlowCompatJson<QuickAccessCardsResponse>, ResponseBody>

}
