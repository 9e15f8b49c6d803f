/*
 * Decides after login whether to open the LGP onboarding React Native screen, then opens it.
 * canPopup needs the base Popup checks, a server report of uncompleted LGP events fetched on the
 * IO dispatcher, a stored hasLGP flag, and an unset has_show_lgp_onboarding flag. show copies the
 * user's name, email, birthday and due date into OnboardingPref before launching the
 * "/lgp/onboarding" route, then sets that flag so later canPopup calls return false.
 */
package com.weldetra.android.kaylee.popup.tutorial

import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.model.PregnancyCache
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.popup.Popup
import com.weldetra.android.kaylee.popup.PopupContext
import com.weldetra.android.kaylee.prefs.GlobalPrefs
import com.weldetra.android.kaylee.prefs.OnboardingPref
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Opens the LGP onboarding flow once, for users with uncompleted LGP events.
 */
class LGPAfterLoginPopup : Popup {

  override suspend fun canPopup(popupContext: PopupContext): Boolean {
    return super.canPopup(popupContext) && with(popupContext) {
      val handler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
      val hasUncompletedLgpEvents = withContext(Dispatchers.IO + handler) {
        // runCatching turns any thrown failure into null, so a failed request counts the same as
        // having no uncompleted events.
        runCatching { bryoApi.hasUncompletedLgpEvents() }.getOrNull()
      }
      OnboardingPref(context)
      val hasLGP = OnboardingPref.preferences.get().getBoolean("hasLGP", false)
      val globalPrefs = GlobalPrefs(context)
      val hasShowOnboarding = globalPrefs.getBoolean("has_show_lgp_onboarding", false)
      // All three must hold; a null response or null data fails the first test.
      val canPop =
          hasUncompletedLgpEvents?.data?.hasUncompletedLgpEvents == true && hasLGP && !hasShowOnboarding
      Timber.d("has show lgp onboarding: $hasShowOnboarding, can pop: $canPop")
      canPop
    }
  }

  override fun show(popupContext: PopupContext) {
    recordLastPop(popupContext)
    val context = popupContext.context
    OnboardingPref(context)
    // Without a user no profile fields are written, but the screen still opens.
    popupContext.userManager.getUser()?.let {
      OnboardingPref.setEmail(it.email)
      OnboardingPref.setFirstName(it.firstName)
      OnboardingPref.setLastName(it.lastName)

      UserPref(context)
      OnboardingPref.setBirthday(SimpleDate.fromUnixSeconds(UserPref.getBirthday()).toString())

      val pregnancyCache = PregnancyCache(context)
      OnboardingPref.setDueDate(SimpleDate.fromUnixSeconds(pregnancyCache.dueDateTimestamp).toString())
    }

    Timber.d("show lgp after login popup")
    // For a test type of 1, the string sent is "1.5".
    val abTestType = OnboardingPref.getOnboardingTestType() + 0.5f
    val params = Arguments.createMap().apply {
      putString("ab_test_type", "$abTestType")
      putString("onboarding_step", "0")
      putString("page_source", "lgp_onboarding")
    }
    Arguments.createMap()
    // The same parameter map is passed for both map arguments of createIntent.
    context.startActivity(RNShellActivity.createIntent(context, "/lgp/onboarding", params, params))
    // Written only after launch; this flag is what keeps canPopup false from then on.
    GlobalPrefs(context).putBoolean("has_show_lgp_onboarding", true)
    Timber.d(
        "set has show lgp onboarding: " + GlobalPrefs(context).getBoolean(
            "has_show_lgp_onboarding",
            false
        )
    )
  }

  override fun shouldShow() = true
  override val name: String = "lgp_popup_after_login"
  override val priority: Int = 1
}
