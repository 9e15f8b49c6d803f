/*
 * Gives MFA-aware error handling for web calls, showing toasts through the activity or fragment
 * context. Network failures get a fixed connection-error toast and stop there. HTTP failures and
 * ResponseCodeError are logged, toasted with their message and then passed to onWebFailure. Any
 * other error is logged and rethrown wrapped in a RuntimeException. suppressToast silences every
 * toast, and longToast picks the long duration.
 */
package com.weldetra.android.prime.mfa.rest

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.exception.ResponseCodeError
import com.weldetra.android.trion.rx.RetrofitException
import timber.log.Timber

abstract class MFAWebFailAction(
    requestCode: Int,
    context: Any,
    val suppressToast: Boolean,
    val longToast: Boolean,
) : MFAFailAction(context, requestCode) {
  final override fun handleFailure(throwable: Throwable?) {
    if (throwable is RetrofitException && throwable.kind == RetrofitException.Kind.NETWORK) {
      if (!suppressToast) {
        if (context is Activity) {
          Toast.makeText(context as Context, R.string.server_connection_error, Toast.LENGTH_SHORT).show()
        }
        if (context is Fragment) {
          Toast.makeText(
              context.activity,
              R.string.server_connection_error,
              Toast.LENGTH_SHORT
          )
              .show()
        }
      }
      // Returning here means onWebFailure is never called for network errors.
      return
    } else if (throwable is RetrofitException && throwable.kind == RetrofitException.Kind.HTTP) {
      Timber.e(throwable)
      showErrorToast(throwable.message)
    } else if (throwable is ResponseCodeError) {
      Timber.e(throwable)
      showErrorToast(throwable.message)
    } else {
      Timber.e(throwable)
      throw RuntimeException(throwable)
    }
    onWebFailure(throwable)
  }

  fun showErrorToast(message: String?) {
    val realContext =
      if (context is Activity) context else {
        if (context is Fragment) context.activity else null
      }
    if (!suppressToast) {
      var mess = message
      // An empty or null message falls back to the server_internal_error text.
      if (TextUtils.isEmpty(message))
        mess = realContext?.getString(R.string.server_internal_error)
      // The values 1 and 0 match Toast.LENGTH_LONG and Toast.LENGTH_SHORT.
      Toast.makeText(realContext, mess, if (longToast) 1 else 0).show()
    }
  }

  abstract fun onWebFailure(throwable: Throwable?)
}
