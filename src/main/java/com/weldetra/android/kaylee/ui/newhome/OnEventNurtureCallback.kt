/*
 * Retrofit callback for a nurture dictionary request that ignores the outcome; it only closes the
 * error body when one is present.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

private class OnEventNurtureCallback : Callback<NurtureDictionaryResponse> {
  override fun onResponse(call: Call<NurtureDictionaryResponse>,
                          response: Response<NurtureDictionaryResponse>) {
    // Successful bodies are not read, and failures in onFailure are dropped without logging.
    response.errorBody()?.close()
  }

  override fun onFailure(call: Call<NurtureDictionaryResponse>, t: Throwable) {
  }
}
