/*
 * Adapts an RxJava Action1 so one class can serve several subscriptions. The constructor's type
 * decides whether each emitted value goes to a Kotlin function or ends a BabyRegistryActivity.
 */
package app.registry.click

import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryActivity
import rx.functions.Action1

// types 0 to 6 forward the value to a callback, anything else closes the activity
class BabyRegistryActionDelegate(
  val callback: Any,
  val type: Int
) : Action1<Any?> {

  override fun call(it: Any?) {
    when (type) {
      0 -> {
        // The cast only checks that callback is a one-argument function, because generics are
        // erased. A callback that is no function at all throws ClassCastException on the first
        // emission.
        callback as (Any?) -> Unit
        callback(it)
      }
      1 -> {
        callback as (Any?) -> Unit
        callback(it)
      }
      2 -> {
        callback as (Any?) -> Unit
        callback(it)
      }
      3 -> {
        callback as (Any?) -> Unit
        callback(it)
      }
      4 -> {
        callback as (Any?) -> Unit
        callback(it)
      }
      5 -> {
        callback as (Any?) -> Unit
        callback(it)
      }
      6 -> {
        callback as (Any?) -> Unit
        callback(it)
      }
      else -> {
        // In this branch callback must be a BabyRegistryActivity, and the emitted value is
        // ignored.
        val activity = callback as BabyRegistryActivity
        activity.finish()
      }
    }
  }
}
