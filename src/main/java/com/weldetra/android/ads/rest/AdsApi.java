package com.weldetra.android.ads.rest;

import com.weldetra.android.trion.rest.JsonDataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit call sent as a form-encoded POST with one field, ad_unit, set to adUnitName.
 */
public interface AdsApi {
  /**
   * Query this endpoint for the DFP ad unit id based on the given internal name.
   */
  @FormUrlEncoded
  @POST("dfp/ad_unit_id")
  Observable<JsonDataResponse<DFPAdUnitIdResponse>> getDFPAdUnitId(
      @Field("ad_unit") String adUnitName);

}
