/*
 * Wraps a two-argument function as an RxJava Func2 and casts its result to List for every kind.
 */
package app.billing2

import rx.functions.Func2

class ListFunc2Adapter(private val function: (Any?, Any?) -> Any?, private val kind: Int) :
    Func2<Any?, Any?, Any?> {
    override fun call(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> function(p1, p2) as List<*>
            else -> function(p1, p2) as List<*>
        }
    }
}
