/*
 * Implements the store client for a Samsung path in which every product and purchase query fails
 * with StoreNotSupportedException. Queries are wrapped as Singles with timeouts. QueryTask entries
 * are handled one at a time from the head of pendingTasks, guarded by the busy flag, and
 * removeTask clears the flag and moves on to the next entry. Purchase and consume calls only log,
 * while acknowledge reports immediate success.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import android.app.Application
import androidx.annotation.MainThread
import app.billing2.PurchaseQueryOnSubscribe
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber
import java.util.UUID
import java.util.concurrent.TimeUnit

class SamsungIapClient(application: Application, private val appInfo: IAppInfo) :
    IapClientWithProductCache() {
    val purchasePrefs = PurchasePrefs(application)
    /**
     * True while the head task is being handled; processNextTask returns without doing anything
     * while it is set.
     */
    private var busy = false
    /**
     * First-in, first-out queue of queries; only index 0 is processed, and entries leave only
     * through removeTask.
     */
    val pendingTasks = mutableListOf<QueryTask>()

    class QueryTask(
        val kind: Type,
        val productIds: String,
        val type: String, // inapp|subs|all
        val subscriber: SingleSubscriber<Any>,
    ) {
        enum class Type { PRODUCT, PURCHASE }
    }

    init {
        // Runs once per client instance, at construction.
        appInfo.reloadBundle()
    }

    @MainThread
    fun removeTask(task: QueryTask) {
        pendingTasks.remove(task)
        busy = false
        processNextTask()
    }

    fun processNextTask() {
        if (busy) {
            return
        }
        if (pendingTasks.isEmpty()) {
            return
        }
        val task = pendingTasks[0]
        val subscriber = task.subscriber
        val type = task.type
        when (task.kind) {
            QueryTask.Type.PRODUCT -> {
                val available = false
                val iapHelper = false
                Timber.d("queryProducts: ${task.productIds} ${type
                } \nisAvailable:$available iapHelper:$iapHelper")

                // The flag is set before the subscriber is notified, so a re-entrant
                // processNextTask call made from the subscriber returns early.
                busy = true
                subscriber.onError(
                    StoreNotSupportedException()
                )
                removeTask(task)
            }
            QueryTask.Type.PURCHASE -> {
                busy = true
                // Only all, inapp and subs are accepted; any other value throws before the
                // subscriber is told anything.
                if (type != "all" &&
                    type != "inapp" &&
                    type != "subs"
                ) {
                    throw Exception("queryPurchase invalid type: $type")
                }
                Timber.d("queryPurchases: isAvailable:${false} iapHelper:${false}")
                subscriber.onError(
                    StoreNotSupportedException()
                )
                removeTask(task)
            }
        }
    }


    override fun fetchProducts(
        productIds: String,
        type: String,
    ): Single<List<IapProduct>> {
        // The Single fails with a TimeoutException if no result arrives within 10 seconds.
        return Single.create(ProductQueryOnSubscribe(productIds, type, this))
            .timeout(10, TimeUnit.SECONDS)
    }

    override fun queryPurchases(productType: String): Single<List<IapPurchase>> {

        // Purchase queries get a longer 20-second timeout than product queries.
        return Single.create(PurchaseQueryOnSubscribe(productType, this))
            .timeout(20, TimeUnit.SECONDS)
    }

    override fun purchaseProduct(
        product: IapProduct,
        accountId: String?,
        activity: Activity,
        listener: IapClientResponseListener,
    ) {

        val available = false
        val iapHelper = false
        Timber.d(
            "purchaseProduct: isAvailable:$available iapHelper:$iapHelper\n" +
                product.describe()
        )
        val requestId: String = UUID.randomUUID().toString()
    }

    override fun consumeProducts(
        purchases: List<IapPurchase>,
        listener: IapClientResponseListener,
    ) {

        // An empty list does nothing; otherwise the call only logs and makes no listener callback.
        if (purchases.isNotEmpty()) {

            val available = false
            val iapHelper = false
            Timber.d("consumeProducts: isAvailable:$available iapHelper:$iapHelper")
            Timber.d(
                "consumeProducts: \n" +
                    purchases.joinToString("\n") { it.describe() }
            )
        }
    }

    override fun acknowledgeProducts(
        purchases: List<IapPurchase>,
        listener: IapClientResponseListener,
    ) {

        // An empty list produces no callback.
        if (purchases.isNotEmpty()) {

            val available = false
            val iapHelper = false
            Timber.d("acknowledgeProducts: isAvailable:$available iapHelper:$iapHelper")
            Timber.d(
                "acknowledgeProducts: \n" +
                    purchases.joinToString("\n") { it.describe() }
            )

            // Reports success, passing the given list as both the requested purchases and the
            // acknowledged purchases.
            listener.onAcknowledged(
                true, "samsumg pay no need to acknowledge", purchases, purchases
            )
        }

    }
}
