/*
 * Serves as an Rx Single source that fetches one product type's purchases from a store when
 * subscribed. The constructor used fixes the store through kind. For Google, it starts
 * queryPurchasesAsync with an IapEventDispatcher, which chains into the history query and
 * completes the subscriber later. For Samsung, it queues a purchase QueryTask on the client and
 * asks it to process the next task.
 */
package app.billing2

import com.android.billingclient.api.QueryPurchasesParams
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.iapclient.IapClientWithProductCache
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber

/**
 * Private so that kind can only be set by the typed constructors, keeping kind and the cast client
 * type in step.
 */
class PurchaseQueryOnSubscribe private constructor(
    val kind: Int,
    val client: IapClientWithProductCache,
    val productType: String,
) : Single.OnSubscribe<List<IapPurchase>> {

    constructor(client: GoogleIapClient, productType: String) :
        this(0, client, productType)

    constructor(productType: String, client: SamsungIapClient) :
        this(1, client, productType)

    override fun call(subscriber: SingleSubscriber<in List<IapPurchase>>) {
        // Any kind other than 0 is treated as Samsung.
        when (kind) {
            0 -> {
                val googleClient = client as GoogleIapClient
                // The subscriber rides along as payload; this call returns before any result, and
                // completion happens in the billing callbacks.
                val request = IapEventDispatcher(googleClient, productType, 0, subscriber)
                val wrapper = googleClient.billingWrapper
                val builder = QueryPurchasesParams.newBuilder().setProductType(productType)
                Timber.i("queryPurchasesAsync productType:$productType")
                wrapper.billingClient.queryPurchasesAsync(
                    builder.build(),
                    request
                )
            }
            else -> {
                val samsungClient = client as SamsungIapClient
                val newTask = SamsungIapClient.QueryTask(
                    SamsungIapClient.QueryTask.Type.PURCHASE,
                    "",
                    productType,
                    subscriber as SingleSubscriber<Any>
                )
                // The task is queued before processNextTask runs, and the subscriber travels
                // inside it; nothing in this method completes it.
                samsungClient.pendingTasks.add(newTask)
                samsungClient.processNextTask()
            }
        }
    }
}
