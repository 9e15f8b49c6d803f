/*
 * Retrofit interface with one suspending GET that fetches chatbot consent status, decoded to
 * GetUserConsentStatusResponse inside GlowCompatJson and NetworkResponse.
 */
package com.weldetra.android.blurr.chat.rest

import com.weldetra.android.network.GlowCompatJson
import com.weldetra.android.network.NetworkResponse
import okhttp3.ResponseBody
import retrofit2.http.GET

interface BaseForumAPI {
    @GET("aibot/get_user_consent_status")
    suspend fun getUserConsentStatus(): NetworkResponse<GlowCompatJson<GetUserConsentStatusResponse>, ResponseBody>
}
