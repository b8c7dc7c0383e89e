package unnamed

import android.content.Context
import android.text.ParcelableSpan
import kotlinx.parcelize.Parcelize

/**
 * A label with a span over a part of it: [text] is rendered and the first place where [part]'s
 * text stands in it gets [span] (a struck-through old price, for example).
 */
@Parcelize
data class SpannedText(
    val text: SubscriptionLabel,
    val part: SubscriptionLabel,
    val span: ParcelableSpan,
) : SubscriptionLabel() {
    override fun label(context: Context?): CharSequence =
        addMarkup(text.label(context), part.label(context), span)
}
