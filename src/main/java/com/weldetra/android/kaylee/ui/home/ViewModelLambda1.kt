/*
 * Lazily supplies the given activity's default ViewModelProvider.Factory, read fresh on each
 * invoke rather than captured at construction.
 */
package com.weldetra.android.kaylee.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelLambda1(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
