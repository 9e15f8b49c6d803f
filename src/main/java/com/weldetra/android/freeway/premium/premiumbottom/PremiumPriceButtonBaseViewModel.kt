/*
 * Loads the premium config, store products and current purchases off the main thread, then turns
 * them into display-ready PremiumPlan entries published through uiState, and starts purchases
 * through the injected PremiumFlow. The Compose MutableState fields are the state the UI observes.
 * The listener set on premiumFlow in init writes purchasing and toastMessage back as purchase
 * events arrive. Injection must finish in init before premiumFlow is touched, and the Train
 * registration made there is undone in onCleared.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.swerve.rest.response.UIColor
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import java.util.Currency
import javax.inject.Inject
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Loads the premium plans shown on the price buttons and drives the purchase flow.
 */
open class PremiumPriceButtonBaseViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Read only for the debug flag that lets introductory prices show even when the product
     * already has an active purchase.
     */
    val purchasePrefs = PurchasePrefs(app)
    @Inject
    lateinit var rnUserPlanManager: RNUserPlanManager

    @Inject
    lateinit var premiumFlow: PremiumFlow

    data class UiState(
        val premiumPlans: List<PremiumPlan>,
        val uiColor: UIColor,
        val discount: Int,
        val campaign: String,
        val days: Int
    )

    /**
     * Catches uncaught throwables from the coroutines launched here and only prints them, so a
     * failed load or purchase leaves the observed state as it was.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Stays null until loadProducts completes, and stays null if no config or no products are
     * returned.
     */
    val uiState: MutableState<UiState?> = mutableStateOf(null)

    val loading: MutableState<Boolean> = mutableStateOf(true)

    val purchasing: MutableState<Boolean> = mutableStateOf(false)

    val toastMessage: MutableState<String> = mutableStateOf("")

    var highlighted by mutableStateOf(false)

    /**
     * Defaults to a no-op; it is invoked from the listener's onPurchaseSuccess with the purchase
     * and its product.
     */
    var purchaseSucceedCallback: (IapPurchase, IapProduct) -> Unit = { _, _ -> }

    init {
        // Has to run before the listener assignment below, because premiumFlow is lateinit and
        // reading it earlier throws UninitializedPropertyAccessException.
        Injection.inject(app, this)
        Train.getInstance().register(this)
        premiumFlow.listener = object : PurchaseEventListener {
            override fun onCancel() {
                purchasing.value = true
            }

            override fun onPurchaseSuccess(purchase: IapPurchase, product: IapProduct) {
                purchaseSucceedCallback(purchase, product)
            }

            // The error and coupon callbacks both clear purchasing and put a message into
            // toastMessage for the UI to display.
            override fun onError(code: Int, msg: String) {
                purchasing.value = false
                toastMessage.value = "Purchase Failed: code: $code"
                Timber.tag(TAG).d("need to show toast: ${toastMessage.value}")
            }

            override fun onCouponApplied(msg: String, success: Boolean) {
                purchasing.value = false
                toastMessage.value = if (success) "Verify succeed" else "Verify failed"
                Timber.tag(TAG).d("need to show toast: ${toastMessage.value}")
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Train.getInstance().unregister(this)
    }

    /**
     * Turns highlighted on for 600 ms. When events overlap, each coroutine clears it after its own
     * delay, so the first to finish turns it off.
     */
    fun onEvent(evt: HighlightPremiumEvent) {
        viewModelScope.launch(exceptionHandler) {
            highlighted = true
            delay(600)
            highlighted = false
        }
    }

    /**
     * Writes product_id into the caller's map itself, logs the click with it, then hands the
     * activity and the same map to premiumFlow before the store call runs on IO.
     */
    fun buyProduct(activity: Activity?, productId: String, loggingP: MutableMap<String, String>) {
        viewModelScope.launch(exceptionHandler) {
            val flow = premiumFlow
            loggingP["product_id"] = productId
            Blaster.dispatch("button_click_iap_popup_buy", loggingP)
            flow.activity = activity
            flow.eventParams = loggingP
            // Goes through the listener, whose onCancel in this class sets purchasing to true.
            flow.listener?.onCancel()
            // Each purchase attempt starts with an empty excludedProducts.
            flow.excludedProducts.clear()
            withContext(Dispatchers.IO) {
                // Fully qualified so that it calls the top-level buyProduct in this package rather
                // than this member function, which would recurse.
                com.weldetra.android.freeway.premium.premiumbottom.buyProduct(activity, flow, productId)
            }
        }
    }

    /**
     * 1. load premium config
     * 2. load products
     * 3. load purchases
     *
     * initialize displayed plans
     */
    fun loadProducts(configId: String) {
        viewModelScope.launch(exceptionHandler) {
            val data = withContext(Dispatchers.IO) {
                fetchPremiumConfig(premiumFlow, configId)
            }
            // no premium config, nothing to show
                ?: return@launch
            val (basePlans, trialPlans, discountedPlan, discountInfo, uiColor, days) = data
            val discount = discountInfo.discount
            val currentTimestampSeconds = System.currentTimeMillis() / 1000
            // Trial plans are used only when they exist and the current time in seconds lies in
            // timeBegin..timeEnd inclusive. For example, with begin 100, end 200 and now 150, the
            // trial plans are displayed.
            val isCampaignActive = !trialPlans.isNullOrEmpty()
                    && discountInfo.timeBegin <= currentTimestampSeconds
                    && currentTimestampSeconds <= discountInfo.timeEnd
            // isCampaignActive already required trialPlans to be non-empty.
            var displayedPlans = if (isCampaignActive) trialPlans!! else basePlans
            if (discountedPlan != null) {
                // insert the discounted plan to the 1st position
                displayedPlans = listOf(discountedPlan) + displayedPlans
            }
            val products: List<IapProduct> = premiumFlow.fetchProducts(displayedPlans, discountedPlan)
            if (products.isEmpty()) {
                // no product info fetched
                return@launch
            }
            // fetch purchases
            val purchases: List<IapPurchase?>? = withContext(Dispatchers.IO) {
                fetchPurchases(premiumFlow)
            }
            // A null purchase list becomes empty, so no product is treated as active.
            val activeProductIds = purchases?.map { it!!.productId } ?: listOf()
            val presentedProductIds = displayedPlans.map { it.productId }
            // Keeps one product per productId, taking the first with store "samsung" if there is
            // one and otherwise the first listed. Two entries for id "a" with stores x and
            // "samsung" collapse to the second.
            val distinctProducts =
                products.groupBy { it.productId }.mapValues { (_, v) ->
                    // prefer samsung IAP
                    val samsungPlan = v.firstOrNull { it.store == "samsung" }
                    samsungPlan ?: v[0]
                }.values
            // idx counts positions after filtering, in the order products first appear, so idx ==
            // 1 is the second surviving product, not the second displayed plan.
            val plans = distinctProducts.filter {
                presentedProductIds.contains(it.productId)
            }.mapIndexed { idx, it ->
                val productId = it.productId
                // The filter above kept only ids present in displayedPlans, so a matching config
                // exists.
                val config = displayedPlans.firstOrNull { config -> config.productId == productId }!!
                val activePurchase = activeProductIds.contains(productId)
                // show introductory price when there is no active purchase of the product,
                // or old purchases are ignored from the debug menu
                val showIntroductory = it.introductoryPriceCycles.isNotEmpty()
                        && (purchasePrefs.getBoolean2("debug_key_ignore_old_purchases", false)
                        || !activePurchase
                        )
                val isAnnualSubscription = config.months == 12
                // The introductory price is shown only when there are intro cycles, the intro
                // amount is positive, no active purchase blocks it, and the plan is not annual
                // outside a campaign. A 12-month plan with no campaign always shows its regular
                // price.
                val showIntroductoryPrice = !(
                        isAnnualSubscription && !isCampaignActive
                                || !showIntroductory
                                || it.introductoryPriceAmountMicros <= 0
                        )
                val displayName = if (config.isLifetime) {
                    "Lifetime"
                } else when (config.months) {
                    12 -> if (showIntroductoryPrice) "1st year" else "Yearly"
                    6 -> "6 months"
                    3 -> if (showIntroductoryPrice) "1st quarter" else "Quarterly"
                    1 -> "Monthly"
                    else -> ""
                }
                val price = if (showIntroductoryPrice) it.introductoryPriceAmountMicros else it.priceAmountMicros
                val currencyCode = it.priceCurrencyCode
                val priceText = formatPrice(price, currencyCode)
                val subText = if (config.isLifetime) {
                    if (showIntroductoryPrice) {
                        formatPrice(it.priceAmountMicros, currencyCode)
                    } else {
                        "One payment"
                    }
                } else if (showIntroductoryPrice) {
                    when (config.months) {
                        12 -> "Then " + formatPrice(it.priceAmountMicros, currencyCode) + "/yr"
                        3 -> "Then " + formatPrice(it.priceAmountMicros, currencyCode) + "/qtr"
                        else -> ""
                    }
                } else {
                    // Regular price spread per month. For example, 24_000_000 micros over 12
                    // months gives 2_000_000, formatted as symbol plus "2".
                    formatPrice(it.priceAmountMicros / config.months, currencyCode) + "/mo"
                }

                // The second plan takes the configured campaign discount. Otherwise the saving is
                // rounded to the nearest 5 percent: intro 30_000_000 against price 100_000_000
                // gives (1 - 0.3) * 100 / 5 = 14, times 5 = 70.
                val offDiscount = if (showIntroductoryPrice) when {
                    idx == 1 -> discount
                    it.introductoryPriceAmountMicros == 0L -> 0
                    else -> (((1.0f - 1.0f * it.introductoryPriceAmountMicros / it.priceAmountMicros) * 100 / 5).roundToInt() * 5)
                } else 0

                // A percent label appears only on the second plan or a lifetime plan with a
                // positive discount. Otherwise the second plan reads "Best Deal" and the rest get
                // no label.
                val label = when {
                    offDiscount > 0 && (idx == 1 || config.isLifetime) -> "${offDiscount}% OFF "
                    idx == 1 -> "Best Deal"
                    else -> null
                }
                PremiumPlan(productId, displayName, priceText, subText, label, offDiscount, config.isLifetime, activePurchase, config.dicountLabel, config.months)
            }
            Timber.d("premium plans: ${plans.joinToString(";")}")
            Timber.d("ui color: $uiColor")
            Timber.d("discountInfo: $discountInfo")
            val campaign = discountInfo.campaign.orEmpty()
            // The single write of uiState, done only after every plan is built, so the UI never
            // sees a partial list.
            uiState.value = UiState(plans, uiColor, discount, campaign, days)
        }
    }

    companion object {
        private const val TAG = "premiumprice"

        /**
         * Truncates to two decimals rather than rounding, and omits the fraction when it is zero.
         * 12_000_000 micros gives scaled 1200, fraction 0, text "12". 4_999_166 gives scaled 499,
         * whole 4, fraction 99, text "4.99". The symbol comes from Currency for the default
         * locale.
         */
        private fun formatPrice(amountInMicros: Long, currencyCode: String): String {
            val symbol = Currency.getInstance(currencyCode).symbol
            val amount = amountInMicros / 1000000f
            // keep two decimal places
            val scale = 10.0.pow(2).toInt()
            val scaled = (amount * scale).toInt()
            val whole = scaled / scale
            val fraction = scaled % scale
            var text = whole.toString()
            if (fraction > 0) {
                // padStart keeps single-digit fractions as cents, so fraction 5 becomes "05" and
                // the text ends in ".05", not ".5".
                val fractionText = fraction.toString().padStart(2, '0')
                text = text + "." + Regex("/0+$/").replace(fractionText, "")
            }
            return symbol + text
        }
    }
}
