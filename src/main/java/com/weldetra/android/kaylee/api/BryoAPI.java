/*
 * Declares one Retrofit GET call to user/abt/signup, whose JSON object reply arrives through an
 * RxJava Observable.
 */
package com.weldetra.android.kaylee.api;

import com.weldetra.android.trion.rest.JsonDataResponse;
import com.google.gson.JsonObject;

import retrofit2.http.GET;

import rx.Observable;

public interface BryoAPI {

  @GET("user/abt/signup")
  Observable<JsonDataResponse<JsonObject>> getSignUpABTest();

}
