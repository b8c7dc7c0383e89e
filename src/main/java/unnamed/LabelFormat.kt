package unnamed

import android.content.Context
import kotlinx.parcelize.Parcelize

/**
 * A format label with one place for [arg]'s text, such as "nog %s" with "2 dagen".
 */
@Parcelize
data class LabelFormat(
    val format: SubscriptionLabel,
    val arg: SubscriptionLabel,
) : SubscriptionLabel() {
    override fun label(context: Context?): CharSequence =
        TextFormatter.formatText(context, format, arg = arg.label(context)?.toString().orEmpty())
}
