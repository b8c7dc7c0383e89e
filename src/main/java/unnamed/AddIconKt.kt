/*
 * Defines the filled plus icon as an extension on Icons.Filled; the ImageVector is built on the
 * first read and cached in a file-private variable, so every later read returns that same
 * instance.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val Icons.Filled.Add: ImageVector
    get() {
        if (_add != null) {
            return _add!!
        }
        // The declared 24dp size matches the 24 by 24 viewport, so one path unit maps to one dp.
        _add = ImageVector.Builder(name = "Filled.Add", defaultWidth = 24.dp, defaultHeight =
                24.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
            path(fill = SolidColor(Color.Black), stroke = null, strokeLineWidth =
                    1.0f, strokeLineCap = StrokeCap.Butt, strokeLineJoin =
                         StrokeJoin.Bevel, strokeLineMiter = 1.0f,
                    pathFillType = DefaultFillType) {
                // Traces one closed outline: from (19,13) left to x=13, down to y=19, and so on,
                // giving a plus whose arms run from 5 to 19 and are 2 units thick around the
                // centre (12,12).
                moveTo(19.0f, 13.0f)
                horizontalLineToRelative(-6.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(-2.0f)
                verticalLineToRelative(-6.0f)
                horizontalLineTo(5.0f)
                verticalLineToRelative(-2.0f)
                horizontalLineToRelative(6.0f)
                verticalLineTo(5.0f)
                horizontalLineToRelative(2.0f)
                verticalLineToRelative(6.0f)
                horizontalLineToRelative(6.0f)
                verticalLineToRelative(2.0f)
                close()
            }
        }.build()
        return _add!!
    }

/**
 * Stays null until Icons.Filled.Add is first read.
 */
private var _add: ImageVector? = null
