package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

/** How the chat input looks: how many lines it grows to. */
data class ChatInputStyle(val maxLines: Int) {
    companion object {
        val standard = ChatInputStyle(maxLines = 4)
    }
}

/** The hint the chat input shows while it is empty. */
data class InputPlaceholder(val text: String)

/** The text and style of a chat input; the screen clears the text after sending. */
class ChatInputState {
    internal var currentText by mutableStateOf("")
    internal var currentStyle by mutableStateOf(ChatInputStyle.standard)

    fun setText(text: String) {
        currentText = text
    }

    fun setStyle(style: ChatInputStyle) {
        currentStyle = style
    }
}

/**
 * The chat's text input with its send button. Each change goes to onValueChange; the send button
 * and the keyboard's send action call onSend while the input holds text.
 */
@Composable
fun ChatInputField(
    state: ChatInputState,
    placeholder: InputPlaceholder,
    onValueChange: (String) -> Unit,
    onSend: () -> Unit,
    enabled: Boolean
) {
    val send = {
        if (state.currentText.isNotBlank()) onSend()
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OutlinedTextField(
            value = state.currentText,
            onValueChange = {
                state.setText(it)
                onValueChange(it)
            },
            modifier = Modifier.weight(1f),
            enabled = enabled,
            maxLines = state.currentStyle.maxLines,
            placeholder = { Text(placeholder.text) },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { send() })
        )
        TextButton(onClick = send, enabled = enabled) {
            Text(stringResource(R.string.chat_send))
        }
    }
}
