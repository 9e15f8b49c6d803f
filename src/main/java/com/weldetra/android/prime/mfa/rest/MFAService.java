/*
 * Retrofit interface for the multi-factor authentication endpoints under user/mfa: reading the
 * status, turning it off, sending a code to a phone number, verifying a code, and turning it on
 * with country code, phone number and code. Each call returns an rx Observable, and the
 * form-encoded calls send their arguments as form fields named in their annotations.
 */
package com.weldetra.android.prime.mfa.rest;

import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.rest.JsonResponse;
import com.google.gson.JsonObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface MFAService {
  @GET("user/mfa")
  Observable<JsonDataResponse<JsonObject>> getStatus();

  @POST("user/mfa/turn_off")
  Observable<JsonDataResponse<JsonObject>> turnOff();

  @FormUrlEncoded
  @POST("user/mfa/turn_on")
  Observable<JsonResponse> turnOn(
      @Field("country_code") String countryCode,
      @Field("phone_number") String phoneNumber,
      @Field("code") String code
  );

  @FormUrlEncoded
  @POST("user/mfa/verify_code")
  Observable<JsonDataResponse<JsonObject>> verify(
      @Field("country_code") String countryCode,
      @Field("phone_number") String phoneNumber,
      @Field("code") String code);

  @FormUrlEncoded
  @POST("user/mfa/send_code")
  Observable<JsonResponse> getCode(@Field("country_code") String countryCode,
      @Field("phone_number") String phoneNumber);
}
