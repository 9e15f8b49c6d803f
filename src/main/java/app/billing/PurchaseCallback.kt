/*
 * Rx Action1 callback in which type decides how target, extra and the emitted data are cast.
 */
package app.billing

import androidx.compose.runtime.MutableState
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.functions.Action1
import timber.log.Timber

class PurchaseCallback(val target: IapClientResponseListener, val extra: Any, val type: Int) :
    Action1<Any?> {
    override fun call(data: Any?) {
        when(type) {
            0 -> {
                val purchase = target as DebugPremiumPurchase
                // Type 0 ignores the emitted code and sets the Compose state to true only when the
                // billing client's c().a equals 0.
                val state = extra as MutableState<Boolean>
                val code = data as Int?
                val defaultCode = DebugPremiumPurchase.DEFAULT_CODE4
                val wrapper = purchase.billingClientWrapper
                state.value = wrapper.billingClient.c().a == 0
            }
            else -> {
                // Any other type treats data as an error. The agent's listener, if set, gets
                // onVerified(false) with the error text, a list holding only this purchase and an
                // empty second list, and then the error is logged.
                val agent = target as IapAgent
                val purchase = extra as IapPurchase
                val err = data as Throwable
                val i = agent.eventListener
                i?.onVerified(false, err.toString(), listOf(purchase), emptyList())
                Timber.e(err.toString())
            }
        }
    }
}
