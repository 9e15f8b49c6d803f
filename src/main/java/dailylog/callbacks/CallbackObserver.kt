/*
 * Adapts a LiveData Observer to a plain callback, passing each emitted value, null included, to
 * the wrapped function.
 */
package dailylog.callbacks

import androidx.lifecycle.Observer

class CallbackObserver(
    private val function: (value: Any?) -> Unit,
    private val index: Int
) : Observer<Any?> {

  override fun onChanged(value: Any?) {
    // every index forwards the value unchanged
    when (index) {
      else -> {
        function(value)
      }
    }
  }
}
