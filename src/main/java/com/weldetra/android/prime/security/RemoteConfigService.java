/*
 * Declares a Retrofit GET of user/config whose body parses into a JsonDataResponse holding a
 * Config.
 */
package com.weldetra.android.prime.security;

import com.weldetra.android.trion.rest.JsonDataResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface RemoteConfigService {

  @GET("user/config")
  Observable<JsonDataResponse<Config>> getConfig();

}
