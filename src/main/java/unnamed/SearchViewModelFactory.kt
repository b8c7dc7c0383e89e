/*
 * Builds a ChatViewModel from text styling read once in init and from the query settings passed to
 * the constructor. The init block applies the chat text appearance to a throwaway TextView only to
 * take its paint, then reads both paddings and the chat text color. create passes these same
 * values to each view model it makes.
 */
package unnamed

import android.content.Context
import android.text.TextPaint
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import nl.elmeno.tmobile.my.chatbot.ChatViewModel
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModel

@Suppress("UNCHECKED_CAST")
class SearchViewModelFactory(
    context: Context,
    private val prefilledQuery: String,
    private val triggerViaNotification: Boolean,
    private val prefillRequestSubscriptionVkfe: String?
) : ViewModelProvider.Factory {

    /**
     * The paint comes from the helper TextView, and this same object is handed to every view model
     * created here.
     */
    private val paint: TextPaint
    private val paddingStart: Int
    private val paddingEnd: Int
    private val textColor: Int

    init {
        val helper = TextView(context).apply { TextViewCompat.setTextAppearance(this, R.style.chat_text_appearance) }
        paint = helper.paint
        paddingStart = context.resources.getDimensionPixelSize(R.dimen.chat_padding_start)
        paddingEnd = context.resources.getDimensionPixelSize(R.dimen.chat_padding_end)
        // Resolved against the context theme, this color is passed to ChatViewModel as
        // cardBackgroundColor.
        textColor =
            ResourcesCompat.getColor(context.resources, R.color.chat_text_color, context.theme)
    }

    /**
     * modelClass is never consulted: create always builds a ChatViewModel and casts it to T, which
     * is why the class suppresses UNCHECKED_CAST.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatViewModel(
            textPaint = paint,
            paddingStart = paddingStart,
            paddingEnd = paddingEnd,
            cardBackgroundColor = textColor,
            prefilledQuery = prefilledQuery,
            triggerViaNotification = triggerViaNotification,
            prefillRequestSubscription = prefillRequestSubscriptionVkfe
        ) as T
    }
}
