/*
 * Wraps a Play Billing client so that callers can wait for a connection, query product or SKU
 * details, and receive purchase updates. Subscribing to the connection Single starts setup only
 * when no setup is already running. Each waiting subscriber is kept until the setup callback
 * succeeds or fails them all at once. Purchase updates from the client are passed on to every
 * registered listener. The formatter objects turn SKU details, history records and purchases into
 * indented multi-line text, and the mapper hands product details to describe().
 */
package com.weldetra.android.freeway.premium

import org.json.JSONObject
import android.app.Application
import android.text.TextUtils
import com.android.billingclient.api.AccountIdentifiers
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.weldetra.android.freeway.premium.model.describe
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit
import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import timber.log.Timber

/**
 * This is a wrapper over BillingClient, which is responsible for establishing connection to the BilingService and
 * Querying available products that the user can purchase
 *
 * It also handles purchase related callbacks from the Google Play Billing Library
 */
@Suppress("DEPRECATION")
class BillingClientWrapper(application: Application) : PurchasesUpdatedListener {
  /**
   * Built with this wrapper as its listener, so every purchase update from the client arrives at
   * onPurchasesUpdated.
   */
  val billingClient: BillingClient
  /**
   * Callers add to this list directly; each entry receives every purchase update, in list order.
   */
  val purchaseListeners: ArrayList<PurchasesUpdatedListener?>

  /**
   * Value handed to subscribers once setup succeeds; it starts at 0, and nothing in this class
   * assigns it.
   */
  var connectionCode: Int = 0
  /**
   * Guards against a second startConnection call while a setup is still running; every setup or
   * disconnect callback resets it.
   */
  var connecting = false
  /**
   * Set from the setup result and cleared on disconnect, so the next subscription after a
   * disconnect reconnects.
   */
  var connected = false
  /**
   * Subscribers waiting for the setup result. The set keeps their arrival order and ignores a
   * duplicate subscriber.
   */
  private val pendingQueries: LinkedHashSet<SingleSubscriber<in Int>>
  private val connectionSingle: Single<Int>

  init {
    billingClient = BillingClient.newBuilder(application)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    purchaseListeners = ArrayList()
    pendingQueries = LinkedHashSet()
    // Emits the connection code once connected, starting the connection when needed.
    connectionSingle = Single.create<Int> { subscriber ->
      if (connected) {
        subscriber.onSuccess(connectionCode)
      } else {
        pendingQueries.add(subscriber)
        if (!connecting) {
          connecting = true
          // The callback may arrive later than the 2000 ms timeout below; a timed-out subscriber
          // then gets a TimeoutException but stays in pendingQueries until the callback clears it.
          billingClient.startConnection(clientStateListener)
        }
      }
    }.timeout(2000, TimeUnit.MILLISECONDS)
  }

  /**
   * Runs action on the main thread with the connection code. A setup failure or a timeout is only
   * logged, and action is not called.
   */
  fun whenConnected(action: Action1<Int>) {
    connectionSingle
        .observeOn(AndroidSchedulers.mainThread())
        .cache()
        .subscribe(action) { error -> Timber.e(error) }
  }

  /**
   * Nothing happens until the returned Single is subscribed. Then, after connecting, it runs
   * subscribe on the main thread with its own 2000 ms limit; the connection code is ignored.
   */
  fun <R> doOnConnect(subscribe: Single.OnSubscribe<R>?): Single<R> {
    return connectionSingle
        .observeOn(AndroidSchedulers.mainThread())
        .cache()
        .flatMap { aInt -> Single.create(subscribe)
            .timeout(2000, TimeUnit.MILLISECONDS)}
  }

  private val clientStateListener: BillingClientStateListener = object : BillingClientStateListener {
    override fun onBillingSetupFinished(result: BillingResult) {
      connecting = false
      // Response code 0 is the library's OK code; any other code counts as a failed setup.
      connected = result.responseCode == 0
      Timber.i("pendingConnectionQueries responseCode:${result.responseCode} QuerySize:${pendingQueries.size}")

      if (connected) {
        // Every subscriber queued during this attempt gets the same code, in arrival order.
        for (query in pendingQueries) {
          query.onSuccess(connectionCode)
        }
      } else {
        // On failure, each waiting subscriber gets an error naming the response code and debug
        // message.
        for (query in pendingQueries) {
          query.onError(
              Throwable("Connection failed(${result.responseCode}): ${result.debugMessage}")
          )
        }
      }
      // Cleared after notifying, so no subscriber is notified twice; a later subscription starts a
      // new connection because connecting is false again.
      pendingQueries.clear()
    }

    // Only resets the flags; it notifies no subscriber, and the next subscription reconnects.
    override fun onBillingServiceDisconnected() {
      Timber.i("onBillingServiceDisconnected")
      connecting = false
      connected = false
    }
  }

