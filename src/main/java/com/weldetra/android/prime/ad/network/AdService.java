/*
 * Retrofit calls for ads: a form-encoded POST reports a dismissal, and a GET fetches the ad for
 * one placement.
 */
package com.weldetra.android.prime.ad.network;

import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface AdService {
  @FormUrlEncoded
  @POST("ad/dismiss")
  Observable<JsonResponse> dismissAd(
      @Field("ad_id") String adId,
      @Field("placement_id") String placementId,
      @Field("reason") int reason);

  /**
   * The data is typed Object, so Gson yields generic maps, lists or primitives rather than a
   * SponsorAd.
   */
  @GET("ad/placement")
  Observable<JsonDataResponse<Object>> getAdByPlacementId(
      @Query("placement_id") String placementId);
}
