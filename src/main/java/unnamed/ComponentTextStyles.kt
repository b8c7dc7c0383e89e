package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** The style of screen and card titles: the app's extra-small headline. */
@Composable
fun titleTextStyle(): TextStyle = AppTypography.headlineXS

/** The style of body texts and button labels. */
@Composable
fun bodyTextStyle(): TextStyle = AppTypography.bodyMedium

/** The style of the time under a chat message: the app's smallest foot note. */
@Composable
fun timestampTextStyle(): TextStyle = AppTypography.footNoteXSRegular

/** The style of the rows of a dialog-style bottom sheet. */
@Composable
fun dialogItemTextStyle(): TextStyle = AppTypography.bodySmallMedium
