/*
 * Moshi model of the consent-status payload. The wire key can_use_chatbot is stored as show, and
 * every field is nullable.
 */
package com.weldetra.android.blurr.chat.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetUserConsentStatusResponse(
    @Json(name = "can_use_chatbot") val show: Boolean?,
    @Json(name = "consent_status") val consentStatus: Int?,
    @Json(name = "icon") val icon: String?,
    @Json(name = "link") val link: String?
) {
    companion object
}
