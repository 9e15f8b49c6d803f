/*
 * Retrofit interface; each method returns an RxJava Observable of JsonDataResponse, covering
 * bundle config lookup, purchase verification by form POST, and user plan fetching.
 */
package com.weldetra.android.freeway.rest;

import com.weldetra.android.freeway.premium.model.RNVerifyStatus;
import com.weldetra.android.freeway.premium.model.UserPlans;
import com.weldetra.android.freeway.rest.response.BundleConfig;
import com.weldetra.android.trion.rest.JsonDataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RNApi {
  /**
   * Sends the currently held bundle version as a query parameter.
   */
  @GET("rn/get_latest_bundle")
  Observable<JsonDataResponse<BundleConfig>> getLatestBundleConfig(@Query("bundle_version") String existingVersion);

  /**
   * Sends six url-encoded form fields; the reply's status maps to RNVerifyStatus.Status codes.
   */
  @FormUrlEncoded
  @POST("iap/verify")
  Observable<JsonDataResponse<RNVerifyStatus>> verify(
      @Field("package_name") String packageName,
      @Field("order_id") String orderId,
      @Field("product_id") String productId,
      @Field("token") String purchaseToken,
      @Field("alc_glow_id") String mainUserId,
      @Field("store") String store);

  @GET("plan/fetch")
  Observable<JsonDataResponse<UserPlans>> fetchUserPlans();
}
