/*
 * RxJava error action that discards every throwable without logging or rethrowing it.
 */
package com.weldetra.android.kaylee.ui.newhome

import rx.functions.Action1

internal object IgnoreErrorAction : Action1<Throwable> {
    override fun call(throwable: Throwable) {}
}
