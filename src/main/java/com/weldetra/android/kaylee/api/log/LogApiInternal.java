/*
 * Declares the Retrofit POST to logs/sync, which sends a request body the caller builds and
 * returns a Call.
 */
package com.weldetra.android.kaylee.api.log;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogApiInternal {
    @POST("logs/sync")
    Call<NurtureDictionaryResponse> sync(@Body RequestBody requestBody);
}
