/*
 * Wraps a two-argument function as an RxJava Func2; kinds 0 and 1 cast its result to List, and any
 * other kind casts it to Map.
 */
package app.billing

import rx.functions.Func2

class Func2Adapter(private val function: (Any?, Any?) -> Any?, private val kind: Int) :
    Func2<Any?, Any?, Any?> {
    override fun call(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> function(p1, p2) as List<*>
            1 -> function(p1, p2) as List<*>
            else -> function(p1, p2) as Map<*, *>
        }
    }
}
