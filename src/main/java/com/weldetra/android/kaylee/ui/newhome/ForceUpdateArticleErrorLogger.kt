/*
 * RxJava error action that logs the throwable through Timber at debug level.
 */
package com.weldetra.android.kaylee.ui.newhome

import rx.functions.Action1
import timber.log.Timber

internal object ForceUpdateArticleErrorLogger : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Timber.d(throwable)
    }
}
