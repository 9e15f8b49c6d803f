/*
 * Lets a Kotlin function observe LiveData changes. Every branch, including else, calls the
 * function with the new value and drops its result, so caseIndex has no effect on behavior.
 */
package app.insight

import androidx.lifecycle.Observer

class InsightObserver(
    val function: (Any?) -> Any?,
    val caseIndex: Int
) : Observer<Any?> {

    /**
     * A null value is passed straight to the function, and any exception the function throws
     * propagates out of onChanged.
     */
    override fun onChanged(t: Any?) {
        when (caseIndex) {
            0 -> {
                function(t)
            }
            1 -> {
                function(t)
            }
            2 -> {
                function(t)
            }
            3 -> {
                function(t)
            }
            4 -> {
                function(t)
            }
            5 -> {
                function(t)
            }
            6 -> {
                function(t)
            }
            7 -> {
                function(t)
            }
            8 -> {
                function(t)
            }
            9 -> {
                function(t)
            }
            10 -> {
                function(t)
            }
            11 -> {
                function(t)
            }
            12 -> {
                function(t)
            }
            13 -> {
                function(t)
            }
            14 -> {
                function(t)
            }
            else -> {
                function(t)
            }
        }
    }
}
