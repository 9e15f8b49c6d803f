// Stand-in for Icons.Filled.VisibilityOff of androidx.compose.material:material-icons-extended, which
// is not served at a Compose-1.0 version. A plain placeholder glyph: one solid diagonal slash.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.unit.dp

val Icons.Filled.VisibilityOff: ImageVector
  get() = visibilityOff ?: ImageVector.Builder("Filled.VisibilityOff", 24.dp, 24.dp, 24f, 24f)
      .addPath(PathData {
        moveTo(3f, 5f)
        lineTo(5f, 3f)
        lineTo(21f, 19f)
        lineTo(19f, 21f)
        close()
      }, fill = SolidColor(Color.Black))
      .build().also { visibilityOff = it }

private var visibilityOff: ImageVector? = null
