/*
 * Draws an app button from AppButtonProperties, either as an outlined pill with a 2dp border or as
 * a filled Material button. ButtonComponent picks the variant, each variant builds its own
 * colours, and both pass the same properties to Content. Content lays out an optional left icon,
 * the text and an optional rotatable right icon. Clicks go straight to the caller's onClick, and
 * the enabled state, modifier and background all come from the properties.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun ButtonComponent(buttonProp: AppButtonProperties, onClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // isShowBorder is compared with true, so both null and false select the filled button.
        if (buttonProp.isShowBorder == true) {
            ButtonWithBorder(buttonProp, onClick)
        } else {
            SimpleAppButton(buttonProp, onClick)
        }

    }
}

@Composable
fun ButtonWithBorder(buttonProp: AppButtonProperties, onClick: () -> Unit) {
    val borderWidth = 2.dp // Border width in dp
    // A null buttonOutLineColor falls back to the theme's onSurface.
    val borderColor: Color = buttonProp.buttonOutLineColor ?: MaterialTheme.colorScheme.onSurface // Border color
    val border = BorderStroke(borderWidth, borderColor)
    // RoundedCornerShape(50) gives 50 percent corners, so the ends are fully rounded; the filled
    // variant keeps the Material default shape.
    val shape = RoundedCornerShape(50)
    val modifier: Modifier = buttonProp.modifier
    // A null buttonBackground falls back to the theme colour primary.
    val backgroundColor: Color = buttonProp.buttonBackground ?: MaterialTheme.colorScheme.primary
    val colors = ButtonDefaults.outlinedButtonColors(
        containerColor = backgroundColor // Background color
    )

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = buttonProp.isEnabled,
        shape = shape,
        colors = colors,
        border = border
    ) {
        // Bordered content is always tinted with onSurface, while SimpleAppButton passes onPrimary. Neither
        // path reads a content colour from buttonProp.
        Content(buttonProp, MaterialTheme.colorScheme.onSurface)
    }
}

/**
 * Content emits its children straight into the calling button's row. A non-null textStyle is used
 * unchanged, so in that case contentColor only tints the icons and not the text.
 */
@Composable
private fun Content(
    buttonProp: AppButtonProperties,
    contentColor: Color
) {
    // Render left icon if available
    buttonProp.icon?.let { iconRes ->
        Image(
            painter = painterResource(iconRes),
            contentDescription = "Button ICon",
            colorFilter = ColorFilter.tint(contentColor)
        )
        // The spacer takes iconSpacing of width to separate the left icon from the text; nothing
        // is added when icon is null.
        Spacer(modifier = Modifier.padding(end = ButtonDimens.iconSpacing))
    }

    // Render button text
    Text(
        text = buttonProp.buttonText,
        textAlign = TextAlign.Center,
        style = buttonProp.textStyle ?: buttonTextStyle().copy(color = contentColor)
    )

    // Render right icon if available
    buttonProp.rightIcon?.let { iconRes ->
        Spacer(modifier = Modifier.padding(start = ButtonDimens.iconSpacing))
        // A null rotation leaves the icon unrotated, while a value such as 180f turns it to point
        // the opposite way.
        val rotation = buttonProp.rightIconRotationDegree
        Image(
            painter = painterResource(iconRes),
            contentDescription = "Button ICon",
            modifier = Modifier.rotate(rotation ?: 0f),
            colorFilter = ColorFilter.tint(contentColor)
        )
    }
}

@Composable
private fun SimpleAppButton(buttonProp: AppButtonProperties, onClick: () -> Unit) {
    val backgroundColor: Color = buttonProp.buttonBackground ?: MaterialTheme.colorScheme.primary
    val colors: ButtonColors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor
    )

    // Unlike the outlined variant, this one passes buttonProp.contentPadding through and draws no
    // border.
    Button(
        onClick = onClick,
        modifier = buttonProp.modifier,
        enabled = buttonProp.isEnabled,
        colors = colors,
        contentPadding = buttonProp.contentPadding
    ) {
        // onPrimary tints the text and icons against the filled primary-style background.
        Content(buttonProp, MaterialTheme.colorScheme.onPrimary)
    }
}
