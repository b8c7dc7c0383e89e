/*
 * Builds the list rows that show subscription products and draws each row with Compose inside a
 * data-binding item. The companion's factory functions turn priced products, recurring handset
 * agreements and plain product sources into instances of the data class. bindItem then draws each
 * instance: a left column with the title and an optional second line, and a right column with an
 * optional struck-through old price above the price. resolveTitle picks that second line by a
 * fixed priority, and hasDiscount picks its colour.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.databinding.ViewDataBinding
import org.joda.time.DateTime
import org.joda.time.Period
import java.util.Date

data class SubscriptionProductViewModel(
    val title: String,
    val rowTitle: TextResolver? = null,
    val subtitle: TextResolver? = null,
    val endDateResource: Int = 0,
    val productEndDate: String = "",
    val discountDescription: String = "",
    val discountDuration: Int = 0,
    val discountPercentageString: String = "",
    val price: TextResolver? = null,
    val productPrice: Int = -1,
    val discountEndDate: String = "",
    val originalPrice: String = "",
    val productCode: String = "",
    val isHandsetPayment: Boolean = false,
    val priceStyle: Int = -1,
    val listPosition: ListPosition = ListPosition.Only,
) : BaseItem<SubscriptionProductViewModel, SubscriptionProductBinding>() {

    /**
     * True when any one of the four discount fields is set. It only decides the colour of the
     * second line. Because it is declared in the class body, it is not part of the data class's
     * equals or copy.
     */
    private val hasDiscount: Boolean = discountDuration > 0 || discountPercentageString.isNotEmpty() ||
            discountDescription.isNotEmpty() || discountEndDate.isNotEmpty()

    /**
     * Every instance returns the same companion factory, so all product rows share one view type.
     */
    override val viewHolderFactory: ItemFactory<SubscriptionProductViewModel, SubscriptionProductBinding>
        get() = ITEM_FACTORY

    /**
     * Replaces the Compose content of the bound view on every bind and returns the same binding it
     * was given. All text is resolved against binding.context.
     */
    override fun bindItem(binding: SubscriptionProductBinding, position: Int): SubscriptionProductBinding {
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    Modifier,
                    content = {
                        Row(
                            modifier = Modifier
                                .defaultMinSize(minHeight = Dimens.rowMinHeight)
                                .fillMaxWidth()
                                .padding(start = Dimens.rowHorizontalPadding,
                                        top = Dimens.rowVerticalPadding,
                                        end = Dimens.rowHorizontalPadding,
                                        bottom = Dimens.rowVerticalPadding),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(1f)
                                    .padding(end = Dimens.titleEndPadding)
                            ) {
                                // A resolved rowTitle takes precedence over title. Rows from
                                // fromProducts have no rowTitle, so they show productName. Rows
                                // from the TextResolver constructor have an empty title, so they
                                // depend on rowTitle.
                                val s: String = rowTitle?.resolve(binding.context)?.toString() ?: title
                                Text(text = s,
                                        style = MaterialTheme.typography.bodyMedium.copy(
                                                color = MaterialTheme.colorScheme.onSurface
                                        ),
                                )
                                // resolveTitle runs on each composition, and again for the text.
                                // An empty result leaves out the second line entirely.
                                if (resolveTitle(binding.context).isNotEmpty()) {
                                    Text(text = resolveTitle(binding.context),
                                            modifier = Modifier.padding(top = Dimens.textSpacing),
                                            style = MaterialTheme.typography.bodySmall.copy(
                                                    color = if (hasDiscount) DiscountColor
                                                    else MaterialTheme.colorScheme.onSurface
                                            ),
                                    )
                                }
                            }
                            Column {
                                // Only fromPricedProduct sets originalPrice, so only its rows can
                                // show a struck-through old price.
                                if (originalPrice.isNotEmpty()) {
                                    Text(text = originalPrice,
                                            modifier = Modifier.padding(bottom = Dimens.textSpacing),
                                            textDecoration = TextDecoration.LineThrough,
                                            style = MaterialTheme.typography.bodyMedium.copy(
                                                    color = MaterialTheme.colorScheme.onSurface
                                            ),
                                    )
                                }
                                // When price is null, the right column has no price text; rows
                                // from fromProducts are like this.
                                if (price != null) {
                                    Text(text = price.resolve(
                                            binding.context
                                    ).toString(), style = MaterialTheme.typography.titleMedium.copy(
                                            color = MaterialTheme.colorScheme.onSurface))
                                }
                            }
                        }
                    },
                    listPosition = listPosition,
                )
            }
        }
        return binding
    }

    override fun bindClickListener(binding: SubscriptionProductBinding, listener: (Any, ViewDataBinding, Int) -> Unit, position: Int) {
        // The row takes no clicks: this removes any click listener left on a reused root.
        binding.root.setOnClickListener(null)
    }

    /**
     * Returns the first non-empty of discountDescription, discountEndDate, productEndDate and
     * discountPercentageString, then the resolved subtitle, then "". For example, a priced product
     * whose promotion has an end date shows the end-date line, so its promotion text is never
     * reached.
     */
    private fun resolveTitle(context: Context): String {
        return if (discountDescription.isNotEmpty()) {
            discountDescription
        } else if (discountEndDate.isNotEmpty()) {
            // Fills the format with the discount end date and productPrice. productPrice is -1
            // unless a factory or constructor sets it.
            context.getString(R.string.discountEndDateFormat, discountEndDate, PriceFormatter.format(productPrice))
        } else if (productEndDate.isNotEmpty()) {
            // endDateResource is only non-zero when productEndDate is set. fromPricedProduct sets
            // both together, so this branch never gets resource 0 from it.
            context.getString(endDateResource, productEndDate)
        } else if (discountPercentageString.isNotEmpty()) {
            discountPercentageString
        } else {
            subtitle?.resolve(context)?.toString().orEmpty()
        }
    }


    companion object Factory {
        /** One factory for every product row, so they share one view type. */
        private val ITEM_FACTORY = ItemFactory<SubscriptionProductViewModel, SubscriptionProductBinding>(SubscriptionProductBinding::inflate)

        /**
         * physDescr goes to the private constructor as rowTitle. The subtitle joins a fixed string
         * with the long-format end date, or "" when the agreement has none. The price shows the
         * monthly amount.
         */
        fun fromRecurringProduct(
            rproduct : HandsetAgreement,
            physDescr: TextResolver,
            listPosition: ListPosition,
            productPriceInCentsExVat: Int,
        ) = SubscriptionProductViewModel(
            physDescr,
            subtitle = ConcatenatedText(
                StringResource(R.string.recurringProductSubtitle),
                ProductName(
                    rproduct.endDate?.let { LocaleManager.longDate().format(it) } ?: ""
                )
            ),
            price = ProductName(PriceFormatter.formatAmount(rproduct.monthlyAmount)),
            listPosition = listPosition,
            productPriceInCentsExVat = productPriceInCentsExVat,
        )


        /**
         * Derives every row field from one PricedProduct. exVat selects the price figures with or
         * without VAT.
         */
        fun fromPricedProduct(
            priceProduct: PricedProduct,
            exVat: Boolean,
            useCustomPriceFormat: Boolean,
        ): SubscriptionProductViewModel {

            // The first matching case picks the title. For example, a description starting with
            // "SK" (case-sensitive) plus a non-empty groupName gives groupName, even when name is
            // set.
            val physDesc = when {
                priceProduct.groupName.isEmpty() && priceProduct.name.isEmpty() -> priceProduct.description
                priceProduct.description.startsWith("SK", ignoreCase = false) && priceProduct.groupName.isNotEmpty() -> priceProduct.groupName
                priceProduct.name.isNotEmpty() -> priceProduct.name
                priceProduct.groupName.isNotEmpty() -> priceProduct.groupName
                else -> priceProduct.description
            }
            val price: TextResolver
            // A zero effective price always shows the free label, whatever useCustomPriceFormat
            // says.
            if (priceProduct.getEffectivePrice(exVat) == 0) {
                price = StringResource(R.string.priceFree)
            } else if (useCustomPriceFormat) {
                price = ProductName(
                        PriceFormatter.formatCustom(
                                if (priceProduct.promotion != null && priceProduct.promotion!!.hasValidity())
                                    priceProduct.getBasePrice(exVat)
                                else
                                    priceProduct.getEffectivePrice(exVat),
                                0, false))
            }
            else {
                price = ProductName(
                        PriceFormatter.format(priceProduct.getEffectivePrice(exVat)))
            }
            // Empty when the product has no end date; that empty value also makes resolveTitle
            // skip this line.
            val endDate: String = priceProduct.endDate?.let { LocaleManager.longDate().format(it) } ?: ""
            val endDateResource: Int = when {
                priceProduct.endDate == null -> 0
                // Compares the current time with the end date: an end date already passed gets the
                // ended wording, and any other end date gets the ends wording.
                DateTime().toDate().after(priceProduct.endDate) -> R.string.productEndedFormat
                else -> R.string.productEndsFormat
            }
            // The old price is shown only when a promotion exists, is not open-ended, and
            // hasValidity() is not true.
            val strPreviousPrice =  if (!(priceProduct.promotion?.isOpenEnded ?: false)
                    && priceProduct.promotion != null
                    && priceProduct.promotion?.hasValidity() != true) {
                priceProduct.getBasePresentation(exVat)
            } else {
                ""
            }
            // An open-ended promotion, a missing promotion or a missing end date all give "",
            // which leaves the discount-end-date line out.
            val promoEndDateStr = when {
                priceProduct.promotion?.isOpenEnded ?: false -> ""
                else -> priceProduct.promotion?.endDate?.let { LocaleManager.longDate().format(it) } ?: ""
            }
            // The duration stays 0 unless the promotion is not open-ended and has both a start
            // date and an end date.
            var promoDurationMonths = 0
            if (!(priceProduct.promotion?.isOpenEnded ?: false)) {
                val promoStartEnd: Pair<Date, Date>? = if (priceProduct.promotion != null) {
                    if (priceProduct.promotion!!.startDate != null && priceProduct.promotion!!.endDate != null) {
                        priceProduct.promotion!!.startDate!! to priceProduct.promotion!!.endDate!!
                    } else {
                        null
                    }
                } else {
                    null
                }
                if (promoStartEnd != null) {
                    promoDurationMonths = monthsBetween(promoStartEnd.first.time, promoStartEnd.second.time)
                }
            }
            // The promotion text is used only when the promotion is neither open-ended nor valid.
            // Any "E " in it becomes "€ ".
            val promoStr: String = when {
                priceProduct.promotion?.isOpenEnded ?: false -> ""
                priceProduct.promotion?.hasValidity() ?: false -> ""
                else -> priceProduct.promotion?.text?.replace("E ", "€ ") ?: ""
            }
            // The description is reused as the product code and also feeds the title fallback
            // above.
            val productCode = priceProduct.description
            val isHandsetPayment = priceProduct.hasSbOrSkPrefix()
            // No rowTitle or discountDescription is set, so the title is physDesc and resolveTitle
            // starts at discountEndDate.
            return SubscriptionProductViewModel(
                physDesc,
                endDateResource = endDateResource,
                productEndDate = endDate,
                discountDuration = promoDurationMonths,
                discountPercentageString = promoStr,
                price = price,
                productPrice = if (priceProduct.promotion != null && priceProduct.promotion!!.hasValidity())
                    priceProduct.promotion!!.getPriceValue(exVat)
                else priceProduct.getEffectivePrice(exVat),
                discountEndDate = promoEndDateStr,
                originalPrice = strPreviousPrice,
                productCode = productCode,
                isHandsetPayment = isHandsetPayment,
            )
        }

        /**
         * The positional TextResolver matches the private constructor, so title becomes rowTitle
         * and the plain title is "".
         */
        fun create(
            title: TextResolver,
            subTitle: TextResolver,
            price: TextResolver,
            listPosition: ListPosition,
            productPriceInCentsExVat: Int,
        ): SubscriptionProductViewModel = SubscriptionProductViewModel(
                title,
                subtitle = subTitle,
                price = price,
                listPosition = listPosition,
                productPriceInCentsExVat = productPriceInCentsExVat,
            )

        /**
         * Same as create, with the position fixed to ListPosition.Only.
         */
        fun createSingle(
            title: TextResolver,
            subTitle: TextResolver,
            price: TextResolver,
            productPriceInCentsExVat: Int,
        ): SubscriptionProductViewModel {
            return create(title, subTitle, price, ListPosition.Only, productPriceInCentsExVat)
        }

        /**
         * A null or empty list gives an empty list. Rows mapped here keep the default
         * ListPosition.Only.
         */
        fun fromPricedProducts(
            productsList: List<PricedProduct>?,
            exVat: Boolean,
            useCustomPriceFormat: Boolean,
        ): List<SubscriptionProductViewModel> {
            if (productsList.isNullOrEmpty()) {
                return emptyList()
            }

            return productsList.map {
                fromPricedProduct(it, exVat, useCustomPriceFormat)
            }
        }

        /**
         * Each row gets its position from its index and the last index, so the first and last rows
         * can be told apart from the middle ones.
         */
        fun fromProducts(
            productsList: List<ProductSource>?,
        ): List<SubscriptionProductViewModel> {
            if (productsList.isNullOrEmpty()) {
                return emptyList()
            }

            return productsList.mapIndexed { idx, product ->
                SubscriptionProductViewModel(
                        product,
                        listPosition = ListItemPosition.of(
                                idx,
                                productsList.lastIndex
                        ))
            }
        }

        /**
         * Every row shares the same title, and each row's price value is that agreement's monthly
         * amount.
         */
        fun fromRecurringProducts(
            productsList: List<HandsetAgreement>,
            title: TextResolver,
            productPriceInCentsExVat: Int = -1,
        ): List<SubscriptionProductViewModel> {
            return productsList.mapIndexed { idx, rprod ->
                fromRecurringProduct(
                    rprod,
                    title,
                    ListItemPosition.of(
                        idx,
                        productsList.lastIndex,
                    ),
                    rprod.monthlyAmount,
                )
            }
        }

        /**
         * Builds a Joda Period between the two epoch-millisecond values and keeps only whole years
         * and months, dropping weeks and days. For example, one year, two months and ten days
         * gives 14.
         */
        fun monthsBetween(startDate: Long, endDate: Long): Int {
            return with(Period(startDate, endDate)) {
                this.years * 12 + this.months
            }
        }
    }

    /**
     * Used by fromProducts: only the product name and the list position are set, so the row has no
     * price or second line.
     */
    private constructor(product: ProductSource,
                listPosition: ListPosition
    ): this(
            title = product.productName,
            listPosition = listPosition,
    )

    /**
     * Sets title to "", so the row's title text comes only from rowTitle. productPriceInCentsExVat
     * is stored as productPrice.
     */
    private constructor(
            rowTitle: TextResolver?,
            subtitle: TextResolver?,
            price: TextResolver?,
            listPosition: ListPosition,
            productPriceInCentsExVat: Int
    ): this(
            title = "",
            rowTitle = rowTitle,
            subtitle = subtitle,
            price = price,
            productPrice = productPriceInCentsExVat,
            listPosition =listPosition,
    )
}
