package unnamed

import android.content.Context
import android.text.TextPaint
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.chatbot.ChatViewModel

/**
 * Makes the chat screen's view model: the query to send first, whether the chat was opened from a
 * notification and the line to chat about; the bullets of the bot's lists are drawn in the chat
 * text's colour and size.
 */
class ChatbotViewModelFactory(
    private val context: Context,
    private val query: String,
    private val triggerViaNotification: Boolean,
    private val prefillRequestSubscriptionVkfe: String?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            throw IllegalArgumentException("ViewModel not found")
        }
        val metrics = context.resources.displayMetrics
        val paint = TextPaint().apply {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, metrics)
        }
        val bulletMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics).toInt()
        val bulletSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, metrics).toInt()
        val bulletColor = ContextCompat.getColor(context, R.color.chat_message_text)
        return ChatViewModel(
            paint,
            bulletMargin,
            bulletSize,
            bulletColor,
            query,
            triggerViaNotification,
            prefillRequestSubscriptionVkfe
        ) as T
    }
}
