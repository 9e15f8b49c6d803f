/*
 * Receives the result of the like request sent from InsightAdapter and discards it. Failures are
 * dropped, and on a response only the error body, if there is one, is closed.
 */
package com.weldetra.android.kaylee.ui.genius

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeInsightCallback : Callback<NurtureDictionaryResponse> {
  
  // Failures are ignored
  override fun onFailure(call: Call<NurtureDictionaryResponse>, t: Throwable) {}
  
  override fun onResponse(
      call: Call<NurtureDictionaryResponse>,
      response: Response<NurtureDictionaryResponse>
  ) {
    // Close the returned ResponseBody, if any
    response.errorBody()?.close()
  }
}
