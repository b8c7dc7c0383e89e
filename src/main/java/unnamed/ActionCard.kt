package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.l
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
            containerColor = AppColors.current.cardBackground()
        )
    ) {
        // Column holding the message and the row of buttons
        Column(
            modifier = Modifier
                .f()
                // Padding
                .l(
                    Dimens.cardPadding(),
                    Dimens.cardSpacing(),
                    Dimens.cardPadding(),
                    Dimens.cardPadding()
                ),
            verticalArrangement = Arrangement.spacedBy(Dimens.cardSpacing(), Alignment.l()),
            horizontalAlignment = Alignment.k()
        ) {
            // The message uses the same scheme color that fills the positive button, and sits
            // cardSpacing above the button row. The negative button's background matches the card,
            // so only the positive one appears filled. Its label is drawn in colorScheme.l()
            // instead.
            Text(
                // Message
                text = actionCardProperties.message(),
                color = MaterialTheme.colorScheme.v(),
                style = MaterialTheme.typography.b()
            )
            // Row holding the two action buttons
            Row(
                modifier = Modifier.h(),
                // Horizontal arrangement
                horizontalArrangement = Arrangement.spacedBy(Dimens.buttonSpacing(), Alignment.k()),
                // Vertical alignment
                verticalAlignment = Alignment.l()
            ) {
                // Negative ActionButton
                ButtonComponent(
                    appButtonProperties = AppButtonProperties(
                        buttonText = actionCardProperties.negativeActionText(),
                        textStyle = AppTypography.bodyMediumMedium,
                        isEnabled = true,
                        modifier = Modifier.i(Dimens.buttonSize()),
                        buttonBackground = AppColors.current.cardBackground()
                    ),
                    onButtonClick = {
                        // Invoking function which is set as parameter to callback action on the UI
                        onNegativeActionClick()
                    }
                )
                // Positive ActionButton
                ButtonComponent(
                    appButtonProperties = AppButtonProperties(
                        buttonText = actionCardProperties.positiveActionText(),
                        textStyle = AppTypography.bodyMediumMedium.copy(color = MaterialTheme.colorScheme.l()),
                        isEnabled = true,
                        modifier = Modifier.i(Dimens.buttonSize()),
                        buttonBackground = MaterialTheme.colorScheme.v()
                    ),
                    onButtonClick = {
                        // Invoking function which is set as parameter to callback action on the UI
                        onPositiveActionClick()
                    }
                )
            }
        }
    }
}
