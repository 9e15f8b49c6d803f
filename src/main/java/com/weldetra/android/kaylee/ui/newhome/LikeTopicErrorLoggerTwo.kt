/*
 * Behaves the same as LikeTopicErrorLogger: it logs at error level with a prefix, and a null
 * message prints as "null".
 */
package com.weldetra.android.kaylee.ui.newhome

import rx.functions.Action1
import timber.log.Timber

internal object LikeTopicErrorLoggerTwo : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Timber.e(throwable, "like topic failed: ${throwable.message}")
    }
}
