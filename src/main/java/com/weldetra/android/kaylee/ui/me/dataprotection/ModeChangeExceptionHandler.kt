/*
 * Catches any exception escaping the data protection mode-change coroutine, logs it and posts -1
 * to the view model's modeChangeResult so the UI sees a failure.
 */
package com.weldetra.android.kaylee.ui.me.dataprotection

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class ModeChangeExceptionHandler(private val viewModel: DataProtectionViewModel) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    Timber.e(exception)
    viewModel.modeChangeResult.postValue(-1)
  }
}
