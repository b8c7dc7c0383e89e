package unnamed

import androidx.compose.ui.graphics.Color

/** The colour of a product's discount line. */
val DiscountColor = Color(0xFFE20074)
