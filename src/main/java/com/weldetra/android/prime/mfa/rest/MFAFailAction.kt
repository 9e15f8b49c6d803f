/*
 * Routes an Rx error callback: the onBeforeFailure hook runs first, then an MFAException starts
 * the MFA flow for requestCode, and any other error goes to handleFailure.
 */
package com.weldetra.android.prime.mfa.rest

import com.weldetra.android.prime.utils.MFAUtil
import rx.functions.Action1

/**
 * handles mfa exception
 */
abstract class MFAFailAction(val context: Any, val requestCode: Int) : Action1<Throwable> {

    final override fun call(throwable: Throwable) {
        onBeforeFailure(throwable)
        if (throwable is MFAException) {
            MFAUtil.startMfaForResult(context, throwable, requestCode)
        } else {
            handleFailure(throwable)
        }
    }

    abstract fun handleFailure(throwable: Throwable?)

    open fun onBeforeFailure(throwable: Throwable?) {

    }
}
