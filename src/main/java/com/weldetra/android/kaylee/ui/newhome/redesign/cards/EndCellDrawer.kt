/*
 * Draws a white disc of 11dp radius at the center of the node, then a slightly smaller 10dp disc
 * in a fixed color over it, then the node's own content.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

object EndCellDrawer : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        val width = scope.size.width
        val height = scope.size.height
        scope.drawCircle(
            color = Color.White,
            radius = with(scope) { 11.dp.toPx() },
            center = Offset(width / 2f, height / 2f)
        )

        scope.drawCircle(
            color = Color(0x1A47C426),
            radius = with(scope) { 10.dp.toPx() },
            center = Offset(width / 2f, height / 2f)
        )

        // Drawn last so the node's content paints over both circles instead of being hidden under
        // them.
        scope.drawContent()
    }
}
