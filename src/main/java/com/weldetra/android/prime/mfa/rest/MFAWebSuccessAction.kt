/*
 * Adds a second check after the MFA screen: a nonzero response code is thrown as
 * ResponseCodeError, and only code 0 reaches onWebSuccess.
 */
package com.weldetra.android.prime.mfa.rest

import com.weldetra.android.trion.exception.ResponseCodeError
import com.weldetra.android.trion.rest.JsonResponse

abstract class MFAWebSuccessAction<T : JsonResponse> : MFASuccessAction<T>() {
  final override fun onSuccess(successResponse: T) {
    if (successResponse.rc != 0) {
      throw ResponseCodeError(successResponse.rc, successResponse.message)
    } else {
      onWebSuccess(successResponse)
    }
  }

  abstract fun onWebSuccess(successResponse: T)
}
