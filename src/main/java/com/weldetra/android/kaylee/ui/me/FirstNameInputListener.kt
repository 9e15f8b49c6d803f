/*
 * Saves an edited first name, marks it for sync and redraws the profile.
 */
package com.weldetra.android.kaylee.ui.me

import com.weldetra.android.kaylee.model.UserPref

class FirstNameInputListener(private val activity: UserProfileActivity) : SettingDataAdapter.SettingInputPickerImpl {

  override fun validate(data: String?): Boolean {
    // Empty or null input fails, so a first name is never cleared.
    return (data?.length ?: 0) > 0
  }

  override fun submit(data: String) {
    UserPref.preferences.get().edit().putString("first_name", data).apply()
    activity.syncManager.addModifiedUserData("first_name")
    activity.refreshProfileViews()
  }
}
