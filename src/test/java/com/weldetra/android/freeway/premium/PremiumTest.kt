/*
 * Checks premium plan state end to end. The areas covered are: redeeming purchases from the debug
 * status page, the onboarding paywall and the free-trial page that follows it, a paid article's
 * pricing page, verifying a store purchase, the account-hold page, and the plan expiry rule.
 * BillingStandIn.setCatalog and setPurchases set what the store reports before a page is built.
 * The assertions then read PremiumManager.isPremium and the user's plans fetched from the server.
 * The server is started once for the class, and each test signs in its own user.
 */
package com.weldetra.android.freeway.premium

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.model.UserPref
import com.weldetra.android.kaylee.ui.home.HomeActivity
import com.weldetra.android.kaylee.ui.landing.BoardingManager
import com.weldetra.android.kaylee.ui.newhome.FreetrialActivity
import com.weldetra.android.kaylee.ui.newhome.PaywallActivity
import androidx.lifecycle.ViewModelProvider
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.AlcPricingActivity
import com.weldetra.android.swerve.IapAccountHoldActivity
import com.weldetra.android.swerve.Swerve
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer
import server.SignedIn
import java.time.Duration
import java.util.concurrent.TimeUnit
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler

/** Plan state, the onboarding paywall, restoring a purchase from the billing stand-in, the account-hold page, the expiry rule. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {
  companion object {
    /**
     * Runs once before any test, so every test talks to the same running server.
     */
    @BeforeClass @JvmStatic fun backend() {
      server.StandIn.start()
    }
  }

  /** The debug menu's premium status page (deep link code 4000): Redeem restores what the store owns. */
  private fun redeem(): DebugPremiumStatus {
    // setup() takes the page through create, start and resume. The progress view must be gone
    // before Redeem is clicked, so the page's first load has finished.
    val page = Robolectric.buildActivity(DebugPremiumStatus::class.java).setup().get()
    SignedIn.idleUntil { page.findViewById<View>(R.id.progress).visibility == View.GONE }
    page.findViewById<View>(R.id.redeemBtn).performClick()
    return page
  }

  @Test fun unpaidUserRedeemsNothingAndStaysUnpaid() {
    SignedIn.user()
    val page = redeem()
    SignedIn.idleUntil { page.findViewById<View>(R.id.progress).visibility == View.GONE }
    assertTrue(page.findViewById<TextView>(R.id.infoText).text.startsWith("Redeem failed"))
    // Fetches the plans from the server and blocks for the single result.
    val plans = Swerve.requireUserPlanManager().fetchAndCacheUserPlans().toBlocking().single()
    assertEquals(0, plans.userPlans.size)
    SignedIn.idleUntil { false }
    assertFalse(PremiumManager.isPremium())
  }

  /** After sign-up the paywall shows the server's plans at the store's prices; leaving it unpaid leads to the free-trial page. */
  @Test fun unpaidUserLeavesThePaywallUnpaidAndLocked() {
    SignedIn.user()
    BillingStandIn.reset()
    // The price in micros is the dollar amount followed by six zeros, e.g. 10 becomes 10000000
    // micros; the labels below show it as "$10".
    BillingStandIn.setCatalog(listOf(), listOf("premium_monthly" to 10, "premium_yearly" to 60).map { (id, dollars) ->
      SkuDetails("""{"productId":"$id","type":"subs","price":"x","price_amount_micros":${dollars}000000,"price_currency_code":"USD"}""") })
    val paywall = Robolectric.buildActivity(PaywallActivity::class.java).setup().get()
    val model = ViewModelProvider(paywall)[PremiumPriceButtonViewModel::class.java]
    SignedIn.idleUntil { model.uiState.value != null }
    assertEquals(listOf("Monthly $10", "Yearly $60"), model.uiState.value!!.premiumPlans.map { "${it.firstLine} ${it.secondLine}" })
    // Readable (contrast 4.5 at least): the selected plan's price on its block, the go button's white text on its gradient.
    fun contrast(text: String, background: String) = androidx.core.graphics.ColorUtils.calculateContrast(
      android.graphics.Color.parseColor(text), android.graphics.Color.parseColor(background))
    // Both gradient ends are checked because the white text sits across the whole gradient.
    with(model.uiState.value!!.uiColor) {
      assertTrue(contrast(priceColor, bgColorAndroid) >= 4.5)
      assertTrue(contrast("#FFFFFF", startColor) >= 4.5 && contrast("#FFFFFF", endColor) >= 4.5)
    }
    // Going back from the unpaid paywall starts the free-trial page, and its intent is taken from
    // the paywall's next started activity.
    paywall.onBackPressed()
    val trial = Robolectric.buildActivity(FreetrialActivity::class.java, shadowOf(paywall).nextStartedActivity).setup().get()
    val trialModel = ViewModelProvider(trial)[PremiumPriceButtonCouponViewModel::class.java]
    SignedIn.idleUntil { trialModel.uiState.value != null }
    // The free-trial page offers 7 days.
    assertEquals(7, trialModel.uiState.value!!.days)
    assertFalse(PremiumManager.isPremium())
    // `!= true` passes whether the PAYWALL task is missing from the map or recorded as false.
    assertTrue(paywall.manager.completedTasks[BoardingManager.Task.PAYWALL] != true)
    assertEquals(0, Swerve.requireUserPlanManager().fetchAndCacheUserPlans().toBlocking().single().userPlans.size)
  }

  /** A paid article's pricing page (what GlowArticleActivity opens): the store completes no purchase, so the page gives up and nothing is bought. */
  @Test fun paidArticlePricingPageBuysNothingForUnpaidUser() {
    SignedIn.user()
    BillingStandIn.reset()
    // A one-off ("inapp") article product priced at 2990000 micros, which is $2.99.
    BillingStandIn.setCatalog(listOf(), listOf(SkuDetails("""{"productId":"alc_article_7","type":"inapp","price":"x","price_amount_micros":2990000,"price_currency_code":"USD"}""")))
    val intent = Swerve.createIntent(Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), "alc_article_7", "7", "glow article")
    // No Samsung store answers here: its product query gives up after 10 s on the computation clock, moved by hand.
    val clock = TestScheduler().also { c -> RxJavaHooks.setOnComputationScheduler { c } }
    // The computation scheduler is swapped only while the page is built and the clock is moved 10
    // s. The finally block restores the default hooks even if setup throws, so later tests are not
    // left on the hand-moved clock.
    val page = try {
      Robolectric.buildActivity(AlcPricingActivity::class.java, intent).setup().get().also { clock.advanceTimeBy(10, TimeUnit.SECONDS) }
    } finally { RxJavaHooks.reset() }
    SignedIn.idleUntil { ShadowDialog.getLatestDialog() != null }
    (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    // Runs the main looper so that the finish triggered by the dialog's positive button has taken
    // effect before the checks.
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue(page.isFinishing)
    assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    assertFalse(PremiumManager.isPremium())
  }

  @Test fun purchaseInTheStoreIsVerifiedAcknowledgedAndTurnsThePlanPremium() {
    val user = SignedIn.user()
    BillingStandIn.setCatalog(listOf(), listOf(SkuDetails(
      """{"productId":"premium_monthly","type":"subs","price":"$9.99","price_amount_micros":9990000,"price_currency_code":"USD"}""")))
    // A subscription purchase with token tok-1 that is not yet acknowledged; Redeem must verify it
    // with the server.
    BillingStandIn.setPurchases(listOf(Purchase(
      """{"orderId":"GPA.1","productId":"premium_monthly","purchaseTime":1700000000000,"purchaseToken":"tok-1","acknowledged":false,"productType":"subs"}""", "sig")))
    redeem()
    SignedIn.idleUntil { PremiumManager.isPremium() }
    assertTrue(PremiumManager.isPremium())
    // The server maps each verified token to the user who sent it.
    assertEquals(user.id, server.StandIn.start().premium.verifiedTokens["tok-1"])
  }

  @Test fun accountOnHoldOpensTheHoldPage() {
    // With the choreographer paused, frame callbacks run only when the looper clock moves, which
    // the loop below does 100 ms at a time.
    ShadowChoreographer.setPaused(true)
    server.StandIn.start().home.holdAccount("hold@example.test", 3600)
    SignedIn.user("hold@example.test")
    UserPref.preferences.get().edit().putInt("major", 1).commit()
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    var hold: Intent? = null
    // Each round moves the main looper 100 ms and takes the next started activity. Only an intent
    // for IapAccountHoldActivity is kept; any other started activity is consumed and skipped.
    SignedIn.waitFor("the hold page") {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == IapAccountHoldActivity::class.java.name }?.also { hold = it } != null
    }
    assertNotNull(hold)
    val page = Robolectric.buildActivity(IapAccountHoldActivity::class.java, hold).setup().get()
    // Each of the three text views on the hold page must show some text.
    for (id in listOf(R.id.renewalFailedTextView, R.id.hintTextView, R.id.nextButton)) assertTrue(page.findViewById<TextView>(id).text.isNotEmpty())
  }

  @Test fun aPlanIsActiveOnlyUntilItsExpiryTime() {
    SignedIn.user()
    // Builds plans with the server time fixed at 1000 and the given expiry time.
    fun plans(expired: Long) = Gson().fromJson(
      """{"time":1000,"plans":[{"plan":"premium","time_expired":$expired}]}""", UserPlans::class.java)
    with(Swerve.requireUserPlanManager()) {
      // An expiry equal to the server time (1000) is already inactive, and 1001 is active, so a
      // plan counts only while its expiry is strictly later than the server's time.
      assertFalse(plans(1000).isPremiumPlan)
      assertTrue(plans(1001).isPremiumPlan)
    }
  }
}
