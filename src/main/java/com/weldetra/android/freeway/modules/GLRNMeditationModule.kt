/*
 * Exposes meditation content to JavaScript under the name GLRNMeditation. One method hands back
 * the meditationImpl items through a promise, and two others start native meditation screens from
 * the current activity.
 */
package com.weldetra.android.freeway.modules

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.di.MeditationImpl
import com.weldetra.android.meditation.MeditationCategoryActivity
import com.weldetra.android.meditation.MeditationIntroActivity

class GLRNMeditationModule(
  appInfo: IAppInfo,
  reactContext: ReactApplicationContext,
  val meditationImpl: MeditationImpl
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {
  override fun getName() = "GLRNMeditation"

  @ReactMethod
  fun fetchAllMeditationPackages(promise: Promise) {
    promise.resolve(meditationImpl.getItems())
  }

  @ReactMethod
  fun playMeditation(packageId: String, sessionId: String) {
    // Without a foreground activity the call returns silently, and JavaScript gets no signal
    // because the method has no promise. refresh runs before the category screen opens with the
    // chosen package and session.
    val activity = currentActivity ?: return
    meditationImpl.refresh()
    activity.startActivity(MeditationCategoryActivity.createIntentWithSession(activity, packageId, sessionId))
  }

  @ReactMethod
  fun openPackage(packageId: String) {
    val activity = currentActivity ?: return
    activity.startActivity(MeditationIntroActivity.createIntent(activity, packageId))
  }

}
