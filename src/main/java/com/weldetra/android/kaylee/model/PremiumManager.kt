/*
 * Stateless facade over the Swerve user plan manager and the premium screens. The query methods
 * read premium status, its LiveData and a percent value straight from
 * Swerve.requireUserPlanManager() on every call, so nothing is cached here. The launch methods
 * either build a React Native argument map for RNPremiumActivity or delegate to
 * NativeNavigatorUtil. It also holds a trigger-name enum and a Gson-serialized record of a
 * discount popup's last show time.
 */
package com.weldetra.android.kaylee.model

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.premium.RNPremiumActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.trion.data.UnStripable
import com.google.gson.annotations.SerializedName

object PremiumManager {

    /**
     * Returns the plan manager's premium discount percent as is; no day count is computed here.
     */
    fun getTrialDaysLeft(): Int {
        return Swerve.requireUserPlanManager().getPremiumDiscountPercent()
    }

    fun getPremiumLiveData(): MutableLiveData<Boolean> {
        return Swerve.requireUserPlanManager().getPremiumLiveData()
    }

    fun isPremium(): Boolean {
        return Swerve.requireUserPlanManager().isPremium
    }

    /**
     * Opens RNPremiumActivity at route /premium/my with hashtag general and the given page source,
     * which may be null.
     */
    fun startPremiumActivity(context: Context, pageSource: String?) {
        val arguments = Arguments.createMap()
        arguments.putString("hashtag", "general")
        val url = "/premium/my"

        arguments.putString("page_source", pageSource)
        context.startActivity(
            RNPremiumActivity.createIntent(
                context, arguments, url
            )
        )
    }

    fun navigateToPremium(context: Context, pageSource: String?, source: String) {
        NativeNavigatorUtil.startPremiumHome(context, pageSource, source)
    }

    @JvmStatic
    fun launchPremium(context: Context, featureTag: String?, source: String) {
        NativeNavigatorUtil.startPremiumHome(context, featureTag, source)
    }

    @JvmStatic
    fun launchPremiumTrigger(context: Context, featureTag: String?, source: String) {
        NativeNavigatorUtil.startPremiumHome(context, featureTag, source)
    }

    /**
     * Builds the same premium home Intent without starting it, leaving the caller to start it.
     */
    @JvmStatic
    fun createPremiumIntent2(context: Context, featureTag: String?, source: String): Intent =
        NativeNavigatorUtil.premiumHomeIntent(context, featureTag, source)

    /**
     * Each constant carries a trigger name string; SIGN_UP_8_DAYS uses general.
     */
    enum class PremiumTriggerType(val triggerName: String) {
        ARTICLE("article"),
        SIGN_UP_8_DAYS("general")
    }

    class DiscountPopupItem(
        @SerializedName(value = "key") val key: String,
        @SerializedName(value = "lastShowTimeSec") var lastShowTimeSec: Long
    ) : UnStripable()

}
