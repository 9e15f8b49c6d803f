/*
 * Defers reading the activity's ViewModelStore until invoke, since it throws before the activity
 * is attached.
 */
package com.weldetra.android.kaylee.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelLambda8(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
