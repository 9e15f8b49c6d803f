/*
 * Coordinates in-app purchases across a Google client and a Samsung client. It merges their
 * product and purchase queries, launches purchase flows, sends purchases to a server verify
 * endpoint, and then consumes or acknowledges them. PurchasePrefs holds the shared state: a set of
 * verified tokens, and a JSON list of purchase stubs that is written after each successful
 * purchase and trimmed once a purchase is verified, consumed or acknowledged. The agent is the
 * response listener for purchases and for consume/acknowledge calls made by
 * handleVerifiedPurchase, so it updates prefs and refreshes user plans before forwarding each
 * callback to eventListener. The restore path passes a SilentClientResponseListener instead, so
 * its consume and acknowledge results never pass through this agent's callbacks.
 */
package com.weldetra.android.freeway.premium

import android.app.Activity
import android.content.Context
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient
import com.weldetra.android.freeway.premium.iapclient.SilentClientResponseListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.model.PurchaseStub
import com.weldetra.android.freeway.premium.model.RNVerifyStatus
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.freeway.rest.RNApi
import com.weldetra.android.swerve.rest.IapApi
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.Gson
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * Routes each operation to one of the two store clients by the purchase or product store string,
 * and receives their results as IapClientResponseListener.
 */
class IapAgent(context: Context,
               val iAppInfo: IAppInfo,
               val iapApi: IapApi,
               val glowIapApi: RNApi,
               val googleClient: GoogleIapClient,
               val samsungClient: SamsungIapClient,
               val userPlanManager: RNUserPlanManager)
    : IapClientResponseListener {

    /**
     * Built from the application context; the constructor's context itself is not kept as a field.
     */
    private val purchasePrefs = PurchasePrefs(context.applicationContext)

    /**
     * Receives the forwarded purchase, consume, acknowledge, verify and plan-updated events; while
     * null, those events are dropped.
     */
    var eventListener: IapAgentEventListener? = null

    /**
     * Loads every purchase with its product from both stores, refreshes subscription state, and
     * splits the purchases by whether their token is already in the verified set. Each unverified
     * purchase is sent to the server, and callback is invoked once, on the main thread, with the
     * combined outcome. When every purchase is already verified, callback reports false with "No
     * purchase to verify", yet the verified ones are still consumed or acknowledged below.
     */
    fun queryAndRestoreAllPurchases(callback: ((Boolean, String) -> Unit)?) {
        queryPurchasesWithProducts("all")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ purchases ->
                    // check subscriptions
                    purchases
                            .filterValues {
                                // The map may be empty, and it is still passed on, so having no
                                // subscriptions is reported as well.
                                it.type == "subs"
                            }.let {
                                userPlanManager.updateSubscriptions(it)
                            }

                    // split purchases by verified prefs
                    val verifiedPurchases = mutableListOf<IapPurchase>()
                    // Example: three purchases, one whose token is already in
                    // "verified_token_set", give one verified purchase and two to verify.
                    val purchasesToVerify = mutableListOf<IapPurchase>()
                    purchases.keys.forEach { purchase ->
                        if (purchasePrefs.containsInStringSet("verified_token_set", purchase.token)) {
                            verifiedPurchases += purchase
                        } else {
                            purchasesToVerify += purchase
                        }
                    }

                    // verify un verified purchases
                    if (purchasesToVerify.isNotEmpty()) {
                        Timber.d("verify(${purchasesToVerify.size}):\n%s",
                            purchasesToVerify.joinToString("\n") {
                                val pt = LocalDateTime(it.purchaseTime)
                                "${DateTimeFormat.forPattern("yyyy/MM/dd hh:mm").print(pt)}:${it.productId}"
                            }
                        )
                        // Each purchase becomes its own request, paired with its response so the
                        // result can be traced back to the purchase.
                        val verifyTasks = purchasesToVerify.map { pp ->
                            Timber.d("verify ${pp.describe()}")
                            glowIapApi.verify(iAppInfo.getPackageName(), pp.orderId, pp.productId, pp.token, pp.alcGlowId, pp.store)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) // callbacks on UI thread
                                    .flatMap { response ->
                                        with(response) {
                                            // If data is not an RNVerifyStatus, this cast throws
                                            // inside flatMap, and onErrorReturn below turns that
                                            // into a null result as well.
                                            Timber.d("verified: rc:%d\nmsg:%s \ndata: %d\npurchase:%s: %s",
                                                rc, message, (data as RNVerifyStatus).status,
                                                DateTimeFormat.forPattern("yyyy/MM/dd hh:mm").print(LocalDateTime(pp.purchaseTime)),
                                                pp.productId)
                                        }
                                        Observable.just(Pair(pp, response))
                                    }
                                    // a failed request yields a null result
                                    .onErrorReturn { _ -> null }
                        }
                        // zip waits for every request; the isNotEmpty guard matters because zip
                        // over an empty list would never call the subscriber. Null results from
                        // failed requests are dropped, so the map holds only purchases that got a
                        // response.
                        Observable.zip(verifyTasks) { results ->
                                    results.filterNotNull().associate {
                                        @Suppress("UNCHECKED_CAST")
                                        it as Pair<IapPurchase, JsonDataResponse<RNVerifyStatus>>
                                    }
                                }
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) // callbacks on UI thread
                                .subscribe(
                                        { results ->

                                            val verifiedSuccessPurchases = results.filterValues { it.rc == 0 }
                                            // rc == 0 alone marks the token verified and drops its
                                            // stub, whatever the status value.
                                            verifiedSuccessPurchases.keys.forEach {
                                                purchasePrefs.markTokenVerified(it.token)

                                                purchasePrefs.removePurchaseStub(it)
                                            }

                                            // Only status 0 leads to consume or acknowledge.
                                            // Example: rc 0 with status 1 marks the token verified
                                            // but skips this step; on the next restore that
                                            // purchase falls into verifiedPurchases and is
                                            // consumed or acknowledged there.
                                            val verifiedValidPurchases = verifiedSuccessPurchases.filterValues { (it.data as RNVerifyStatus).status == 0 }

                                            // consume and ACK
                                            val silentResponseListener = SilentClientResponseListener()
                                            // Consumables are consumed, and non-consumables are
                                            // acknowledged only if not already acknowledged;
                                            // purchases from any other store match none of these
                                            // four filters.
                                            googleClient.consumeProducts(verifiedValidPurchases.keys.filter { it.store == "google" && it.isConsumable }, silentResponseListener)
                                            googleClient.acknowledgeProducts(verifiedValidPurchases.keys.filter { it.store == "google" && !it.isConsumable && !it.isAcknowledged }, silentResponseListener)
                                            samsungClient.consumeProducts(verifiedValidPurchases.keys.filter { it.store == "samsung" && it.isConsumable }, silentResponseListener)
                                            samsungClient.acknowledgeProducts(verifiedValidPurchases.keys.filter { it.store == "samsung" && !it.isConsumable && !it.isAcknowledged }, silentResponseListener)

                                            // Success means at least one rc == 0 even if its
                                            // status was nonzero; the plan refresh passes no
                                            // listener, so its result is only logged.
                                            if (verifiedSuccessPurchases.isNotEmpty()) {
                                                forceFetchUserPlan(null)

                                                callback?.invoke(true, "${verifiedSuccessPurchases.size} purchase(s) have been verified.")
                                            } else {
                                                callback?.invoke(false, "Failed to verify 1. Purchase(s) may be invalid. Please contact Example CX.")
                                            }
                                        },
                                        { throwable ->
                                            callback?.invoke(false, "Failed to verify 2. Purchase(s) may be invalid. Please contact Example CX.")
                                        })
                    } else {
                        // Reached whenever there is nothing unverified, including when there are
                        // no purchases at all.
                        callback?.invoke(false, "No purchase to verify")
                    }

                    // consume and ACK already verified purchases
                    if (verifiedPurchases.isNotEmpty()) {
                        // Runs right after the verify requests are started, without waiting for
                        // them, so these store calls can come before the verification results.
                        Timber.d("verified(${verifiedPurchases.size}):\n%s",
                            verifiedPurchases.joinToString("\n") {
                                val pt = LocalDateTime(it.purchaseTime)
                                "${DateTimeFormat.forPattern("yyyy/MM/dd hh:mm").print(pt)}:${it.productId}"
                            }
                        )

                        val silentResponseListener = SilentClientResponseListener()
                        googleClient.consumeProducts(verifiedPurchases.filter { it.store == "google" && it.isConsumable }, silentResponseListener)
                        googleClient.acknowledgeProducts(verifiedPurchases.filter { it.store == "google" && !it.isConsumable && !it.isAcknowledged }, silentResponseListener)
                        samsungClient.consumeProducts(verifiedPurchases.filter { it.store == "samsung" && it.isConsumable }, silentResponseListener)
                        samsungClient.acknowledgeProducts(verifiedPurchases.filter { it.store == "samsung" && !it.isConsumable && !it.isAcknowledged }, silentResponseListener)
                    }
                }, { Timber.e(it) })
    }

    /**
     * Throws for any store other than samsung or google. The agent passes itself as listener, so
     * the outcome arrives in onPurchased.
     */
    fun launchPurchaseFlow(product: IapProduct, accountId: String?, activity: Activity) {
        when (product.store) {
            "samsung" -> {
                samsungClient
            }
            "google" -> {
                googleClient
            }
            else -> {
                throw Exception("A purchase must through Google or Samsung")
            }
        }.purchaseProduct(product, accountId, activity, this)
    }

    /**
     * A failing store yields an empty list instead of an error, so one store's outage does not
     * fail the query. Example: Samsung errors and Google returns two products, giving two
     * products; Google's items come first.
     */
    fun queryProducts(productIds: String, productType: String): Single<List<IapProduct>> {
        val samsungProductsSingle = samsungClient.queryProductsCached(productIds, productType)
                .onErrorResumeNext { Single.just(listOf<IapProduct>() as List<IapProduct>) }
        val googleProductsSingle = googleClient.queryProductsCached(productIds, productType)
                .onErrorResumeNext { Single.just(listOf<IapProduct>() as List<IapProduct>) }
        return Single.zip(samsungProductsSingle, googleProductsSingle) { sP: List<IapProduct>, gP: List<IapProduct> ->
            gP + sP
        }
    }

    /**
     * Same fallback as queryProducts: a failing store contributes no purchases, and Google's
     * purchases are listed first.
     */
    fun queryPurchases(productType: String): Single<List<IapPurchase>> {
        val samsungPurchasesSingle = samsungClient.queryPurchases(productType)
                .onErrorResumeNext { Single.just(listOf<IapPurchase>() as List<IapPurchase>) }
        val googlePurchasesSingle = googleClient.queryPurchases(productType)
                .onErrorResumeNext { Single.just(listOf<IapPurchase>() as List<IapPurchase>) }
        return Single.zip(samsungPurchasesSingle, googlePurchasesSingle) { sP: List<IapPurchase>, gP: List<IapPurchase> ->
            gP + sP
        }
    }

    /**
     * In the merged map a duplicate key keeps the Google value, because gP is added last.
     */
    fun queryPurchasesWithProducts(productType: String): Single<Map<IapPurchase, IapProduct>> {
        val samsungPurchaseProductsSingle = samsungClient.queryPurchasesWithProducts(productType)
                .onErrorResumeNext { Single.just(mapOf<IapPurchase, IapProduct>() as Map<IapPurchase, IapProduct>) }
        val googlePurchaseProductsSingle = googleClient.queryPurchasesWithProducts(productType)
                .onErrorResumeNext { Single.just(mapOf<IapPurchase, IapProduct>() as Map<IapPurchase, IapProduct>) }
        return Single.zip(samsungPurchaseProductsSingle, googlePurchaseProductsSingle) { sP: Map<IapPurchase, IapProduct>, gP: Map<IapPurchase, IapProduct> ->
            sP + gP
        }
    }

    /**
     * Verifies a single purchase. On rc == 0 it hands the purchase to handleVerifiedPurchase and
     * reports it as both requested and verified, without checking the data status. The token is
     * not marked here; that happens in onConsumedOrAcknowledged once the store confirms. A request
     * error is reported as false with the throwable's text.
     */
    fun verify2(purchase: IapPurchase) {
        glowIapApi.verify(iAppInfo.getPackageName(), purchase.orderId, purchase.productId, purchase.token, purchase.alcGlowId, purchase.store)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) // callbacks on UI thread
                .subscribe(
                        {
                            when (it.rc) {
                                0 -> {
                                    handleVerifiedPurchase(purchase)

                                    eventListener?.onVerified(true, it.message ?: "", listOf(purchase), listOf(purchase))
                                }
                                else -> {
                                    eventListener?.onVerified(false, it.message ?: "", listOf(purchase), listOf())
                                }
                            }
                        },
                        {
                            eventListener?.onVerified(false, "verify failed $it", listOf(purchase), listOf())
                        })
    }

    fun handleVerifiedPurchase(purchase: IapPurchase) {
        Timber.d("onVerified: true ${purchase.describe()}")

        val iapClient = when (purchase.store) {
            "samsung" -> {
                samsungClient
            }
            "google" -> {
                googleClient
            }
            else -> {
                throw Exception("A purchase must through Google or Samsung")
            }
        }

        when {
            // A non-empty alcGlowId forces consume even for a non-consumable. An already
            // acknowledged non-consumable with no alcGlowId takes neither branch, so no callback
            // follows and its token is not marked verified.
            purchase.isConsumable || !purchase.alcGlowId.isNullOrEmpty() -> {
                iapClient.consumeProducts(listOf(purchase), this)
            }
            !purchase.isAcknowledged -> {
                iapClient.acknowledgeProducts(listOf(purchase), this)
            }
        }
    }


    /**
     * On success it records the token in "new_token_set" and saves a stub for the purchase. The
     * event is forwarded to eventListener in every case, including failure or a null purchase.
     */
    override fun onPurchased(success: Boolean, msg: String, iapResponseCode: Int, purchase: IapPurchase?, product: IapProduct) {
        if (success && purchase != null) {
            purchasePrefs.addToStringSet("new_token_set", purchase.token)

            val newStub = PurchaseStub(purchase.productId).apply {
                store = purchase.store
                token = purchase.token
                alcGlowId = purchase.alcGlowId ?: ""
                orderId = purchase.orderId
            }
            // Drops older stubs for the same purchase: same non-empty token, same non-empty
            // orderId, or an orderId-less stub with the same store and productId. Example: an
            // older stub for the same store and product with an empty orderId is replaced by the
            // new one.
            val filteredStubs = purchasePrefs.purchaseStubs.filter {
                !((it.token.isNotEmpty() && it.token == newStub.token)
                        || (it.orderId.isNotEmpty() && it.orderId == newStub.orderId)
                        || (it.orderId.isEmpty() && it.store == newStub.store && it.productId == newStub.productId))
            }
            val oldStubs = filteredStubs + listOf(newStub)
            Timber.d("oldStubs ${oldStubs.size}")
            // The whole list is rewritten as JSON under "purchase_stubs", with the new stub last.
            purchasePrefs.putString("purchase_stubs", Gson().toJson(oldStubs.distinct()))

            // A new subscription refreshes subscription state right away rather than waiting for a
            // restore.
            if (product.type == "subs") {
                queryPurchasesWithProducts("subs")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ purchases ->
                            userPlanManager.updateSubscriptions(purchases)
                        }, { Timber.e(it) })
            }
        }
        eventListener?.onPurchased(success, msg, iapResponseCode, purchase, product)
    }


    /**
     * Prefs and plans are updated only on success, but the listener is told either way.
     */
    override fun onConsumed(success: Boolean, msg: String, purchases: List<IapPurchase>, consumedPurchases: List<IapPurchase>) {
        Timber.d("onConsumed $success $msg")
        if (success) {
            onConsumedOrAcknowledged(consumedPurchases)
        }
        eventListener?.onConsumed(success, msg, purchases, consumedPurchases)
    }

    override fun onAcknowledged(success: Boolean, msg: String?, purchases: List<IapPurchase>, acknowledgedPurchases: List<IapPurchase>) {
        Timber.d("onAcknowledged $success $msg")
        if (success) {
            onConsumedOrAcknowledged(acknowledgedPurchases)
        }
        eventListener?.onAcknowledged(success, msg, purchases, acknowledgedPurchases)
    }

    /**
     * @param purchases the purchases successfully consumed or acknowledged
     */
    private fun onConsumedOrAcknowledged(purchases: List<IapPurchase>) {
        // Each token is marked verified and its stub removed, then plans are fetched once for the
        // whole batch, even when the list is empty. The fetch result reaches eventListener.
        Timber.d("onConsumedOrAcknowledged:\n ${purchases.joinToString(separator = "\n") { it.describe() }}")

        purchases.forEach { purchase ->
            purchasePrefs.markTokenVerified(purchase.token)

            purchasePrefs.removePurchaseStub(purchase)
        }

        userPlanManager.fetchAndCacheUserPlans()
                .subscribe(
                        {
                            Timber.d("onConsumedOrAcknowledged forceFetchUserPlan success")
                            eventListener?.onPlanUpdated(true, "")
                        },
                        {
                            eventListener?.onPlanUpdated(false, "Failed to get a plan, please re-open the app. (${it.message})")
                        })
    }

    /**
     * Reports to its parameter rather than to the eventListener field. Passing null, as the
     * restore path does, leaves a success logged only and a failure unreported.
     */
    fun forceFetchUserPlan(eventListener: IapAgentEventListener?) {
        userPlanManager.fetchAndCacheUserPlans()
                .subscribe(
                        {
                            Timber.d("forceFetchUserPlan success")
                            eventListener?.onPlanUpdated(true, "")
                        },
                        {
                            eventListener?.onPlanUpdated(false, "Failed to get a plan, please re-open the app. (${it.message})")
                        })
    }

    /**
     * Holds the agent's dependencies so that each create call builds a new IapAgent, which starts
     * with no eventListener set.
     */
    class Factory(val context: Context,
                  val iAppInfo: IAppInfo,
                  val iapApi: IapApi,
                  private val glowIapApi: RNApi,
                  val googleClient: GoogleIapClient,
                  val samsungClient: SamsungIapClient,
                  val userPlanManager: RNUserPlanManager) {

        fun create(): IapAgent {
            return IapAgent(context, iAppInfo, iapApi, glowIapApi, googleClient, samsungClient, userPlanManager)
        }
    }
}
