package app.listeners

import rx.functions.Action1

class ActionDispatcher(
  val action: (Any?) -> Unit,
  val kind: Int
) : Action1<Any?> {

  // Every kind forwards the value to the wrapped function unchanged.
  override fun call(t: Any?) {
    // A null value is passed on to action unchanged.
    action(t)
  }
}
