/*
 * Chooses and shows at most one popup per request for a named screen group. The only group, keyed
 * "home", is a tree of SimpleControlGroups whose entries mix plain popups with nested groups. At
 * each level, entries are tried in ascending priority, and the first eligible popup wins.
 * showPopup looks the group up, asks canPopup, then pickPopup, shows the result and stores its
 * name per key. That stored name is only logged on the next call for the same key.
 */
package com.weldetra.android.kaylee.popup

import com.weldetra.android.kaylee.popup.afterlog.AfterLogControlGroup
import com.weldetra.android.kaylee.popup.afterlog.InsightPopup
import com.weldetra.android.kaylee.popup.afterlog.InterstitialAdPopup
import com.weldetra.android.kaylee.popup.dataprotection.DataProtectionControlGroup
import com.weldetra.android.kaylee.popup.dataprotection.DownloadBabyPopup
import com.weldetra.android.kaylee.popup.dataprotection.IsBabyBornPopup
import com.weldetra.android.kaylee.popup.servercontrol.HomeToastPopup
import com.weldetra.android.kaylee.popup.servercontrol.PremiumPopup
import com.weldetra.android.kaylee.popup.tutorial.LGPAfterLoginPopup
import com.weldetra.android.kaylee.popup.tutorial.TutorialPopup
import timber.log.Timber

object PopupManager {

  /**
   * Nested groups are entries of their parent list, so their own priority (2 and 5) places them
   * among the sibling popups: after WhatsNewPopup at 1 and before WeakPasswordPopup at 10.
   */
  private val groups: Map<String, ControlGroup> = mapOf(
      "home" to SimpleControlGroup(
          listOf(
              GDPRCheckPopup(),
              WhatsNewPopup(),
              SimpleControlGroup(
                  listOf(
                      TutorialPopup(),
                      LGPAfterLoginPopup()
                  ),
                  "tutorial_popups",
                  2
              ),
              CommunityOnboardingPopup(),
              CommunityAutoPopup(),
              SimpleControlGroup(
                  listOf(
                      PremiumPopup(),
                      HomeToastPopup()
                  ),
                  "server_control_popups",
                  5
              ),
              DataProtectionControlGroup(
                  listOf(
                      DownloadBabyPopup(),
                      IsBabyBornPopup()
                  )
              ),
              AfterLogControlGroup(
                  listOf(
                      InterstitialAdPopup(),
                      InsightPopup()
                  )
              ),
              AfterArticleIadPopup(),
              BrIntentPopup(),
              WeakPasswordPopup(),
              AppReviewPopup()
          ),
          "home",
          0
      )
  )

  /**
   * State is shared across all calls because PopupManager is an object; an entry is written only
   * after a popup has actually been shown.
   */
  private val currentPopupNames = LinkedHashMap<String, String>()

  suspend fun showPopup(name: String, context: PopupContext): Popup? {
    currentPopupNames[name]?.let {
      Timber.i("PopupManager popup-manager-showPopup.currentPopup: $it")
    }
    // An unknown name returns null without touching currentPopupNames.
    val group = groups[name] ?: return null
    if (!group.canPopup(context)) return null
    val popup = group.pickPopup(context)
    if (popup != null) {
      // show runs before the name is stored, so if show throws, the previously recorded name stays
      // in place.
      popup.show(context)
      Timber.i("PopupManager popup-manager-showPopup: ${group.name}:${popup.name}")
      currentPopupNames[name] = popup.name
    }
    return popup
  }


}
