/*
 * Declares Retrofit calls under user/. Privacy is read as a typed Privacy and written from a raw
 * JsonObject body. Agreements are fetched as NewAgreements, then accepted or marked shown by id.
 */
package com.weldetra.android.prime.service;

import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface UserApi {

  @GET("user/privacy")
  Observable<JsonDataResponse<Privacy>> getPrivacy();

  @POST("user/privacy")
  Observable<JsonObject> updatePrivacy(@Body JsonObject body);

  @GET("user/new_agreements")
  Observable<JsonDataResponse<NewAgreements>> getNewAgreements();

  /**
   * FormUrlEncoded sends the id as an agreement_id form field, not as a JSON body.
   */
  @FormUrlEncoded
  @POST("user/accept_new_agreement")
  Observable<JsonObject> acceptAgreementUpdate(
      @Field("agreement_id") String id);

  @FormUrlEncoded
  @POST("user/make_new_agreement_shown")
  Observable<JsonObject> markAgreementShown(
      @Field("agreement_id") String id);

}
