/*
 * Formats subscription text. For non-business customers it builds a bulleted Spannable from the
 * remote-config customer benefit entries. It also renders a price as "is now" text followed by the
 * price with a strikethrough.
 */
package mtm.feature.subscriptionchange

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.BulletSpan
import android.text.style.StrikethroughSpan
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import unnamed.ConcatenatedText
import unnamed.HtmlStyler
import unnamed.ProductName
import unnamed.R
import unnamed.Spacing
import unnamed.SpannedText
import unnamed.StringResource
import unnamed.TextResolver

internal class SubscriptionDescriptionFormatter : RowFactory {

    private val defaultSpacing = Spacing.DEFAULT

    override fun buildBulletList(
            isBusinessCustomer: Boolean,
            paint: TextPaint,
            bulletMargin: Int,
            bulletSize: Int,
            bulletColor: Int
    ): Spannable? {
        if (isBusinessCustomer) {
            return null
        }
        val bullet = HtmlStyler(4, null, null, null, paint).styleLists { BulletSpan(bulletMargin, bulletColor, bulletSize) }
        val promoInfo = RemoteConfigSource.customerBenefitsInfo.info
        // Each entry becomes an li item with its price markup wrapped in bold. The first item
        // opens the ul and the last closes it, so a single entry gets both tags, and an empty list
        // yields an empty string.
        val builder = promoInfo.mapIndexed { index, info ->
            val content = info.content.replace(info.pricemarkup,
                    "<b>${info.pricemarkup}</b>"
            )
            (if (index == 0) "<ul>" else "") + "<li>$content</li>" +
                    (if (index == promoInfo.lastIndex) "</ul>" else "")
        }
                .joinToString(" ")
                .trim()

        val content = bullet.process(builder).trim()
        // The styler's result is wrapped in a SpannableString when it is not already a Spannable.
        return content as? Spannable ?: SpannableString(content)
    }

    override fun formatPrice(price: TextResolver, duration: TextResolver?): TextResolver {

        val oldPriceSpanRenderer = SpannedText(price, price, StrikethroughSpan())

        // The "is now" text and the struck-through price are joined with a single space.
        return ConcatenatedText(listOf(StringResource(R.string.bullet_is_now),
                oldPriceSpanRenderer), ProductName(" "))
    }
}
