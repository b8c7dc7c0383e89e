package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Composable for displaying a section subtitle.
 *
 * @param modifier Modifier for the composable.
 * @param textAlign Text alignment within the composable.
 * @param style [TextStyle] for formatting the subtitle.
 * @param contentTitle The subscription label containing the subtitle content.
 */
@Composable
fun SectionSubtitleComponent(
    contentTitle: SubscriptionLabel,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = sectionSubtitleTextStyle.copy(
        color = LocalAppColors.current.subtitleColor,
    ),
) {
    // Both the Row and the Text fill the width, so textAlign has the full width to act on.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Passing a custom style replaces the default entirely, including its subtitle color.
        // toString() keeps only the plain characters of the label, so any styling it carries is
        // lost.
        Text(
            text = contentTitle.label(LocalContext.current).toString(),
            modifier = Modifier.fillMaxWidth(),
            textAlign = textAlign,
            style = style,
        )
    }
}
