/*
 * Bundles the Context with the APIs, managers and PopStore that popups use, filled in by Injection
 * during construction. brIntentQuestionHelper is created lazily on first access from TutorialPrefs
 * and the injected userManager.
 */
package com.weldetra.android.kaylee.popup

import android.content.Context
import com.weldetra.android.kaylee.api.BryoAPI
import com.weldetra.android.kaylee.api.app.AppApi
import com.weldetra.android.kaylee.model.PregnancyStatusManager
import com.weldetra.android.kaylee.model.UserManager
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.ads.DFPAdsManager
import com.weldetra.android.kaylee.utils.BrIntentQuestionHelper
import com.weldetra.android.prima.rest.GDPRApi
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.trion.di.Injection

class PopupContext(val context: Context) {
  val pages = mutableMapOf<String, Any>()
  lateinit var bryoApi: BryoAPI
  lateinit var gdprApi: GDPRApi
  lateinit var appApi: AppApi
  lateinit var iapApi: IapApi
  lateinit var dfpAdsManager: DFPAdsManager

  lateinit var userManager: UserManager
  lateinit var pregnancyStatusManager: PregnancyStatusManager
  lateinit var popStore: PopStore

  init {
    // Any lateinit field this leaves unset throws UninitializedPropertyAccessException when read.
    Injection.inject(context, this)
  }

  val brIntentQuestionHelper by lazy {
    BrIntentQuestionHelper(TutorialPrefs(context), userManager)
  }
}
