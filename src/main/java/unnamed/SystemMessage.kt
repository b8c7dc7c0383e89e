/*
 * Draws a centred chat system message as a rounded surfaceVariant pill inside a padded, full-width
 * column, with bodySmall text in onSurfaceVariant. If the message text equals the
 * highlighted-message string resource, a gradient-filled circle comes before the text. Any other
 * message gets a small blank spacer in that place instead, so the text keeps an inset.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource

@Composable
fun SystemMessage(message: String) {
    AppTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.paddingLarge()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        shape = RoundedCornerShape(Dimens.cornerRadius()),
                    )
                    .padding(
                        start = Dimens.paddingSmall(),
                        top = Dimens.paddingSmall(),
                        end = Dimens.paddingMedium(),
                        bottom = Dimens.paddingSmall(),
                    ),
                horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing(), Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The message is compared with the string resolved for the current configuration,
                // so it counts as highlighted only if its text matches that localized string
                // exactly.
                if (message == stringResource(R.string.chat_system_message_highlighted)) {
                    // Vertical gradient dot in front of the highlighted message
                    val brush = Brush.linearGradient(
                        colors = listOf(IndicatorGradientStart, IndicatorGradientMiddle, IndicatorGradientEnd),
                        start = Offset.Zero,
                        end = Offset(0f, Float.POSITIVE_INFINITY),
                    )
                    // The brush resolves an end y of Float.POSITIVE_INFINITY to the bottom of the
                    // canvas, so the gradient runs over the full height of the indicatorSize
                    // circle.
                    Canvas(
                        modifier = Modifier
                            .size(Dimens.indicatorSize()),
                    ) {
                        drawCircle(brush)
                    }
                } else {
                    // Spacer has no size of its own. Its start padding alone gives it a width of
                    // paddingSmall, and the row's spacedBy gap still follows it.
                    Spacer(
                        modifier = Modifier
                            .padding(start = Dimens.paddingSmall()),
                    )
                }
                Text(
                    text = message,
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    ),
                )
            }
        }
    }
}
