/*
 * Returns the activity's default CreationExtras on each invoke, read at call time rather than at
 * construction.
 */
package com.weldetra.android.kaylee.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelLambda3(private val activity : ComponentActivity) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return activity.defaultViewModelCreationExtras
    }
}
