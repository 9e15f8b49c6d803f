/*
 * A coroutine exception handler that only prints the stack trace of uncaught exceptions, keeping
 * them from reaching the thread's default crash handler.
 */
package com.weldetra.android.kaylee.ui.home

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SyncShopBarExceptionHandler : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.printStackTrace()
    }
}
