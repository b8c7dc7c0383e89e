/*
 * Renders one sent chat message as an end-aligned bubble with its time below. The message text
 * sits in a selectable card. The time is taken from the message's showTime and formatted with the
 * given context.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun OutgoingChatBubble(
    message: ChatMessage,
    context: Context?
) {
    AppTheme {
        // Filling the width and aligning children to End pushes both the bubble and the timestamp
        // to the trailing edge, whatever their own widths.
        Column(
            modifier = Modifier
                .padding(
                    start = Dimens.spacingLarge,
                    top = Dimens.spacingSmall,
                    end = Dimens.spacingLarge,
                    bottom = Dimens.spacingSmall
                )
                .fillMaxWidth(),
            horizontalAlignment = Alignment.End
        ) {
            // Bubble
            Card(
                shape = RoundedCornerShape(
                    topStart = Dimens.bubbleCornerRadius,
                    topEnd = Dimens.bubbleTopEndRadius,
                    bottomStart = Dimens.bubbleCornerRadius
                ),
                colors = CardDefaults.cardColors(LocalAppColors.current.outgoingBubbleBackground)
            ) {
                // SelectionContainer lets the user select and copy the message text.
                SelectionContainer {
                    Column(
                        modifier = Modifier.padding(Dimens.spacingLarge),
                    ) {
                        Text(
                            text = message.attributedMessage.toString(),
                            style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
                        )
                    }
                }
            }
            // The timestamp sits under the bubble, lowercased in the app's locale.
            Text(
                modifier = Modifier.padding(top = Dimens.spacingExtraSmall),
                style = MaterialTheme.typography.bodyMedium.copy(color = LocalAppColors.current.timestampText),
                text = message.showTime?.toDate()?.let {
                    // The text falls back to an empty string if showTime is null, toDate returns
                    // null or the formatter returns null, so the line still takes its padding and
                    // space.
                    ChatDateFormatter.formatTime(context, it)?.lowercase(LocaleManager.getLocale())
                } ?: ""
            )
        }
    }
}
