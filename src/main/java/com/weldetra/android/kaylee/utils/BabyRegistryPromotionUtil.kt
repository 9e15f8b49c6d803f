/*
 * Helpers that decide whether a pregnant user sees the baby registry promo card or popup, and act
 * on the user's choice. Dismissing removes the card through the event bus and then logs the action
 * to the server. Promo clicks are routed by link type. Opening the registry picks a web sign-up
 * page or the native screen by a user-id bucket. The helpers keep no state of their own; all
 * persistent flags come from the prefs objects.
 */
package com.weldetra.android.kaylee.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import com.weldetra.android.kaylee.api.user.UserClient
import com.weldetra.android.kaylee.event.HomeFeedRemoveEvent
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.BabyRegistryPromo
import com.weldetra.android.kaylee.model.Pregnancy.Status
import com.weldetra.android.kaylee.model.Pregnancy.Status.PREGNANCY
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.prefs.BabyRegistryPrefs
import com.weldetra.android.kaylee.prefs.TutorialPrefs
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.rest.JsonResponse

import java.net.URLEncoder

import timber.log.Timber

/**
 * All four conditions must hold, so the card stops after the third app open: openAppTimes 3 still
 * shows it, 4 hides it.
 */
fun shouldShowPromo(status: Status, tutorialPrefs: TutorialPrefs): Boolean = status == PREGNANCY
    && !tutorialPrefs.isBabyRegistryPopupRegistered
    && !tutorialPrefs.isBabyRegistryCardDismissed
    && tutorialPrefs.openAppTimes <= 3

fun dismissPromoAndLog(promo: BabyRegistryPromo, feedId: String, action: Int, userClient: UserClient) {
    // The removal event is posted before the network call, so the card leaves the feed even if
    // logging fails.
    Train.getInstance().post(HomeFeedRemoveEvent(feedId))
    logBabyRegistryAction(userClient, promo.id, action)
}

fun logBabyRegistryAction(userClient: UserClient, promoId: Int, action: Int) {
    // Errors are ignored and the subscription is not kept; only the response code is logged on
    // success.
    userClient.logBabyRegistryCardAction2(promoId, action).compose(RXUtils.applySchedulers()).subscribe(
        { jsonResponse: JsonResponse -> Timber.v("logBabyRegistryAction result: " + jsonResponse.rc) },
        { _: Throwable -> }
    )
}

fun handlePromoClick(promo: BabyRegistryPromo, activity: Activity, tutorialPrefs: TutorialPrefs) {
    val link = promo.link
    // Type 1 routes inside the app through LinkDispatcher, type 2 hands the URL to an external
    // ACTION_VIEW handler, and any other type does nothing.
    when (link.type) {
        1 -> {
            val actionUrl = link.androidUrl
            if (actionUrl.contains("nurture/baby_registry")
                || actionUrl.contains("babyregistry/sign-up")
            ) {
                // The flag only moves from 0 to 1, so a value already set elsewhere is never
                // overwritten.
                if (tutorialPrefs.showBabyRegistryEntryTutorial == 0) {
                    tutorialPrefs.setShowBabyRegistryEntryTutorial(1)
                }
            }
            activity.startActivity(LinkDispatcher.createIntentWithNotification(
                activity, Uri.parse(actionUrl), true, -1, -1, null
            ))
        }
        2 -> {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link.androidUrl))
            ContextCompat.startActivity(activity, intent, null)
        }
    }
}

fun shouldShowBabyRegistry(
    status: Status, tutorialPrefs: TutorialPrefs, babyRegistryPrefs: BabyRegistryPrefs
): Boolean {
    return (status == PREGNANCY && !tutorialPrefs.isBabyRegistryPopupRegistered
        && BabyRegistryPrefs.isNeedPopup())
}

fun isPregnant(status: Status, tutorialPrefs: TutorialPrefs): Boolean =
    status == PREGNANCY

fun getExperimentBucket(userPref: UserPref, tutorialPrefs: TutorialPrefs): String =
    if (UserPref.getUserId().toLong() % 100 < tutorialPrefs.getBabyRegistryPageAbRatio()) "b" else "a"

fun openBabyRegistry(
    activity: Activity, userPrefs: UserPref, tutorialPrefs: TutorialPrefs, pageSource: String
) {
    if (getExperimentBucket(userPrefs, tutorialPrefs) == "b") {
        val uri = Uri.parse(buildBabyRegistryUrl(pageSource))
        activity.startActivity(LinkDispatcher.createIntentWithNotification(
            activity, uri, true, -1, -1, null
        ))
    } else {
        val intent = BabyRegistryActivity
            .createIntent(activity, -1, pageSource)
        activity.startActivity(intent)
    }
}

fun buildBabyRegistryUrl(pageSource: String): String {
    // The whole path and query are encoded so their ? and = stay inside the goto parameter; "home"
    // becomes %2Fbabyregistry%2Fsign-up%3Fpage_source%3Dhome.
    val encodedUrl = URLEncoder.encode("/babyregistry/sign-up?page_source=$pageSource", "UTF-8")
    return "https://brand.example/rn?goto=$encodedUrl"
}
