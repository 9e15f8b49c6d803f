/*
 * Adapts a Kotlin Function1 to the Rx Func1 and Action1 interfaces, and type picks the cast
 * applied to the result.
 */
package app.billing

import com.weldetra.android.freeway.premium.DebugPremiumStatus
import kotlin.jvm.functions.Function1
import rx.Single
import rx.functions.Action1
import rx.functions.Func1

class Function1Adapter(val function: Function1<Any?, Any?>, val type: Int) :
    Func1<Any?, Any?>, Action1<Any?> {
    /**
     * Type 0 casts the result to Map and any other type casts it to Single, so a result of another
     * kind throws ClassCastException.
     */
    override fun a_5(value: Any?): Any? {
        return when(type){
            0 -> function.invoke(value) as Map<*, *>
            else -> function.invoke(value) as Single<*>
        }

    }

    /**
     * Every type invokes function with the value and drops its result.
     */
    override fun a(value: Any?) {
        when(type){
             0 -> { function.invoke(value) }
            1 -> {
                val requestId = DebugPremiumStatus.REQUEST_ID
                function.invoke(value)
            }
            else ->{ function.invoke(value)}
        }
    }
}
