/*
 * Adapts a Kotlin function to an Rx Action1. Every type, whether PROFILE, USER_PROFILE or any
 * other, passes the emitted value to the function unchanged, including null.
 */
package app.settings

import rx.functions.Action1

class Function1ActionAdapter(private val function: (Any?) -> Unit, private val type: Int) : Action1<Any> {

  companion object {

    const val PROFILE = 0
    const val USER_PROFILE = 1
  }

  override fun call(t: Any?) {
    when (type) {
      PROFILE -> {
        function(t)
      }
      USER_PROFILE -> {
        function(t)
      }
      else -> {
        function(t)
      }
    }
  }
}
