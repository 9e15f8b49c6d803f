/*
 * A shared no-op callback object; invoking it does nothing.
 */
package com.weldetra.android.kaylee.ui.home

internal object OnCreateEmptyLambda : () -> Unit {
    override fun invoke() {}
}