  /**
   * Sends one request covering all productIds, all with the same productType; it does not wait for
   * a connection first.
   */
  fun queryProductDetailsAsync(
      productIds: List<String>, @BillingClient.ProductType productType: String,
      callback: BillingQueryHandler
  ) {

    val productList = mutableListOf<QueryProductDetailsParams.Product>()
    // For example, ids ["a","b"] with type "subs" produce two Product entries, both of type
    // "subs".
    for (productId in productIds) {
      val product = QueryProductDetailsParams.Product.newBuilder()
          .setProductId(productId)
          .setProductType(productType)
          .build()
      productList.add(product)
    }
    val queryProductDetailsParams =
        QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

    // Prefixes the id list with its hashCode, so log lines for different requests can be told
    // apart.
    Timber.i(
        "queryDetailsAsync productIds@${productIds.hashCode()}:\n${
          productIds.joinToString(
              separator = "\n"
          )
        }"
    )

    billingClient.queryProductDetailsAsync(
        queryProductDetailsParams,
        BillingResponseAdapter(productIds, callback)
    )
  }

  /**
   * Forwards the result and the purchase list, which may be null, unchanged to each listener.
   */
  override fun onPurchasesUpdated(response: BillingResult, list: List<Purchase>?) {
    for (listener in purchaseListeners) {
      listener!!.onPurchasesUpdated(response, list)
    }
  }

  companion object {
    /**
     * Queries the details of the given skus and hands the response to [callbackFunction].
     *
     * @param skusList: List<String> a list of skus(sku)
     * @param productType: ProductType, a string that must represent inapp or subs type
     * @param callbackFunction handles the query response
     */
    @JvmStatic
    fun querySkuDetailsAsync(
        wrapper: BillingClientWrapper, skusList: List<String>,
        @BillingClient.ProductType productType: String,
        callbackFunction: Function3<Any?, Any?, Any?, Unit>?
    ) {
      val billingClient = wrapper.billingClient
      // The support check is only logged; the SKU query below runs whatever it returns.
      val featureSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
      Timber.d("isProductDetailSupported ${featureSupported.responseCode} ${featureSupported.debugMessage}")

      // Converts the product type into the older SKU type, for example "subs" to SkuType.SUBS. Any
      // other value throws before a request is built.
      val type: String = when (productType) {
        BillingClient.ProductType.INAPP -> BillingClient.SkuType.INAPP
        BillingClient.ProductType.SUBS -> BillingClient.SkuType.SUBS
        else -> throw Exception("Unknown productType $productType")
      }

      val resquetBuilder = SkuDetailsParams.newBuilder()
      // Copied into a new ArrayList before it is passed to the builder.
      resquetBuilder.setSkusList(ArrayList(skusList))
      resquetBuilder.setType(type)

      val params = resquetBuilder.build()

      Timber.i(
          "queryDetailsAsync skusList@${skusList.hashCode()}:\n${
            skusList.joinToString(
                separator = "\n"
            )
          }"
      )

      // A null callbackFunction makes the elvis return, so no query is sent at all.
      billingClient.querySkuDetailsAsync(params, BillingResponseAdapter(skusList, callbackFunction ?: return))
    }
  }
}

/**
 * Reads each field from the raw JSON, where a missing key gives "" for strings and 0 for numbers,
 * and lists them one per line.
 */
object SkuDetailsFormatter : Function1<SkuDetails, String> {
  override fun invoke(skuDetails: SkuDetails): String {
    val details = JSONObject(skuDetails.originalJson)
    val sku: String = details.optString("productId")
    val type: String = skuDetails.type
    val title = details.optString("title")
    val description = details.optString("description")
    val subs: String = details.optString("subscriptionPeriod")
    val freeTrialPeriod: String = details.optString("freeTrialPeriod")
    val price: String = details.optString("price")
    val priceAmountMicros: Long = details.optLong("price_amount_micros")
    val priceCurrencyCode: String = details.optString("price_currency_code")
    val introductoryPrice: String = details.optString("introductoryPrice")
    val introductoryPriceMicros: Long = details.optLong("introductoryPriceAmountMicros")
    val introductoryPriceCycles: Int = details.optInt("introductoryPriceCycles")
    val introductoryPricePeriod: String = details.optString("introductoryPricePeriod")
    // Falls back to the current price fields when no original price is present.
    val originalPrice =
      if (details.has("original_price")) details.optString("original_price") else details.optString(
          "price"
      )
    // The micros follow the same fallback, using "price_amount_micros" when
    // "original_price_micros" is absent.
    val originalPriceAmountMicros =
      if (details.has("original_price_micros")) details.optLong("original_price_micros") else details.optLong(
          "price_amount_micros"
      )
    // trimIndent drops the two-space indent shared by the lines, along with the blank first and
    // last lines.
    return ("\n  sku                            :$sku" +
        "\n  type                           :$type" +
        "\n  title                          :$title" +
        "\n  description                    :$description" +
        "\n  \n  subscriptionPeriod             :$subs" +
        " \n  freeTrialPeriod                :$freeTrialPeriod" +
        " \n  price                          :$price" +
        "\n  priceAmountMicros              :$priceAmountMicros" +
        "\n  priceCurrencyCode              :$priceCurrencyCode" +
        "\n\n  introductoryPrice              :$introductoryPrice"+
        "\n  introductoryPriceAmountMicros  :$introductoryPriceMicros" +
        "\n  introductoryPriceCycles        :$introductoryPriceCycles" +
        "\n  introductoryPricePeriod        :$introductoryPricePeriod" +
        "\n  \n  originalPrice                  :$originalPrice" +
        "\n  originalPriceAmountMicros      :$originalPriceAmountMicros" +
        "\n  originalJson                   :${skuDetails.originalJson}" +
        "\n  ").trimIndent()
  }
}


