/*
 * Screens success responses for an MFA challenge before subclasses see them. A response code of
 * 1030001 is thrown as an MFAException, filled from the mfa object in the response data when
 * present. Any other response is cast to T and passed to onSuccess.
 */
package com.weldetra.android.prime.mfa.rest

import com.weldetra.android.prime.mfa.model.MFAInfo
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.rest.JsonDictResponse
import com.weldetra.android.trion.rest.JsonResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import rx.functions.Action1

abstract class MFASuccessAction<T : JsonResponse> : Action1<JsonResponse> {
  final override fun call(response: JsonResponse) {
    if (response.rc == 1030001) {
      var data: JsonObject? = null
      // Other response types leave data null, so they yield an MFAException with no phone details.
      if (response is JsonDataResponse<*>) {
        data = response.data as? JsonObject
      } else if (response is JsonDictResponse<*>) {
        data = response.data as? JsonObject
      }

      if (data != null && data.has("mfa")) {
        val mfaInfo = Gson().fromJson(data.get("mfa"), MFAInfo::class.java)
        throw MFAException(mfaInfo.phoneNumber, mfaInfo.countryCode)
      } else {
        throw MFAException(null, null)
      }
    } else {
      onSuccess(response as T)
    }
  }

  abstract fun onSuccess(successResponse: T)
}
