/*
 * Constructing this class creates a UserPref for the given context and requests the device user
 * agent without keeping either result. The companion object is empty.
 */
package com.weldetra.android.kaylee.log

import android.content.Context
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.utils.DeviceUtil
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseLoggerManager(firebaseAnalytics: FirebaseAnalytics, context: Context) {
  init {
    UserPref(context)
    DeviceUtil.getUserAgent(context)
  }

  companion object {}
}
