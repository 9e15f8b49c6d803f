/*
 * Declares a meditation feature's contract: an enabled check, showing it from a Context with an
 * optional token, daily info, a Boolean LiveData, and reset.
 */
package com.weldetra.android.meditation.di

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.meditation.MeditationViewModel

interface MTInterface {
  fun isEnabled(): Boolean
  fun show(activity: Context,token: String?)
  fun getTodayInfo(): MeditationViewModel.MeditationTodayInfo
  fun getLiveData(): MutableLiveData<Boolean>
  fun setDuration(duration: Long)
  fun getToken(): String
  fun clear()
}
