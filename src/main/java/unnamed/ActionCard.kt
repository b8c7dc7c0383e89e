package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Stateless card showing a message above a row of two buttons, negative first and positive second.
 * Clicks go straight to the caller's callbacks, and both buttons are always enabled. Top padding
 * uses cardSpacing, while the other three sides use cardPadding.
 */
@Composable
fun ActionCard(
    // Modifier to change the appearance
    modifier: Modifier = Modifier,
    // ActionCard properties
    actionCardProperties: ActionCardProperties,
    // Callback when positive action is clicked
    onPositiveActionClick: () -> Unit,
    // Callback when negative action is clicked
    onNegativeActionClick: () -> Unit
) {
    // ActionCard component
    Card(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = LocalAppColors.current.cardBackground
        )
    ) {
        // Column holding the message and the row of buttons
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Padding
                .padding(
                    Dimens.cardPadding(),
                    Dimens.cardSpacing(),
                    Dimens.cardPadding(),
                    Dimens.cardPadding()
                ),
            verticalArrangement = Arrangement.spacedBy(Dimens.cardSpacing(), Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The message uses the same scheme color that fills the positive button, and sits
            // cardSpacing above the button row. The negative button's background matches the card,
            // so only the positive one appears filled. Its label is drawn in colorScheme.onPrimary
            // instead.
            Text(
                // Message
                text = actionCardProperties.message,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyLarge
            )
            // Row holding the two action buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                // Horizontal arrangement
                horizontalArrangement = Arrangement.spacedBy(Dimens.buttonSpacing(), Alignment.CenterHorizontally),
                // Vertical alignment
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Negative ActionButton
                ButtonComponent(
                    buttonProp = AppButtonProperties(
                        buttonText = actionCardProperties.negativeActionText,
                        textStyle = AppTypography.bodyMediumMedium,
                        isEnabled = true,
                        modifier = Modifier.height(Dimens.buttonSize()),
                        buttonBackground = LocalAppColors.current.cardBackground
                    ),
                    onClick = {
                        // Invoking function which is set as parameter to callback action on the UI
                        onNegativeActionClick()
                    }
                )
                // Positive ActionButton
                ButtonComponent(
                    buttonProp = AppButtonProperties(
                        buttonText = actionCardProperties.positiveActionText,
                        textStyle = AppTypography.bodyMediumMedium.copy(color = MaterialTheme.colorScheme.onPrimary),
                        isEnabled = true,
                        modifier = Modifier.height(Dimens.buttonSize()),
                        buttonBackground = MaterialTheme.colorScheme.primary
                    ),
                    onClick = {
                        // Invoking function which is set as parameter to callback action on the UI
                        onPositiveActionClick()
                    }
                )
            }
        }
    }
}

/** The texts of an [ActionCard]: its message and the labels of its two buttons. */
data class ActionCardProperties(
    val message: String,
    val negativeActionText: String,
    val positiveActionText: String
)
