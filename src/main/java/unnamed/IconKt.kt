/*
 * Draws icons in Compose. ImageVectorIcon turns a vector into a remembered painter and hands it to
 * PainterIcon. PainterIcon tints the painter, sizes it, paints it and attaches accessibility
 * semantics. It falls back to a 24dp box when the painter reports no usable intrinsic size.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toolingGraphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun ImageVectorIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    // rememberVectorPainter keeps the painter across recompositions, so a new painter is built
    // only when imageVector changes.
    PainterIcon(
        painter = rememberVectorPainter(imageVector),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = tint,
    )
}

@Composable
fun PainterIcon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    // Color.Unspecified means no tint, so the painter draws in its own colours.
    val colorFilter =
        if (tint == Color.Unspecified) null else ColorFilter.tint(tint)
    // A null description leaves the icon without semantics, so accessibility services skip it; any
    // non-null text, including empty text, marks it as an image.
    val semantics =
        if (contentDescription != null) {
            Modifier.semantics {
                this.contentDescription = contentDescription
                this.role = Role.Image
            }
        } else {
            Modifier
        }

    // The caller's modifier comes first, so its constraints and padding apply before the size
    // fallback, the paint with ContentScale.Fit, and the semantics.
    Box(
        modifier = modifier.toolingGraphicsLayer().sizeModifierFor(painter)
            .paint(
                painter = painter,
                contentScale = ContentScale.Fit,
                colorFilter = colorFilter,
            )
            .then(semantics),
    )
}

val DefaultIconSizeModifier = Modifier.size(24.dp)

// Falls back to the default icon size when the painter has no usable intrinsic size.
fun Modifier.sizeModifierFor(painter: Painter): Modifier =
    then(
        if (painter.intrinsicSize == Size.Unspecified ||
            painter.intrinsicSize.isUnspecifiedSize
        ) {
            DefaultIconSizeModifier
        } else {
            Modifier
        },
    )

/**
 * True only when both dimensions are infinite; a size with just one infinite side does not count.
 */
val Size.isUnspecifiedSize: Boolean
    get() =
        width.isInfinite() &&
                height.isInfinite()
