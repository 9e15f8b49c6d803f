/*
 * Logs the throwable through Timber at error level after a fixed prefix, and a null message prints
 * as "null".
 */
package com.weldetra.android.kaylee.ui.newhome

import rx.functions.Action1
import timber.log.Timber

internal object LikeTopicErrorLogger : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        Timber.e(throwable, "like topic failed: ${throwable.message}")
    }
}
