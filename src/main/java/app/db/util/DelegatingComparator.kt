package app.db.util

import androidx.compose.foundation.text.selection.Selectable
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * A [Comparator] whose behaviour depends on [kind]: kinds 0 to 2 delegate to a comparison
 * function held in [target]; any other kind compares two [Selectable]s relative to the
 * [LayoutCoordinates] held in [target].
 */
class DelegatingComparator(val target: Any, val kind: Int) : Comparator<Any?> {

  /**
   * The casts are unchecked: a wrong target or argument type fails with ClassCastException when
   * compare runs, not at construction.
   */
  @Suppress("UNCHECKED_CAST")
  override fun compare(o1: Any?, o2: Any?): Int {
    // Kinds 0–2 behave the same: the held function must return a Number, narrowed with toInt().
    // Other kinds need LayoutCoordinates and two Selectables.
    return when (kind) {
      0 -> ((target as (Any?, Any?) -> Any?).invoke(o1, o2) as Number).toInt()
      1 -> ((target as (Any?, Any?) -> Any?).invoke(o1, o2) as Number).toInt()
      2 -> ((target as (Any?, Any?) -> Any?).invoke(o1, o2) as Number).toInt()
      else -> SelectionRegistrarImpl.a(target as LayoutCoordinates, o1 as Selectable, o2 as Selectable)
    }

  }
}
