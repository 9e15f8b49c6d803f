package com.weldetra.android.freeway.modules

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.text.TextUtils
import android.widget.Toast
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableNativeArray
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.IapAgentEventListener
import com.weldetra.android.freeway.premium.hasAnyProductWithId
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.freeway.rest.response.RNStorePlan
import com.weldetra.android.nurture.R
import java.util.Currency
import java.util.LinkedHashSet
import java.util.UUID
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * React Native module that queues product-fetch and purchase requests from JavaScript as tasks,
 * runs them through an IapAgent once one exists, and turns agent callbacks into promise results, a
 * verification progress dialog and toasts.
 */
class GLRNStoreKitModule(
  reactContext: ReactApplicationContext,
  val iAppInfo: IAppInfo,
  private val iapAgentFactory: IapAgent.Factory,
) : BaseReactContextBaseJavaModule(iAppInfo, reactContext),
  LifecycleEventListener, IapAgentEventListener {
  /**
   * Created in onHostResume and cleared in onHostDestroy; every entry point and task runner
   * returns early while it is null, so queued tasks wait until an agent exists.
   */
  private var iapAgent: IapAgent? = null

  /**
   * Products merged across fetches, keyed by store plus product id; purchases are chosen only from
   * here, so a product id that was never fetched cannot be bought.
   */
  private var productsCache = emptyList<IapProduct>()

  /**
   * Tasks whose promise has not yet been settled; settled tasks are dropped by filtering into a
   * new list after their finished flag is set.
   */
  private var pendingTasks = mutableListOf<PremiumTask>()

  /**
   * Last successful purchase from onPurchased; updatePlansFromResponse compares the server's
   * product id against it and attaches the server's alc_glow_id before handing it back to the
   * agent.
   */
  private var purchase: IapPurchase? = null

  /**
   * Shown after a successful purchase while verification runs; dismissed by onPlanUpdated or
   * notifyVerifyResult.
   */
  private var progressDialog: ProgressDialog? = null

  private var purchasePrefs = PurchasePrefs(reactContext.applicationContext)

  override fun getName(): String {
    return "GLRNStoreKit"
  }

  init {
    // Registering for lifecycle events is what lets onHostResume create the agent.
    reactContext.addLifecycleEventListener(this)
  }

  override fun getConstants(): MutableMap<String, Any> {
    return hashMapOf(
      "support_introductory_price" to true
    )
  }

  @ReactMethod
  fun requestProducts(planConfigs: ReadableArray, promise: Promise) {
    Timber.d("RNPremiumActivity: requestProducts $planConfigs")
    addFetchProductsTask(ArrayList<RNStorePlan>().apply {
      planConfigs as ReadableNativeArray
      for (i in 0 until planConfigs.size()) {
        val planConfig = planConfigs.getMap(i)!!
        add(
          RNStorePlan(
            planConfig.getString("product_id")!!,
            planConfig.getBoolean("renewable")
          )
        )
      }
    }, promise)
  }

  @ReactMethod
  fun requestSubscriptionHistory(promise: Promise) {
    Timber.d("requestSubscriptionHistory")
    val agent = iapAgent ?: return
    agent.queryPurchasesWithProducts("subs").subscribe({ productMap ->
      Timber.d("requestSubscriptionHistory ${productMap.size}")
      val response = Arguments.createMap().apply {
        iAppInfo.isPlayStore()
        putBoolean("usedFreeTrial", productMap.hasAnyProductWithId())

        val usedIntroductoryIds = Arguments.createArray()
        // For example, two purchases of the same product with an introductory period yield that id
        // once because of distinct().
        productMap.values.filter { it.introductoryPricePeriod.isNotEmpty() }.map { it.productId }.distinct()
          .forEach { usedIntroductoryIds.pushString(it) }

        val usedFreeTrialIds = Arguments.createArray()
        productMap.values.filter { it.freeTrialPeriod.isNotEmpty() }.map { it.productId }.distinct()
          .forEach { usedFreeTrialIds.pushString(it) }
        putArray("usedIntroductoryIds", usedIntroductoryIds)
        putArray("usedFreeTrialIds", usedFreeTrialIds)
      }
      promise.resolve(response)
    }, {})
  }

  @ReactMethod
  fun buyProduct(planConfig: ReadableMap, promise: Promise) {
    Timber.d("RNPremiumActivity: buyProduct")
    addPurchaseTask(
      RNStorePlan(
        planConfig.getString("product_id")!!,
        planConfig.getBoolean("renewable")
      ), promise
    )

  }

  @ReactMethod
  fun getStoreInfo(promise: Promise) {
    Timber.d("getStoreInfo Entry")
    val agent = iapAgent ?: return

    agent.queryPurchases("subs")
      .observeOn(AndroidSchedulers.mainThread()).map { purchases ->
        Timber.d("getStoreInfo purchases: ${purchases.joinToString("\n") { it.describe() }}")
        purchases.maxByOrNull { it.purchaseTime }?.store
      }.subscribe({ store ->
        Timber.d("getStoreInfo store $store")
        val storeInfo = Arguments.createMap()
        when (store) {
          "samsung" -> storeInfo.putString("storeName", "Galaxy Store")
          else -> storeInfo.putString("storeName", "Play Store")
        }
        promise.resolve(storeInfo)
      }, {
        val storeInfo = Arguments.createMap()
        storeInfo.putString("storeName", "Play Store")
        promise.resolve(storeInfo)
      })
  }


  @ReactMethod
  fun updatePlansFromResponse(response: ReadableMap) {
    Timber.d("RNPremiumActivity: updatePlansFromResponse $response")
    val rc = response.getInt("rc")
    if (rc != 0 || response.getInt("status") != 0) {
      notifyVerifyResult(success = false)
      return
    }
    if (purchase == null) {
      iapAgent?.forceFetchUserPlan(this)
    } else {
      val productId = response.getString("product_id")!!
      // compares the server's product id with the pending purchase's
      if (productId != purchase!!.productId) {
        notifyVerifyResult(success = false)
        return
      }
      purchase!!.alcGlowId = response.getString("alc_glow_id")
      iapAgent?.handleVerifiedPurchase(purchase!!)
    }
  }

  override fun onHostResume() {
    if (iapAgent == null) {
      // Created only once per module lifetime; the listener is set so that purchase, plan and
      // verification callbacks arrive in this module.
      iapAgent = iapAgentFactory.create().apply {
        eventListener = this@GLRNStoreKitModule
      }
    }
  }

  override fun onHostPause() = Unit

  override fun onHostDestroy() {
    // The field is cleared before the listener is detached so that entry points stop using this
    // agent.
    val agent = iapAgent
    iapAgent = null
    agent?.eventListener = null
  }

  fun onIapClientReady(isSamsungAvailalbe: Boolean, isGoogleAvailable: Boolean) {
    // Runs queued tasks now that the client is ready.
    performPendingTasks()
  }

  private fun addFetchProductsTask(
    planConfigs: ArrayList<RNStorePlan>,
    promise: Promise
  ) {
    // Queued under the lock, then dispatched at once; without an agent the task simply stays
    // queued for onIapClientReady.
    synchronized(pendingTasks) {
      pendingTasks.add(
        PremiumTask(
          PremiumTaskType.FetchProducts,
          promise,
          null,
          planConfigs
        )
      )
    }
    performPendingTasks()
  }

  private fun addPurchaseTask(
    planConfig: RNStorePlan,
    promise: Promise
  ) {
    synchronized(pendingTasks) {
      pendingTasks.add(PremiumTask(PremiumTaskType.Purchase, promise, planConfig, null))
    }

    performPendingTasks()
  }

  private fun performPendingTasks() {
    // Tasks stay in the list until their result arrives, so a later call dispatches any
    // still-unfinished task again, including a fetch already in flight.
    if (pendingTasks.isEmpty()) return
    iapAgent ?: return
    synchronized(pendingTasks) {
      pendingTasks.forEach { task ->
        when (task.type) {
          PremiumTaskType.FetchProducts -> {
            performFetchProducts(task)
          }
          PremiumTaskType.Purchase -> {
            // A purchase task with no untried cached product for its id is rejected with code 1.
            getProductToPurchase(task)?.let {
              performPurchase(it)
            } ?: run {
              finishPurchaseTaskOnFailed(
                task,
                1,
                "unknown error. should not happen"
              )
            }
          }
        }
      }
      // Drops tasks settled synchronously during the loop, such as rejected purchase tasks.
      pendingTasks = pendingTasks.filter { !it.finished }.toMutableList()
    }
  }

  private fun performFetchProducts(task: PremiumTask) {
    val agent = iapAgent ?: return
    val ids = task.planConfigs!!.map { it.productId }

    Timber.d("performFetchProducts")
    // Purchases are queried first so createRNRespProducts can withhold introductory prices for
    // products already bought.
    agent.queryPurchases("all")
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        performFetchProducts_subQ(agent, ids, task, it)
      }, {
        // products are still fetched when the purchases can't be queried
        performFetchProducts_subQ(agent, ids, task, emptyList())
      })
  }

  private fun performFetchProducts_subQ(
    agent: IapAgent,
    ids: List<String>,
    task: PremiumTask,
    purchases: List<IapPurchase>,
  ) {
    // Newly fetched products replace cached entries with the same store:id key while other cached
    // entries are kept; for example cache [google:a, samsung:b] plus fetched [google:a'] becomes
    // [google:a', samsung:b].
    agent.queryProducts(ids.joinToString(","), "all")
      .observeOn(AndroidSchedulers.mainThread()).map { fetchedProducts ->
        val tmpList = fetchedProducts.toMutableList()
        val productKeys_newList = tmpList.map { "${it.store}:${it.productId}" }

        val newCache = mutableListOf<IapProduct>()
        productsCache.forEach { product ->
          if (!productKeys_newList.contains("${product.store}:${product.productId}")) {
            newCache.add(product)
          }
        }
        tmpList.addAll(newCache)
        productsCache = tmpList

        Timber.d("performFetchProducts: ${fetchedProducts.joinToString("\n") { it.describe() }}")
        val allRespProducts = createRNRespProducts(ids, fetchedProducts, purchases)
        allRespProducts
      }.subscribe({
        // Settles the task and removes it from the queue so it is not dispatched again.
        synchronized(pendingTasks) {
          task.promise.resolve(it)
          task.finished = true
          pendingTasks = pendingTasks.filter { !it.finished }.toMutableList()
        }
      }, {
        Timber.d("performFetchProducts: $it")
        synchronized(pendingTasks) {
          task.promise.reject(it)
          task.finished = true
          pendingTasks = pendingTasks.filter { !it.finished }.toMutableList()
        }
      })
  }

  fun performPurchase(product: IapProduct) {
    // Without an agent or a foreground activity nothing is launched and the task stays pending.
    val agent = iapAgent ?: return
    val activity = currentActivity ?: return
    agent.launchPurchaseFlow(product, null, activity)
  }

  override fun onPurchased(
    success: Boolean,
    msg: String,
    errorCode: Int,
    purchase: IapPurchase?,
    product: IapProduct,
  ) {
    Timber.d("onPurchased: $success $msg $errorCode \n${purchase?.describe()} \n${product.describe()}")
    // On success the first purchase task for this product id is resolved with the transaction map;
    // on failure the product is marked attempted and the same product id is tried in the next
    // store, or the task is rejected with the store's code and message.
    if (success && purchase != null) {
      this.purchase = purchase
      // Mark the corresponding task as finished;
      synchronized(pendingTasks) {
        pendingTasks.firstOrNull { PremiumTaskType.Purchase == it.type && product.productId == (it.planConfig?.productId) }
          ?.let {
            synchronized(pendingTasks) {
              it.promise.resolve(createRNRespPurchase(purchase))
              it.finished = true
              pendingTasks = pendingTasks.filter { !it.finished }.toMutableList()
            }
          }
      }

      // start wait verify result
      val activity = currentActivity
      // The verification dialog is only shown on a live activity; it stays up until verification
      // or a plan update reports back.
      if (activity != null && isUISafe(activity)) {
        progressDialog =
          ProgressDialog.show(activity, "", activity.getString(R.string.freeway_verify_purchase))
      }
    } else {
      synchronized(pendingTasks) {
        pendingTasks.firstOrNull { PremiumTaskType.Purchase == it.type && product.productId == (it.planConfig?.productId) }
          ?.let {
            // For example, a failed Samsung attempt adds the Samsung product, so
            // getProductToPurchase returns the Google copy; if that fails too it returns null and
            // the task is rejected.
            it.attemptedProducts.add(product)
            val toPurchase = getProductToPurchase(it)
            if (toPurchase != null) {
              retryPurchase(it, toPurchase)
            } else {
              finishPurchaseTaskOnFailed(it, errorCode, msg)
            }
          }
      }
    }

  }


  private fun getProductToPurchase(task: PremiumTask): IapProduct? {
    // Only cached products matching the task's id and not yet attempted are considered, Samsung
    // before Google; products from any other store are never chosen.
    val productId = task.planConfig!!.productId
    return productsCache.filter { it.productId == productId && !task.attemptedProducts.contains(it) }
      .let { pendingProducts ->
        pendingProducts.firstOrNull { it.store == "samsung" }
          ?: pendingProducts.firstOrNull { it.store == "google" }
      }
  }

  override fun onPlanUpdated(success: Boolean, msg: String) {
    val activity = currentActivity
    // Dismisses the verification dialog whatever the success value.
    if (isUISafe(activity)) {
      if (progressDialog?.isShowing == true) {
        progressDialog?.dismiss()
      }
    }
  }

  override fun onAcknowledged(
    success: Boolean,
    msg: String,
    purchases: List<IapPurchase>,
    acknowledgedPurchases: List<IapPurchase>,
  ) {
    // Only logged; no task or UI state changes here.
    Timber.d("onAcknowledged: $success $msg")
  }

  override fun onConsumed(
    success: Boolean,
    msg: String,
    purchases: List<IapPurchase>,
    consumedPurchases: List<IapPurchase>,
  ) {
    Timber.d("onConsumed: $success $msg")
  }

  override fun onVerified(
    success: Boolean,
    msg: String,
    purchases: List<IapPurchase>,
    verified: List<IapPurchase>,
  ) {
    // Reported to the user as a toast through notifyVerifyResult.
    notifyVerifyResult(success)
  }

  private fun notifyVerifyResult(success: Boolean) {
    val activity = currentActivity
    // With no live activity the dialog is left as is and no toast is shown.
    if (activity == null || !isUISafe(activity)) return
    if (progressDialog?.isShowing == true) {
      progressDialog?.dismiss()
    }
    val res = if (success) R.string.freeway_verify_success else R.string.freeway_verify_failed
    showToast(activity.getString(res))
  }


  private fun retryPurchase(task: PremiumTask, product: IapProduct) {
    val activity = currentActivity
    if (activity == null || !isUISafe(activity)) return
    // Only the positive button relaunches the flow; the task stays queued until a later
    // onPurchased settles it.
    AlertDialog.Builder(activity).setMessage(R.string.retry_purchase)
      .setPositiveButton(R.string.retry_purchase_action) { _, _ ->
        performPurchase(product)
      }.show()
  }

  private fun finishPurchaseTaskOnFailed(
    task: PremiumTask,
    errorCode: Int,
    errorMsg: String
  ) {
    synchronized(pendingTasks) {
      // The error code is sent to JavaScript as a string, with the store's message.
      task.promise.reject(errorCode.toString(), errorMsg)
      task.finished = true
      pendingTasks = pendingTasks.filter { !it.finished }.toMutableList()
    }
    showToast(String.format("Purchase Failed: code: %d", errorCode))
  }

  private fun createRNRespProducts(
    ids: List<String>, fetchedProducts: List<IapProduct>, purchases: List<IapPurchase>,
  ): WritableMap {
    // one product per id, preferring the Samsung store's
    val supportedRNProducts = fetchedProducts
      .groupBy { it.productId }
      .mapValues { if (it.value.any { it.store == "samsung" }) it.value.first { it.store == "samsung" } else it.value.first() }
      .values
    // For example, ids [a, b, c] with fetched products for a and b give products a and b and
    // invalid_identifiers [c].
    val unsupportedProducts = ids.toSet() - fetchedProducts.map { it.productId }.toSet()

    val purchasedProductIds = purchases.map { it.productId }
    val allProducts = supportedRNProducts.map { product ->
      // The user already purchased this product, so it doesn't need an introductory price
      val needIntroductoryPrice = if (product.introductoryPriceCycles.isNotEmpty()) {
        iAppInfo.isPlayStore()
        !purchasedProductIds.contains(product.productId)
      } else {
        false
      }

      Arguments.createMap().apply {
        putString("product_id", product.productId)
        putString("title", product.title)
        putString("description", product.description)
        // Prices travel as strings of micros, such as "990000" for 0.99.
        putString("price_amount_micros", product.priceAmountMicros.toString())
        val currencyCode = product.priceCurrencyCode
        putString("price_currency_code", currencyCode)
        // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
        // 4217 currency.
        putString("price_currency_symbol", Currency.getInstance(currencyCode).symbol)

        if (needIntroductoryPrice) {
          val introductoryPriceMap = Arguments.createMap().apply {
            putString("price_amount_micros", product.introductoryPriceAmountMicros.toString())
            putString("period_number_of_units", product.introductoryPriceCycles)
            putString("period_unit", product.introductoryPricePeriod)
          }
          putMap("introductory_price", introductoryPriceMap)
        }
      }
    }

    return Arguments.createMap().apply {
      putArray("products", Arguments.createArray().apply { allProducts.forEach { pushMap(it) } })
      putArray("invalid_identifiers", Arguments.createArray().apply {
        unsupportedProducts.forEach { pushString(it) }
      })
    }
  }

  private fun createRNRespPurchase(purchase: IapPurchase): WritableMap {
    val orderId = purchase.orderId
    val iosFormatTransaction = Arguments.createMap().apply {
      putString("store", purchase.store)
      // TextUtils.isEmpty treats null as empty, so transaction_id is a fresh random UUID whenever
      // the store gave no order id.
      putString("transaction_id", if (TextUtils.isEmpty(orderId)) UUID.randomUUID().toString() else orderId)
      putString("product_id", purchase.productId)
      putString("token", purchase.token)
      putString("package_name", iAppInfo.packageName)
      putString("alc_glow_id", purchase.alcGlowId)
    }
    return Arguments.createMap().apply {
      putMap("transaction", iosFormatTransaction)
    }
  }

  private fun isUISafe(activity: Activity?): Boolean {
    // True only for a non-null activity that is not finishing.
    return activity != null && !activity.isFinishing
  }

  private fun showToast(text: String) {
    val activity = currentActivity
    if (activity == null || !isUISafe(activity)) {
      return
    }
    Toast.makeText(currentActivity, text, Toast.LENGTH_SHORT).show()
  }

  /**
   * FetchProducts tasks carry planConfigs and Purchase tasks carry planConfig; the other field is
   * null.
   */
  class PremiumTask(
    val type: PremiumTaskType,
    val promise: Promise,
    val planConfig: RNStorePlan?,
    val planConfigs: ArrayList<RNStorePlan>?,
  ) {
    /**
     * Set once the promise is settled, so the next filter removes the task.
     */
    var finished = false
    /**
     * Products whose purchase failed for this task, so retries move on to another store's copy.
     */
    val attemptedProducts = LinkedHashSet<IapProduct>()
  }

  enum class PremiumTaskType {
    FetchProducts,
    Purchase
  }

  /**
   * Holds the two dependencies this module takes besides the React context.
   */
  class Factory(
    val iAppInfo: IAppInfo,
    val iapAgentFactory: IapAgent.Factory,
  )
}
