/*
 * Retrofit callback that ignores the result, and a network failure is swallowed silently.
 */
package com.weldetra.android.kaylee.ui.newhome

import com.weldetra.android.kaylee.api.base.NurtureDictionaryResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NurtureDictionaryCallback : Callback<NurtureDictionaryResponse> {
    override fun onResponse(call: Call<NurtureDictionaryResponse>, response: Response<NurtureDictionaryResponse>) {
        // Only an unsuccessful response carries an error body, and closing it frees its resources
        // while any successful body is left untouched.
        response.errorBody()?.close()
    }

    override fun onFailure(call: Call<NurtureDictionaryResponse>, t: Throwable) {}
}
