/*
 * Callback for the dismiss-prompt request that ignores the outcome. Failures are dropped, and on a
 * response only the error body is closed, when there is one, so its resources are released.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RatingCard$1 implements Callback<NurtureDictionaryResponse> {
  public RatingCard$1() {
  }

  @Override
  public final void onFailure(Call<NurtureDictionaryResponse> call, Throwable th) {
  }

  @Override
  public final void onResponse(Call<NurtureDictionaryResponse> call,
      Response<NurtureDictionaryResponse> response) {
    if (response != null) {
      ResponseBody responseBody = response.errorBody();
      if (responseBody != null) {
        responseBody.close();
      }
    }
  }
}
