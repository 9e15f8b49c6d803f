/*
 * Retrofit endpoints on user/gdpr: a GET that returns the GDPR payload, and a POST with no body
 * that records acceptance.
 */
package com.weldetra.android.prima.rest;

import com.weldetra.android.prima.gdpr.GDPRResponse;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface GDPRApi {

  @GET("user/gdpr")
  Observable<JsonDataResponse<GDPRResponse>> getGDPR();

  /**
   * Uses the same path as the GET and returns only the status response.
   */
  @POST("user/gdpr")
  Observable<JsonResponse> acceptGDPR();

}
