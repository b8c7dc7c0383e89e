/*
 * Holds the settings of one app button. With the defaults it is an enabled, idle, full-width
 * button of the default button height, with empty text, no icons and no border. The nullable
 * colors, text style and rotation default to null, so no value is chosen for them here.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import mtm.lib.ui.button.ButtonController.ButtonState

/**
 * Every field is a val except state, so the button state can change on an existing instance;
 * equals, hashCode and copy still include it.
 */
data class AppButtonProperties(
    val buttonText: String = "",
    val icon: Int? = null,
    val rightIcon: Int? = null,
    val rightIconRotationDegree: Float? = null,
    val textStyle: TextStyle? = null,
    val isShowBorder: Boolean? = false,
    val modifier: Modifier = Modifier
        .height(ButtonDimens.defaultSize())
        .fillMaxWidth(),
    val isEnabled: Boolean = true,
    val buttonBackground: Color? = null,
    val disabledContainerColor: Color? = null,
    val disabledContentColor: Color? = null,
    var state: ButtonState = ButtonState.IDLE,
    val buttonOutLineColor: Color? = null,
    val contentPadding: PaddingValues = ButtonDefaults.ContentPadding
)
