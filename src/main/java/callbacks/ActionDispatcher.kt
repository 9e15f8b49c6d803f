/*
 * Routes one Rx emission to one of two handlers, chosen by the integer type fixed at construction.
 * The untyped constructor arguments are cast to whatever that handler needs. Type 0 treats the
 * emitted value as a Throwable and passes it, with the agent, id list, module and task, to
 * GLRNStoreKitModule.onFetchProductsError. Any other type ignores the emitted value and starts a
 * product-details query from three Compose states.
 */
package callbacks

import androidx.compose.runtime.MutableState
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.freeway.premium.BillingQueryHandler
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import rx.functions.Action1

/**
 * Rx action whose work depends on [type]: reports a store-kit fetch error, or queries
 * product details for the debug purchase screen.
 */
class ActionDispatcher(
    private val listener: IapClientResponseListener?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val type: Int,
) : Action1<Any?> {
    /**
     * Branch 0 uses nullable casts, so null arguments reach the error handler unchanged. The other
     * branch uses non-null casts and throws if given null or the wrong listener type.
     */
    override fun call(t: Any?) {
        when(type){
            0 -> {
                val agent = listener as IapAgent?
                val paramHash = arg1 as List<String>?
                val module = arg2 as GLRNStoreKitModule?
                val productType = arg3 as GLRNStoreKitModule.PremiumTask?
                GLRNStoreKitModule.onFetchProductsError(
                    agent,
                    paramHash,
                    module,
                    productType,
                    t as Throwable?
                )
            }
            else -> {
                (listener as DebugPremiumPurchase).run{
                    val currentProductId = arg1 as MutableState<String>
                    val isSub = arg2 as MutableState<Boolean>
                    val productDetailsStr = arg3 as MutableState<String>
                    // An empty product id skips the query entirely, so productDetailsStr keeps
                    // whatever it held before.
                    if (currentProductId.value.isNotEmpty()) {
                        // isSub picks the product type ("subs" when true, "inapp" otherwise).
                        // BillingQueryHandler then writes the query result back into
                        // productDetailsStr.
                        billingClientWrapper.queryProductDetailsAsync(
                            listOf(
                                currentProductId.value
                            ),
                            if (isSub.value) {
                                "subs"
                            } else {
                                "inapp"
                            },
                            BillingQueryHandler(productDetailsStr, 2)
                        )
                    }
                }
            }
        }
    }
}
