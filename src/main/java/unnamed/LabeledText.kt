package unnamed

import android.content.Context
import android.text.style.TextAppearanceSpan
import kotlinx.parcelize.Parcelize

/**
 * A label followed by its value, such as "Used 2 GB"; a non-zero [style] is the text appearance of
 * the value.
 */
@Parcelize
data class LabeledText(
    val label: SubscriptionLabel,
    val value: SubscriptionLabel,
    val style: Int = 0,
) : SubscriptionLabel() {
    override fun label(context: Context?): CharSequence {
        val valueText = value.label(context)?.toString().orEmpty()
        val text = listOf(label.label(context)?.toString().orEmpty(), valueText).filter { it.isNotEmpty() }.joinToString(" ")
        return if (style != 0 && context != null) addMarkup(text, valueText, TextAppearanceSpan(context, style)) else text
    }
}

// The names the usage screens use for a label with its value.
typealias LabelledText = LabeledText
typealias ValueText = LabeledText
typealias LabeledValueText = LabeledText
typealias LabelValueText = LabeledText
typealias CombinedText = LabeledText
typealias CompositeLabel = LabeledText
