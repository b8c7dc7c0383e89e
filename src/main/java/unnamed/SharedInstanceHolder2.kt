package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Shared holder whose default value is Color.Black
val shared: ProvidableCompositionLocal<Color> = staticCompositionLocalOf { Color.Black }
