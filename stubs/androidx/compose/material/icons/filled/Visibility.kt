// Stand-in for Icons.Filled.Visibility of androidx.compose.material:material-icons-extended, which is
// not served at a Compose-1.0 version. A plain placeholder glyph: one solid eye-like lens shape.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

val Icons.Filled.Visibility: ImageVector
  get() = visibility ?: ImageVector.Builder("Filled.Visibility", 24.dp, 24.dp, 24f, 24f)
      .addPath(PathData {
        moveTo(1f, 12f)
        lineTo(12f, 5f)
        lineTo(23f, 12f)
        lineTo(12f, 19f)
        close()
      }, fill = SolidColor(Color.Black))
      .build().also { visibility = it }

private var visibility: ImageVector? = null
