/*
 * Tries a list of popup configs in ascending priority and returns the first popup whose own check
 * passes. Nested groups are descended into, and a group that yields nothing moves the search on to
 * the next entry.
 */
package com.weldetra.android.kaylee.popup

import timber.log.Timber

open class SimpleControlGroup(
    list: List<PopupConfig>,
    override val name: String,
    override val priority: Int
) : ControlGroup {

  /**
   * sortedBy is stable, so entries with equal priority keep their list order.
   */
  private val popups = list.sortedBy { it.priority }

  private suspend fun evaluateCanPopup(context: PopupContext): Boolean {
    // The default check still runs, but a group may always pop up.
    super.canPopup(context)
    return true
  }

  private suspend fun evaluatePickPopup(context: PopupContext): Popup? {
    Timber.d("popup-manager-$name pickPopup **********************")
    // An entry that is neither a ControlGroup nor a Popup reaches the end of the loop body and is
    // skipped.
    for (pop in popups) {
      Timber.d("pop: $pop")
      if (!pop.canPopup(context)) {
        Timber.d("popup-manager-$name-${pop.name}: pass")
        continue
      }
      if (pop is ControlGroup) {
        val p = pop.pickPopup(context)
        if (p == null) {
          Timber.d("popup-manager-$name-${pop.name}: pass")
          continue
        }
        Timber.d("popup-manager-$name-${pop.name}: picked")
        return p
      }
      if (pop is Popup) {
        Timber.d("popup-manager-$name-${pop.name}: picked")
        return pop
      }
    }
    Timber.d("popup-manager-$name: pass **********************")
    // Null when no entry, including those inside nested groups, is eligible.
    return null

  }

  override suspend fun canPopup(context: PopupContext): Boolean {
    return evaluateCanPopup(context)
  }

  override suspend fun pickPopup(context: PopupContext): Popup? {
    return evaluatePickPopup(context)
  }
}
