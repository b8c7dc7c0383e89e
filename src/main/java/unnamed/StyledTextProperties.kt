package unnamed

import androidx.compose.ui.text.TextStyle

/** A part of a paragraph drawn in its own style: [text] is the text of the part, [style] its look. */
data class StyledTextProperties(
    val text: String,
    val style: TextStyle,
)
