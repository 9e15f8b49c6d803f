/*
 * Bridges the meditation feature to the host app. Premium checks and navigation go to
 * PremiumManager, the token comes from NurtureAccounts, and daily practice data lives as a JSON
 * blob in AppPrefs under the key meditationInfo. setDuration and getTodayInfo share that blob,
 * parsed into PrimaModule.MeditationInfo: setDuration updates the date, streak and total, while
 * getTodayInfo only reads them. Each call builds its own AppPrefs and Gson, so nothing is cached
 * between calls.
 */
package com.weldetra.android.kaylee.di

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.kaylee.NurtureAccounts
import com.weldetra.android.kaylee.NurtureApplication
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.meditation.MeditationViewModel
import com.weldetra.android.meditation.di.MTInterface
import com.weldetra.android.trion.data.SimpleDate
import com.google.gson.Gson

class MeditationInterfaceImpl constructor(
  app: NurtureApplication,
  private val accounts: NurtureAccounts
) : MTInterface {

  override fun isEnabled(): Boolean = PremiumManager.isPremium()

  val context: Context = app

  override fun getToken(): String {
    return accounts.getAuthToken()
  }

  override fun getLiveData(): MutableLiveData<Boolean> = PremiumManager.getPremiumLiveData()

  override fun clear() {
  }

  override fun show(from: Context, referrer: String?) {
    PremiumManager.navigateToPremium(from, "meditation", referrer ?: "")
  }

  override fun setDuration(meditationTime: Long) {
    val prefs = AppPrefs(context)
    val gson = Gson()
    // A missing key defaults to "{}", which Gson parses into a MeditationInfo with field defaults:
    // zero time, null date and zero streak.
    val meditationInfo = gson.fromJson(
        prefs.getString("meditationInfo", "{}"),
        PrimaModule.MeditationInfo::class.java
    )
    val lastDate = if (!TextUtils.isEmpty(meditationInfo.meditationDate)) {
      SimpleDate.parse(meditationInfo.meditationDate!!)
    } else null

    val today = SimpleDate.now()
    // With no stored date or a daysBetween above 1, the streak restarts at 1 with this session's
    // time. Same date adds the time. A daysBetween of exactly 1 bumps the streak and replaces the
    // total, so a stored streak 3 with 600 becomes streak 4 with the new time.
    if (lastDate == null || today.daysBetween(lastDate) > 1) {
      //last time does not exists
      meditationInfo.meditationDate = today.toString()
      meditationInfo.streak = 1
      meditationInfo.meditationTotalTime = meditationTime
    } else if(lastDate == today) {
      // same day just add to the time
      meditationInfo.meditationTotalTime += meditationTime
    } else if (today.daysBetween(lastDate) == 1) {
      // next day
      meditationInfo.meditationDate = today.toString()
      meditationInfo.meditationTotalTime = meditationTime
      meditationInfo.streak += 1
    }

    // The whole object is written back even when no branch matched, in which case the stored
    // values are unchanged.
    prefs.putString("meditationInfo", gson.toJson(meditationInfo))
  }

  override fun getTodayInfo(): MeditationViewModel.MeditationTodayInfo {
    val prefs = AppPrefs(context)
    val meditationInfo = Gson().fromJson(
        prefs.getString("meditationInfo", "{}"),
        PrimaModule.MeditationInfo::class.java
    )
    // Parses the stored date the same way setDuration does, so both methods agree on what counts
    // as today and on the streak gap.
    val lastDate = if (!TextUtils.isEmpty(meditationInfo.meditationDate)) {
      SimpleDate.parse(meditationInfo.meditationDate!!)
    } else null
    val today = SimpleDate.now()
    // Total time is narrowed to Int and counts only when the last date is today. The streak is
    // reported as 0 once more than one day has passed since the last date.
    return MeditationViewModel.MeditationTodayInfo(
        if (lastDate == null || today.daysBetween(lastDate) > 1) 0 else meditationInfo.streak,
        (if (lastDate == today) meditationInfo.meditationTotalTime else 0L).toInt()
    )
  }
}
