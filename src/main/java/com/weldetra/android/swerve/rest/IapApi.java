/*
 * Declares the Retrofit endpoints for in-app purchase and premium data. Retrofit generates the
 * implementation, and each call returns an RxJava Observable that emits a JsonDataResponse
 * wrapping the typed payload. GET calls send their arguments as query parameters, while verify
 * posts a form-encoded body. The response types come from the sibling response package and are
 * read through their getters.
 */
package com.weldetra.android.swerve.rest;

import com.weldetra.android.swerve.rest.response.AccountHoldData;
import com.weldetra.android.swerve.rest.response.PlanConfig;
import com.weldetra.android.swerve.rest.response.PremiumConfigLite;
import com.weldetra.android.swerve.rest.response.UserPlans;
import com.weldetra.android.swerve.rest.response.VerifyStatus;
import com.weldetra.android.trion.rest.JsonDataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface IapApi {

  @GET("iap/account_hold") Observable<JsonDataResponse<AccountHoldData>> fetchAccountHold();

  @GET("premium/config_lite") Observable<JsonDataResponse<PremiumConfigLite>> fetchPremiumConfig(
      @Query("coupon_id") String couponId);

  /**
   * Uses the same plan/fetch path as fetchUserPlans but adds the plan query parameter, filled with
   * the given product id.
   */
  @GET("plan/fetch") Observable<JsonDataResponse<UserPlans>> fetchUserPlan(
      @Query("plan") String productId);

  @GET("plan/fetch") Observable<JsonDataResponse<UserPlans>> fetchUserPlans();

  @GET("premium/subscribe") Observable<JsonDataResponse<String>>
  getIapHtml(@Query("hashtag") String hashtag, @Query("package_name") String packageName,
      @Query("page_source") String pageSource);

  @GET("plan/config") Observable<JsonDataResponse<PlanConfig>> getPlanConfig(
      @Query("package_name") String packageName);

  @GET("premium_rewards_html/fetch")
  Observable<JsonDataResponse<String>> getPremiumRewardsHtml();

  @GET("premium_rewards_redeem_html/fetch")
  Observable<JsonDataResponse<String>> getPremiumRewardsRedeemHtml();

  @GET("premium/yearly")
  Observable<JsonDataResponse<Object>> getYearlyPremiumInfo();

  /**
   * Sends the purchase's package name, order id, product id and token as form fields, and gets a
   * VerifyStatus back.
   */
  @FormUrlEncoded @POST("iap/verify")
  Observable<JsonDataResponse<VerifyStatus>> verify(
      @Field("package_name") String packageName,
      @Field("order_id") String orderId,
      @Field("product_id") String productId,
      @Field("token") String token,
      @Field("alc_glow_id") String glowIdFromAlc);
}