object PurchaseHistoryFormatter : Function1<PurchaseHistoryRecord, String> {

  override fun invoke(record: PurchaseHistoryRecord): String {
    // sku and products both hold the same product id list.
    val sku = record.products
    val products = record.products
    val purchaseJson = JSONObject(record.originalJson)
    // Quantity defaults to 1 when the JSON has no "quantity" key.
    val quantity = purchaseJson.optInt("quantity", 1)
    val purchaseTimeMillis = purchaseJson.optLong("purchaseTime")
    val token = record.purchaseToken
    val developerPayload = purchaseJson.optString("developerPayload")
    val strBuilder = StringBuilder()
    strBuilder.append("\n  skus            : $sku")
    strBuilder.append("\n  products        : $products")
    strBuilder.append("\n  quantity        : $quantity")
    strBuilder.append("\n  purchaseTime    : $purchaseTimeMillis")
    strBuilder.append("\n  purchaseToken   : $token")
    strBuilder.append("\n  developerPayload: $developerPayload")
    strBuilder.append("\n  originalJson    : ${record.originalJson}")
    strBuilder.append("\n  signature       : ${record.signature}")
    return "$strBuilder\n  ".trimIndent()
  }
}

object PurchaseFormatter : Function1<Purchase, String> {
  override fun invoke(purchase: Purchase): String {
    val sku = purchase.products
    val products = purchase.products
    val json = JSONObject(purchase.originalJson)
    val obfuscatedAccountId = json.optString("obfuscatedAccountId")
    val obfuscatedProfileId = json.optString("obfuscatedProfileId")
    // When the purchase has no account identifiers, the text reads "null". Otherwise both ids are
    // trimmed of indent and each newline gets a leading space.
    val accountIdentifiers = purchase.accountIdentifiers
      ?.let { "\n  obfuscatedAccountId: ${it.obfuscatedAccountId}" + "\n  obfuscatedProfileId: ${it.obfuscatedProfileId}" + "\n  " }
        ?.trimIndent()
        ?.replace("\n", " \n")

    val developerPayload = json.optString("developerPayload")
    // A purchase whose JSON lacks "acknowledged" is shown as acknowledged.
    val isAcknowledged = json.optBoolean("acknowledged", true)
    val isAutoRenewing = json.optBoolean("autoRenewing")
    // An empty or missing orderId prints as null rather than as an empty value.
    val orderId = json.optString("orderId").let {
      if (TextUtils.isEmpty(it)) null else it
    }
    val packageName = json.optString("packageName")
    // A raw state of 4 is shown as 2; every other value, including a missing key (default 1), is
    // shown as 1.
    val purchaseState = if (json.optInt("purchaseState", 1) != 4) 1 else 2
    val purchaseToken = purchase.purchaseToken
    val quantity = json.optInt("quantity", 1)

    return ("\n  skus              : $sku" +
        "\n  products          : $products" +
        "\n  accountIdentifiers:\n  $accountIdentifiers" +
        "\n  developerPayload  : $developerPayload" +
        "\n  isAcknowledged    : $isAcknowledged" +
        "\n  isAutoRenewing    : $isAutoRenewing" +
        "\n  orderId           : $orderId" +
        "\n  originalJson      : ${purchase.originalJson}" +
        "\n  packageName       : $packageName" +
        "\n  purchaseState     : $purchaseState" +
        "\n  purchaseToken     : $purchaseToken" +
        "\n  quantity          : $quantity" +
        "\n  signature         : ${purchase.signature}" +
        "\n  ").trimIndent()
  }

}

/**
 * Returns whatever describe() yields for the product details, so it can be used as a mapping
 * function.
 */
object ProductDetailsMapper : Function1<ProductDetails, Any?> {
  override fun invoke(productDetails: ProductDetails): Any? {
    return productDetails.describe()
  }
}
