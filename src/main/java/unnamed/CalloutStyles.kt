package unnamed

import androidx.compose.ui.graphics.Color

/** The colours of one kind of callout; a colour left null takes the theme's. */
data class CalloutStyle(val backgroundColor: Color? = null, val titleColor: Color? = null, val messageColor: Color? = null)

/** The kinds of callout the lists show. */
object CalloutStyles {
    /** The order status row of the Thuis dashboard, in the theme's callout colours. */
    val orderStatus = CalloutStyle()
}

/** The style a [CallOutItem] is drawn in. */
data class StyleRef(val style: CalloutStyle)
