/*
 * Carries the saved state, lock and resumed value of a suspended HomeActivity.checkAndPop call,
 * and resumes that call by passing itself back in.
 */
package com.weldetra.android.kaylee.ui.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Mutex

internal class CheckAndPopContinuation(
    private val activity: HomeActivity, completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    var state: Any? = null
    var mutex: Mutex? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label before re-entering checkAndPop.
        label = label or Int.MIN_VALUE
        return HomeActivity.checkAndPop(activity, this)
    }
}
