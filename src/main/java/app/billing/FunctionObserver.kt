/*
 * Forwards every LiveData change to the wrapped one-argument function.
 */
package app.billing

import androidx.lifecycle.Observer

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }
}
