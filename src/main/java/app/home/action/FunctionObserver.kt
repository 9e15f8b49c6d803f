/*
 * Adapts a Kotlin function to a LiveData Observer; every mode passes the changed value straight to
 * function, so mode does not alter what onChanged does.
 */
package app.home.action

import androidx.lifecycle.Observer

class FunctionObserver (val function: (Any?) -> Unit, private val mode: Int): Observer<Any?> {
  override fun onChanged(t: Any?) {
    when (mode) {
      0 -> {
        function(t)
      }
      1 -> {
        function(t)
      }
      2 -> {
        function(t)
      }
      else -> {
        function(t)
      }
    }
  }

}
