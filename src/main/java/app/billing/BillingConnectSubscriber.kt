/*
 * Rx Single source that emits the wrapper's connection attempt count once the billing client is
 * connected, and succeeds at once if it already is. Otherwise the subscriber is added to the
 * wrapper's shared pendingQueries list. Only a caller that finds no connection in progress sets
 * connecting, increments tryConnectTimes and calls k with stateListener.
 */
package app.billing

import com.weldetra.android.freeway.premium.BillingClientWrapper
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber

/**
 * Connects the billing client, or queues the subscriber while a connection is in progress.
 */
class BillingConnectSubscriber(
    val billingClient: BillingClientWrapper
) : Single.OnSubscribe<Int> {

    override fun call(subscriber: SingleSubscriber<in Int>) {
        val bcw = billingClient
        if (bcw.connected){
            Timber.i("isConnected tryConnectTimes:${bcw.tryConnectTimes}")
            subscriber.onSuccess(bcw.tryConnectTimes)
        } else {
            val isConnecting = bcw.connecting
            //subscribers waiting for the connection
            val pendingQueriesQueue = bcw.pendingQueries
            if(!isConnecting){
                Timber.i("startConnect")
                // Setting connecting before calling k makes later callers queue up instead of
                // starting a second attempt.
                bcw.connecting = true
                ++bcw.tryConnectTimes
                pendingQueriesQueue.add(subscriber)
                bcw.billingClient.k(bcw.stateListener)
            } else{
                pendingQueriesQueue.add(subscriber)
                Timber.i("isConnecting")
            }
        }
    }
}
