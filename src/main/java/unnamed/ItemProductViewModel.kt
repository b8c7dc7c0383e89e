/*
 * Builds the display model for one product row from a ProductBundle or a FupReset, turning their
 * fields into SubscriptionLabel pieces for validity, price and original price. The secondary
 * constructors map each source onto the primary constructor, using the companion helpers for
 * validity, price and date text. The init block then derives the shown description, parsing it as
 * HTML when asked, and sets a click listener from the first URL span in it. Hand-written equals
 * and hashCode cover only the constructor properties, so the derived description and listener
 * never affect equality.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Browser
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import java.util.Date
import nl.elmeno.tmobile.capi.model.entity.FupReset

/**
 * _description holds the raw text and the public description is derived from it in init, so copy()
 * builds a new instance and runs that derivation again.
 */
data class ItemProductViewModel(
        val title: CharSequence,
        val validityText: SubscriptionLabel = CharText(""),
        private val _description: CharSequence = "",
        val parseDescriptionAsHtml: Boolean = false,
        val priceDif: SubscriptionLabel = CharText(""),
        val originalPricePrefix: SubscriptionLabel = CharText(""),
        val originalPrice: SubscriptionLabel = CharText(""),
        val isDiscounted: Boolean = false,
        var isCurrent: Boolean = false,
        val checkedIcon: Int = Drawables.icChecked,
        val uncheckedIcon: Int = Drawables.icUnchecked,
        val isActive: Boolean = true,
        val dataSize: Int = 0,
        var discountPercentage: SubscriptionLabel? = null,
) {
    /**
     * Set once in init: the HTML-parsed result when parseDescriptionAsHtml is true, otherwise
     * _description unchanged.
     */
    val description: CharSequence
    /**
     * Non-null only when description is a Spanned holding at least one URLSpan, which can also
     * happen without HTML parsing if _description already carries spans.
     */
    val onClickListener: View.OnClickListener?

    constructor(
            product: ProductBundle,
            exVat: Boolean,
            originalPricePrefix: SubscriptionLabel,
    ) : this(
            title = product.name,
            validityText = validityLabel(product),
            _description = product.description,
            parseDescriptionAsHtml = true,
            priceDif = priceLabel(product, exVat),
            originalPricePrefix.takeIf { product.isDiscounted() } ?: CharText(""),
            originalPrice = CharText(if (product.isDiscounted()) product.originalPrice(exVat).price() else ""),
            isDiscounted = product.isDiscounted(),
            dataSize = product.dataSize() ?: 0
    )

    /**
     * With a validity period, the validity label shows hours, falling back to 24 when
     * getValidityHours() is null, and the description stays in _description. Without one, the
     * product description is put in the validity slot as HTML and _description is empty, so the
     * text is not shown twice. Unlike the VAT-aware constructor, a zero price here is formatted as
     * is rather than replaced by the zeroPrice text.
     */
    constructor(product: ProductBundle) : this(
            title = product.name,
            validityText = product.takeIf { it.hasValidityPeriod() }?.let { product ->
                CombinedText(
                        ErrorResult(Strings.validity),
                        PluralText(
                                Plurals.hours,
                                product.getValidityHours() ?: 24,
                                product.getValidityHours() ?: 24
                        )
                )
            } ?: HtmlText(product.description),
            _description = product.takeIf { it.hasValidityPeriod() }?.let { it.description } ?: "",
            parseDescriptionAsHtml = true,
            priceDif = CharText(product.getPrice(false).price()),
    )

    /**
     * The title falls back to empty when the reset has no description. A null validity date gives
     * an empty description. parseDescriptionAsHtml keeps its default of false, so the formatted
     * date text is shown without parsing.
     */
    constructor(
            fup: FupReset,
            validityFormat: String,
            validity: Date?,
    ) : this(
            title = fup.description ?: "",
            _description = validityDescription(validityFormat, validity),
            priceDif = CharText(fup.amountInclVat.price()),
    )

    init {
        description = when {
            // toString() drops any spans already on _description before parsing, so only markup
            // written in the text itself produces styling or links.
            parseDescriptionAsHtml -> HtmlCompat.fromHtml(_description.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
            else -> _description
        }

        // The first link in the description makes the whole item clickable
        onClickListener = (description as? Spanned)
                ?.let { spanned -> spanned.getSpans(0, spanned.length, URLSpan::class.java) }
                ?.takeIf { spans -> spans.isNotEmpty() }
                ?.let { spans -> UrlClickListener(spans[0].url) }
    }

    /**
     * An icon id of 0 means no icon and returns null without touching resources. Otherwise the
     * drawable is loaded with a null theme, so theme attributes inside it are not resolved.
     */
    fun getIcon(context: Context, checked: Boolean): Drawable? =
            (if (checked) checkedIcon else uncheckedIcon)
                    .takeIf { it != 0 }
                    ?.let { resourceId ->
                        ResourcesCompat.getDrawable(context.resources, resourceId, null)
                    }

    /**
     * Compares _description rather than the derived description and leaves out onClickListener,
     * since UrlClickListener has no equals of its own and would differ for every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemProductViewModel) return false

        if (title != other.title) return false
        if (validityText != other.validityText) return false
        if (_description != other._description) return false
        if (parseDescriptionAsHtml != other.parseDescriptionAsHtml) return false
        if (priceDif != other.priceDif) return false
        if (originalPricePrefix != other.originalPricePrefix) return false
        if (originalPrice != other.originalPrice) return false
        if (isDiscounted != other.isDiscounted) return false
        if (isCurrent != other.isCurrent) return false
        if (checkedIcon != other.checkedIcon) return false
        if (uncheckedIcon != other.uncheckedIcon) return false
        if (isActive != other.isActive) return false
        if (dataSize != other.dataSize) return false
        if (discountPercentage != other.discountPercentage) return false

        return true
    }

    /**
     * Uses the same fields in the same order as equals, with Booleans counted as 1 or 0 and a null
     * discountPercentage as 0. isCurrent and discountPercentage are var, so setting them changes
     * the hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + validityText.hashCode()
        result = 31 * result + _description.hashCode()
        result = 31 * result + (if (parseDescriptionAsHtml) 1 else 0)
        result = 31 * result + priceDif.hashCode()
        result = 31 * result + originalPricePrefix.hashCode()
        result = 31 * result + originalPrice.hashCode()
        result = 31 * result + (if (isDiscounted) 1 else 0)
        result = 31 * result + (if (isCurrent) 1 else 0)
        result = 31 * result + checkedIcon.hashCode()
        result = 31 * result + uncheckedIcon.hashCode()
        result = 31 * result + (if (isActive) 1 else 0)
        result = 31 * result + dataSize.hashCode()
        result = 31 * result + (discountPercentage?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * Order decides the label: a date wins over hours, and hours win over the default-validity
         * flag. For example, a product with both a date and 48 hours shows the short "valid until"
         * date. If none applies, the label is empty.
         */
        private fun validityLabel(product: ProductBundle): SubscriptionLabel =
                when {
                    product.getValidityDate() != null ->
                            CombinedText(
                                    ErrorResult(Strings.validUntil),
                                    CharText(LocaleManager.shortDayMonthYear().format(product.getValidityDate()!!)),
                            )

                    product.getValidityHours() != null -> {
                        fromValidityHours(product.getValidityHours())
                    }

                    product.hasDefaultValidity() -> CombinedText(ErrorResult(Strings.validity), ErrorResult(Strings.defaultValidity))
                    else -> CharText("")
                }

        private fun priceLabel(
                product: ProductBundle,
                excludingVat: Boolean,
        ): SubscriptionLabel =
                when {
                    // Only a strictly positive price is formatted; zero or negative prices both
                    // show the zeroPrice text.
                    product.getPrice(excludingVat) > 0 -> CharText(product.getPrice(excludingVat).price())
                    else -> ErrorResult(Strings.zeroPrice)
                }

        private fun validityDescription(
                validityFormat: String,
                validity: Date?,
        ): String =
                when {
                    // validityFormat must take one string argument, which receives the long-form
                    // date.
                    validity != null -> String.format(validityFormat, LocaleManager.longDate().format(validity))
                    else -> ""
                }

        /**
         * Up to and including 72 hours, the hour count is shown as is. Above that, integer
         * division turns hours into days, so 100 hours gives 4 days and the remaining 4 hours are
         * dropped. A null input gives an empty label.
         */
        fun fromValidityHours(validity: Int?): SubscriptionLabel =
                when {
                    validity == null -> CharText("")
                    validity <= 72 ->
                            CombinedText(
                                    ErrorResult(Strings.validityHours),
                                    CharText(validity.toString()),
                            )

                    else -> {
                        val days = validity / 24
                        CombinedText(ErrorResult(Strings.validity), PluralText(Plurals.days, days, days))
                    }
                }
    }

    /**
     * Opens its URL in any activity that handles ACTION_VIEW, passing the app's package name as
     * Browser.EXTRA_APPLICATION_ID.
     */
    class UrlClickListener(url: String) : View.OnClickListener {
        /**
         * Only the scheme is lowercased; the path and query keep their case.
         */
        private val url = Uri.parse(url).normalizeScheme().toString()

        override fun onClick(v: View) {
            // The normalized string is parsed again on each click rather than being kept as a Uri.
            val uri = Uri.parse(url)
            val context = v.context
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)

            // If no activity can handle the intent, the failure is logged and the click has no
            // visible effect.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                CrashlyticsLogger.failure("URLSpan", "Actvity was not found for intent, $intent")
            }
        }
    }
}
