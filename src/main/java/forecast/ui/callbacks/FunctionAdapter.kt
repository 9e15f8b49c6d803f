package forecast.ui.callbacks

import rx.functions.Action1
import rx.functions.Func1

/**
 * Exposes a Kotlin function both as an RxJava [Action1] and as a [Func1] whose result is a Boolean.
 */
class FunctionAdapter(
  @JvmField val function: (Any?) -> Any?
) : Action1<Any?>, Func1<Any?, Any?> {
  /**
   * Fails unless the function returns a non-null Boolean.
   */
  override fun a_5(value: Any?): Any? = function(value) as Boolean

  override fun a(value: Any?) {
    function(value)
  }
}
