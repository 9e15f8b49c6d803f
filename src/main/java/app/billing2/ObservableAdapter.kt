/*
 * Adapts plain functions to RxJava interfaces. ObservableAdapter casts the function's result to an
 * Observable so it can serve as a Func1 for every kind. FunctionAction calls the function and
 * discards whatever it returns.
 */
package app.billing2

import rx.Observable
import rx.functions.Action1
import rx.functions.Func1

class ObservableAdapter(private val function: (Any?) -> Any?, private val kind: Int) :
    Func1<Any?, Observable<*>> {
    override fun call(p1: Any?): Observable<*> {
        return when (kind) {
            0 -> function(p1) as Observable<*>
            else -> function(p1) as Observable<*>
        }
    }
}

// Passes each value on to the function.
class FunctionAction(private val function: (Any?) -> Any?, private val kind: Int) : Action1<Any?> {
    override fun call(p1: Any?) {
        when (kind) {
            0 -> function(p1)
            1 -> function(p1)
            else -> function(p1)
        }
    }
}
