package unnamed

import androidx.compose.ui.graphics.Color

// The gradient of the dot in front of the highlighted system line of the chat, top to bottom.
val IndicatorGradientStart = Color(0xFFE20074)
val IndicatorGradientMiddle = Color(0xFFB4005C)
val IndicatorGradientEnd = Color(0xFF7A003F)
