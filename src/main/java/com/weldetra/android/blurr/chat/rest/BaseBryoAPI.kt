/*
 * Retrofit interface with one suspending GET for the premium GlowGPT status, decoded to
 * GetPremiumGlowGPT inside GlowCompatJson and NetworkResponse.
 */
package com.weldetra.android.blurr.chat.rest

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.GET

interface BaseBryoAPI {
    @GET("premium/glow_gpt")
    suspend fun getPremiumGlowGPT(): NetworkResponse<GlowCompatJson<GetPremiumGlowGPT>, ResponseBody>
}
