package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

object OverlappingMeasurePolicy : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints,
  ): MeasureResult {
    // first measure the child composables
    val looseConstraints = constraints.copy(
      minWidth = 0,
      minHeight = 0,
    )
    val placeables = measurables.map { it.measure(looseConstraints) }
    // maxOf throws on an empty list, so at least one child is required.
    val maxHeight = placeables.maxOf { it.height }
    val maxWidth = placeables.maxOf { it.width }
    // calculate the distance between the horizontally adjacent items
    // the distance can't be a fixed constant, it depends on the viewport's
    // width. Resulting in this equation:
    // constraints.maxWidth = sum(placeables.width) + sum(placeables.horizontalSpace)
    // => sum(placeables.horizontalSpace) = constraints.maxWidth - (placeables.size * maxWidth)
    // => horizontalSpace = (constraints.maxWidth - (placeables.size * maxWidth)) / (placeables.size - 1)
    val horizontalSpace = if (placeables.size <= 2) {
      4.dp.toPx().toInt()
    } else {
      // Spreads item starts so the last widest item ends at maxWidth, e.g. maxWidth 1000, item
      // 100, 4 items: 900 / 3 = 300, gap 200. A negative result makes items overlap.
      val h = (constraints.maxWidth - maxWidth) / (placeables.size - 1)
      h - maxWidth
    }

    return layout(constraints.maxWidth, maxHeight) {
      var currentWidth = 0
      placeables.forEach { placeable ->
        placeable.placeRelative(currentWidth, 0)
        currentWidth += placeable.width + horizontalSpace
      }
    }
  }
}
