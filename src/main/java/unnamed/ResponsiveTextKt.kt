/*
 * Renders text whose font size is kept in remembered state and shrinks after layout whenever the
 * final line is ellipsized. Each shrink changes the state, which recomposes and lays the text out
 * again, so the loop repeats until the text fits. The state is remembered without keys, so a later
 * change to fontSize or text starts from the current, already shrunk size.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/*
 * Text that shrinks its font size step by step, starting from the given size,
 * until the last line is no longer ellipsized.
 */
@Composable
fun ResponsiveText(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle,
    fontSize: TextUnit = textStyle.fontSize,
    maxLines: Int = 1,
) {
    var sizeState by remember { mutableStateOf(fontSize) }
    Text(
        text,
        modifier,
        fontSize = sizeState,
        fontStyle = textStyle.fontStyle,
        fontWeight = textStyle.fontWeight,
        fontFamily = textStyle.fontFamily,
        textAlign = textAlign,
        lineHeight = textStyle.lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        onTextLayout = { result ->
            if (result.isLineEllipsized(result.lineCount - 1)) {
                // Each pass takes 1% off, so 16sp becomes 15.84sp, and ten passes reach about
                // 14.47sp.
                sizeState *= .99f
            }
        }
    )
}
