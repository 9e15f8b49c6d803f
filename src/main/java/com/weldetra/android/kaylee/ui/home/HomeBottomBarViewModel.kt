/*
 * Keeps two home bottom bar flags, visibility and back-to-top, behind read-only LiveData. Each
 * setter posts only a changed value, so observers never see the same value twice in a row.
 */
package com.weldetra.android.kaylee.ui.home

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class HomeBottomBarViewModel(app: Application) : AndroidViewModel(app) {

    private val mutableVisible = MutableLiveData<Boolean>()
    val visible: LiveData<Boolean> = mutableVisible

    fun setVisible(visible: Boolean) {
        // The value starts null, so the first call posts even false.
        if (visible != mutableVisible.value) {
            // Assigning value directly must happen on the main thread.
            mutableVisible.value = visible
        }
    }

    private val mutableShowBackToTop = MutableLiveData<Boolean>()
    val showBackToTop: LiveData<Boolean> = mutableShowBackToTop

    fun setShowBackToTop(show: Boolean) {
        // Same rule as setVisible: only a changed value is posted.
        if (show != mutableShowBackToTop.value) {
            mutableShowBackToTop.value = show
        }
    }

}
