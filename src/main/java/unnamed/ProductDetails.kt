/*
 * Immutable product text, built through ProductDetailsBuilder. buildStyledText fills a format with
 * the price and then the title, and marks both at 15sp in bold.
 */
package unnamed

import android.util.TypedValue

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan

class ProductDetails private constructor(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val price: CharSequence?,
    private val description: CharSequence?
) {
    fun buildStyledText(context: Context?, format: String?): CharSequence {
        // format must be non-null and take price as its first argument and title as its second.
        val text: String = String.format(format!!, price, title)
        val styledText = SpannableString(text)
        // Each span starts at the first match of its string. For example, "%s for %s" with price
        // "€5" and title "Plan" gives "€5 for Plan", priceIndex 0 and titleIndex 7.
        val priceIndex = text.indexOf(price.toString())
        val titleIndex = text.indexOf(title.toString())

        // 15sp is converted to whole pixels using the display metrics. Both context and price must
        // be non-null here.
        val priceTextSize = AbsoluteSizeSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, context!!.resources.displayMetrics).toInt())
        styledText.setSpan(
            priceTextSize,
            priceIndex,
            priceIndex + price!!.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val titleTextSize = AbsoluteSizeSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, context.resources.displayMetrics).toInt())
        styledText.setSpan(
            titleTextSize,
            titleIndex,
            titleIndex + title!!.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Size and bold are separate spans over the same ranges. SPAN_INCLUSIVE_EXCLUSIVE extends
        // them to text inserted at the start of a range, but not at its end.
        val priceTextStyle = StyleSpan(Typeface.BOLD)
        styledText.setSpan(
            priceTextStyle,
            priceIndex,
            priceIndex + price.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        val titleTextStyle = StyleSpan(Typeface.BOLD)
        styledText.setSpan(
            titleTextStyle,
            titleIndex,
            titleIndex + title.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return styledText
    }

    /**
     * TextUtils.isEmpty treats both null and zero length as no subtitle.
     */
    val hasSubtitle: Boolean
        get() = !TextUtils.isEmpty(subtitle)

    class ProductDetailsBuilder {
        private var title: CharSequence? = null
        private var subtitle: CharSequence? = null
        private var price: CharSequence? = null
        private var description: CharSequence? = null
        fun withTitle(title: CharSequence?): ProductDetailsBuilder {
            this.title = title
            return this
        }

        fun withSubtitle(subtitle: CharSequence?): ProductDetailsBuilder {
            this.subtitle = subtitle
            return this
        }

        fun withPrice(price: CharSequence?): ProductDetailsBuilder {
            this.price = price
            return this
        }

        // Unset fields stay null, including description, which this builder has no setter for.
        fun build() = ProductDetails(
            title = title,
            subtitle = subtitle,
            price = price,
            description = description
        )

    }
}
