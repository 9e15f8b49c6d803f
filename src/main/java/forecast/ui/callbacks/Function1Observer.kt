package forecast.ui.callbacks

import androidx.lifecycle.Observer

/**
 * Forwards every value to [callback], whatever the [kind].
 */
class Function1Observer<T>(
  @JvmField val callback: (T) -> Unit,
  @JvmField val kind: Int
) : Observer<T> {
  /**
   * kind is stored but has no effect here.
   */
  override fun onChanged(cardModel: T) {
    callback(cardModel)
  }
}
