/*
 * Wraps one Kotlin function so it can serve as an Rx Func1, as a Play Services success listener,
 * or as a plain call whose result is dropped. Only call uses caseIndex, which picks the type the
 * function's result is cast to.
 */
package app.home.action

import com.weldetra.android.ads.rest.DFPAdUnitIdResponse
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.trion.widget.HomeAdsCard
import com.google.android.gms.tasks.OnSuccessListener
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

/**
 * Adapts a Kotlin function to Rx and Play Services callbacks; [caseIndex] selects the expected result type.
 */
class CallbackAdapter(
    val function: (Any?) -> Any?,
    val caseIndex: Int
) : Func1<Any?, Any?>, OnSuccessListener<Any?> {

    /**
     * Nullable casts let null through; a non-null result of the wrong type throws
     * ClassCastException.
     */
    override fun call(t: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return function(t) as DFPAdUnitIdResponse?
            }
            1 -> {
                // Cases 1 and 2 return the function's result uncast.
                return function(t)
            }
            2 -> {
                return function(t)
            }
            3 -> {
                return function(t) as HomeAdsCard.HomeAds?
            }
            // Only the List type is checked, not the types of its elements.
            5 -> {
                return function(t) as List<*>?
            }
            6 -> {
                return function(t) as Boolean?
            }
            7 -> {
                return function(t) as Boolean?
            }
            8 -> {
                return function(t) as Boolean?
            }
            9 -> {
                return function(t) as String?
            }
            else -> {
                // Covers case 4, negative values and values above 9.
                return function(t) as Observable<*>?
            }
        }
    }

    /**
     * Ignores caseIndex and drops the result.
     */
    override fun onSuccess(t: Any?) {
        function(t)
    }

    /**
     * Both branches do the same thing, so caseIndex has no effect here and the result is dropped.
     */
    fun callDiscardingResult(t: Any?) {
        when (caseIndex) {
            0 -> {
                function(t)
            }
            else -> {
                function(t)
            }
        }
    }
}
