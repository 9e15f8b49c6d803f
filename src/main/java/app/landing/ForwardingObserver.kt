package app.landing

import androidx.lifecycle.Observer

internal class ForwardingObserver(private val handler: (Any?) -> Unit, private val kind: Int) : Observer<Any?> {
  // kind tells which screen registered the observer; every kind forwards the value unchanged
  override fun onChanged(it: Any?) {
    when (kind) {
      0 -> handler(it)
      1 -> handler(it)
      2 -> handler(it)
      else -> handler(it)
    }
  }
}
