/*
 * Decides whether to ask pregnant adult users a question and then shows one of two dialog
 * fragments based on pregnancy progress. canPopup applies eligibility gates, then picks a reason:
 * a pending after-tutorial flag, a one-time forced show once getPregnancyWeek reaches 140, or a
 * reshow more than 1209600 seconds after the last show. The forced and reshow paths stop after
 * three recorded shows. canPopup clears the after-tutorial and forced flags as side effects, and
 * show works out the page type again and raises the show counter that canPopup checks.
 */
package com.weldetra.android.kaylee.popup

import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.newhome.NewHomeFragment
import com.weldetra.android.kaylee.ui.signup.BrIntentGiftingFragment
import com.weldetra.android.kaylee.ui.signup.BrIntentStartFragment
import com.weldetra.android.kaylee.utils.BrIntentQuestionHelper
import timber.log.Timber

class BrIntentPopup : Popup {
    override val name: String
        get() = "br_intent_popup"

    override val priority: Int
        get() = 9

    override fun shouldShow(): Boolean = true

    override suspend fun canPopup(context: PopupContext): Boolean {
        if (!super.canPopup(context)) return false
        val helper = context.brIntentQuestionHelper
        val userManager = helper.userManager
        val tutorialPrefs = helper.tutorialPrefs
        // Only asked to adult pregnant users who haven't answered yet and opened the app more than 5 times
        val canAsk = userManager.getUserOrDefault().isMajor &&
            userManager.pregnancyStatus == Pregnancy.Status.PREGNANCY &&
            tutorialPrefs.brIntentQuestionAnswer == -1 &&
            tutorialPrefs.openAppTimes > 5
        // Returning here, before the branch below, leaves the after-tutorial and forced flags
        // untouched when the user is not eligible.
        if (!canAsk) {
            return false
        }

        val reason: BrIntentQuestionHelper.ShowReason?
        if (tutorialPrefs.brIntentQuestionToShowAfterTutorial) {
            // Cleared as soon as it is read, so this reason is given once per setting of the flag,
            // even if the type check below fails or show never runs.
            tutorialPrefs.brIntentQuestionToShowAfterTutorial = false
            reason = BrIntentQuestionHelper.ShowReason.AfterTutorial
        } else {
            // Forced once at week 20 (day 140), at least one day (in seconds) after the last show
            val forceAtW20 = !tutorialPrefs.brIntentQuestionForceAtW20Shown &&
                System.currentTimeMillis() / 1000 - tutorialPrefs.brIntentQuestionLastShown > 86400L &&
                helper.getPregnancyWeek()?.let { it >= 140 } == true &&
                tutorialPrefs.brIntentQuestionHasShowTimes < 3
            // All four conditions must hold; e.g. last show 100000 seconds ago, value 150 and 2
            // shows qualify, while 3 shows do not.
            if (forceAtW20) {
                // Set here in canPopup, so the forced show is spent even if the popup is not
                // displayed afterwards.
                tutorialPrefs.brIntentQuestionForceAtW20Shown = true
                reason = BrIntentQuestionHelper.ShowReason.ForceAtW20
            } else {
                // These two values feed only the log; the condition below reads them again.
                val isBrActive = NewHomeFragment.isBrActive()
                val canReshow = tutorialPrefs.brIntentQuestionCanReshow
                Timber.d(
                    "br intent can reshow, is br active: $isBrActive, can reshow: $canReshow, from last show: " +
                        "${System.currentTimeMillis() / 1000 - tutorialPrefs.brIntentQuestionLastShown}, " +
                        "has show times: ${tutorialPrefs.brIntentQuestionHasShowTimes}"
                )
                // Reshow at least two weeks (in seconds) after the last show
                reason = if (!NewHomeFragment.isBrActive() &&
                    tutorialPrefs.brIntentQuestionCanReshow &&
                    System.currentTimeMillis() / 1000 - tutorialPrefs.brIntentQuestionLastShown > 1209600L &&
                    tutorialPrefs.brIntentQuestionHasShowTimes < 3
                ) {
                    // E.g. a last show 1300000 seconds ago passes the 1209600 limit, while 1000000
                    // seconds does not.
                    BrIntentQuestionHelper.ShowReason.Reshow
                } else {
                    null
                }
            }
        }
        if (reason == null) {
            return false
        }
        Timber.d("br intent show reason: $reason")

        // A null value blocks the popup even when a reason was found; the reason itself is only
        // logged and is not passed to show.
        val pregnancyDays = helper.getPregnancyWeek()
        val type = if (pregnancyDays != null) {
            if (pregnancyDays < 140) {
                BrIntentQuestionHelper.ShowType.BrIntentGifting
            } else {
                BrIntentQuestionHelper.ShowType.BrIntentStart
            }
        } else {
            null
        }
        if (type == null) {
            return false
        }
        Timber.d("br intent show type: $type")
        return true
    }

    override fun show(popupContext: PopupContext) {
        val pregnancyDays = popupContext.brIntentQuestionHelper.getPregnancyWeek()
        // Before week 20 (day 140) the gifting page is shown, afterwards the start page
        val type = if (pregnancyDays != null) {
            // 139 leads to the gifting fragment, 140 and above to the start fragment.
            if (pregnancyDays < 140) {
                BrIntentQuestionHelper.ShowType.BrIntentGifting
            } else {
                BrIntentQuestionHelper.ShowType.BrIntentStart
            }
        } else {
            null
        }
        // Exits before anything is recorded, so neither the last-pop record nor the show counter
        // changes.
        if (type == null) return
        recordLastPop(popupContext)
        val tutorialPrefs = TutorialPrefs(popupContext.context)
        // canPopup compares this counter against 3 on the forced and reshow paths.
        tutorialPrefs.brIntentQuestionHasShowTimes += 1
        when (type) {
            BrIntentQuestionHelper.ShowType.BrIntentGifting -> showDialogFragment(popupContext,
                "BR_INTENT_GIFTING",
                BrIntentGiftingFragment::class.java.name
            )
            BrIntentQuestionHelper.ShowType.BrIntentStart -> showDialogFragment(popupContext,
                "BR_INTENT_START",
                BrIntentStartFragment::class.java.name
            )
        }
    }
}
