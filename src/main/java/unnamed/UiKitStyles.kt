package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The pale colour at both edges of the loading shimmer; the theme's highlight runs between them. */
val ShimmerEdgeColor = Color(0x33FFFFFF)

/** The look of a section's subtitle; its colour comes from the theme. */
val sectionSubtitleTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 20.sp)

/** The look of an amount (cost) at the end of a timeline row; its colour comes from the theme. */
fun costTextStyle(): TextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold, lineHeight = 22.sp)
