/*
 * Saves an edited last name, marks it for sync and redraws the profile.
 */
package com.weldetra.android.kaylee.ui.me

import com.weldetra.android.kaylee.model.UserPref

class LastNameInputListener(private val activity: UserProfileActivity) : SettingDataAdapter.SettingInputPickerImpl {

    override fun validate(data: String?): Boolean {
        // Any input passes, so the last name may be set to an empty string.
        return true
    }

    override fun submit(data: String) {
        UserPref.preferences.get().edit().putString("last_name", data).apply()
        activity.syncManager.addModifiedUserData("last_name")
        activity.refreshProfileViews()
    }


}
