package unnamed

import androidx.annotation.ColorRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * What one usage donut of the dashboard shows: its label in the middle and, unless it is a
 * label-only or unlimited donut, the part still left as a ring from 0 to 1.
 */
data class DonutProps(
    val label: TextResolver? = null,
    /** The part left, 0 to 1; null draws the track only. */
    val progress: Float? = null,
    @ColorRes val progressColor: Int? = null,
    val isPostpaidUser: Boolean = false,
    /** An unlimited donut draws a full ring. */
    val isUnlimited: Boolean = false,
    val onClick: (() -> Unit)? = null,
    /** Taps reach onClick only while this is set. */
    val clickable: Boolean = true,
    /** A greyed-out donut is drawn at half opacity. */
    val isGreyedOut: Boolean = false,
    /** Null keeps the default track colour. */
    val trackColor: Color? = null,
    /** Size factor of the donut, 1 for the normal size. */
    val scale: Float = 1f,
)

@Composable
fun BundleDonut(donutProps: DonutProps) {
    val context = LocalContext.current
    val ringColor = donutProps.progressColor?.let { colorResource(it) } ?: MaterialTheme.colorScheme.primary
    val track = donutProps.trackColor ?: MaterialTheme.colorScheme.surfaceVariant
    val sweep = when {
        donutProps.isUnlimited -> 1f
        else -> (donutProps.progress ?: 0f).coerceIn(0f, 1f)
    }
    var modifier = Modifier
        .size(Dimens.donutSize * donutProps.scale)
        .alpha(if (donutProps.isGreyedOut) 0.5f else 1f)
    donutProps.onClick?.takeIf { donutProps.clickable }?.let { onClick -> modifier = modifier.clickable { onClick() } }
    Box(modifier, contentAlignment = Alignment.Center) {
        Canvas(Modifier.size(Dimens.donutSize * donutProps.scale)) {
            val stroke = Stroke(width = 8.dp.toPx(), cap = StrokeCap.Round)
            drawArc(track, startAngle = 0f, sweepAngle = 360f, useCenter = false, style = stroke)
            drawArc(ringColor, startAngle = -90f, sweepAngle = 360f * sweep, useCenter = false, style = stroke)
        }
        donutProps.label?.let { label ->
            Text(label.label(context)?.toString() ?: "", textAlign = TextAlign.Center)
        }
    }
}
