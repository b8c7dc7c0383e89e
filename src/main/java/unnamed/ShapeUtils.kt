/*
 * Maps CornerShape values to shapes from a theme's Shapes. Top-only or end-only rounding comes
 * from copying a corner set and zeroing the opposite corners. Composable callers use toShape,
 * which reads MaterialTheme.shapes.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * A composition local whose default, when no value is provided, is a new Shapes().
 */
val defaultShapes = staticCompositionLocalOf { Shapes() }

/**
 * Sets the bottom corners to a zero size.
 */
public fun CornerRadiusValues.withZeroBottomCorners() =
    copy(
        bottomEnd = CornerSize(0.0.dp),
        bottomStart = CornerSize(0.0.dp),
    )

/**
 * Sets the start corners to a zero size.
 */
public fun CornerRadiusValues.withZeroStartCorners() =
    copy(
        topStart = CornerSize(0.0.dp),
        bottomStart = CornerSize(0.0.dp),
    )

/**
 * For example, CornerLargeTop keeps the large top radii and sets bottomStart and bottomEnd to 0
 * dp, while CornerFull and CornerNone ignore the theme.
 */
public fun selectShape(shapes: Shapes, value: CornerShape): ShapeSpec =
    when (value) {
        CornerShape.CornerExtraLarge -> shapes.extraLarge
        CornerShape.CornerExtraLargeTop -> shapes.extraLarge.withZeroBottomCorners()
        CornerShape.CornerExtraSmall -> shapes.extraSmall
        CornerShape.CornerExtraSmallTop -> shapes.extraSmall.withZeroBottomCorners()
        CornerShape.CornerFull -> CircleShape
        CornerShape.CornerLarge -> shapes.large
        CornerShape.CornerLargeEnd -> shapes.large.withZeroStartCorners()
        CornerShape.CornerLargeTop -> shapes.large.withZeroBottomCorners()
        CornerShape.CornerMedium -> shapes.medium
        CornerShape.CornerNone -> RectangleShape
        CornerShape.CornerSmall -> shapes.small
    }

/**
 * Must run in a composition because it reads MaterialTheme.shapes; it does not read defaultShapes.
 */
@Composable
public fun CornerShape.toShape(): ShapeSpec = selectShape(shapes = MaterialTheme.shapes, value = this)
