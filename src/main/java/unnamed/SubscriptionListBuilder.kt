/*
 * Turns subscription data into a flat list of bindable rows for a RecyclerView. buildItems puts
 * the title header first, then the header items and then one panel per linked subscription.
 * Subclasses choose the panel colors and the list decoration. The companion builds the rows for a
 * Thuis line: a summary header, one row per product and a closing total row.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

abstract class SubscriptionListBuilder {

    fun buildItems(
        linkedSubscriptions: LinkedSubscriptions,
        viewState: SubscriptionViewState
    ): List<BindingItem<*, *>> {
        // Row order is fixed: the title, then the header row, then the link rows.
        val items = ArrayList<BindingItem<*, *>>()
        items += HeaderItem(Strings.SUBSCRIPTIONS_TITLE)
        items += buildHeaderItems()
        items += buildLinkItems(linkedSubscriptions.linkedSubscriptions, viewState.selectedLinkId)
        return items
    }

    fun buildHeaderItems(): List<BindingItem<*, *>> {
        return listOf(
            SubscriptionHeaderItem(ErrorResult(Strings.SUBSCRIPTIONS_HEADER), Dimens.SPACING_HEADER)
        )
    }

    fun buildLinkItems(subscriptionsList: List<LinkedSubscription>, selectedLinkId: String?): List<BindingItem<*, *>> {
        // An empty list gives a lastIndex of -1, so no rows are built.
        val lastIndex = subscriptionsList.lastIndex
        // For example, with three subscriptions the lastIndex is 2; rows 0 and 1 show a divider
        // and row 2 does not.
        return subscriptionsList.mapIndexed { index, subscription ->
            PanelViewModel(
                src = RadioMsisdnViewModel(
                    title = CharText(subscription.name),
                    contractType = subscription.contractType,
                    checked = subscription.linkId == selectedLinkId,
                    onSelected = OnSelectedAction(subscription.linkId, subscription.subscriptionLink.url),
                    showDivider = lastIndex != index
                ),
                listPosition = PanelViewModel.getPosition(index, lastIndex),
                clickable = true,
                colorScheme = style,
                cornerRadius = 24,
                showSeparator = false
            )
        }
    }

    /**
     * Declared here for subclasses to provide; buildItems does not use it.
     */
    abstract val itemDecoration: RecyclerView.ItemDecoration

    abstract val style: PanelColorScheme

    companion object {
        /**
         * The rows of a Thuis (home) line [activeLink]: what it holds (voice, internet, television),
         * its products with their monthly prices and the monthly total. A running handset payment
         * ([paymentInProgress]) changes no row; the screen shows its progress itself.
         */
        @Suppress("UNUSED_PARAMETER")
        fun buildThuisList(
            thuisSubscriber: ThuisSubscriber?,
            exVat: Boolean,
            activeLink: String,
            paymentInProgress: Boolean
        ): List<BindingItem<*, *>> {
            // A missing subscriber gives no rows at all, not even a header.
            if (thuisSubscriber == null) return emptyList()
            val items = ArrayList<BindingItem<*, *>>()
            // Uses the product summary when there is one, otherwise the generic Thuis string.
            items += SubscriptionHeaderItem(
                ThuisSubscriptionMapper.productSummary(thuisSubscriber) ?: StringResource(R.string.thuis),
                Dimens.SPACING_HEADER
            )
            val products = thuisSubscriber.products
            // With no products, only the header and the total row are produced.
            items += products.mapIndexed { index, product ->
                SubscriptionProductViewModel.create(
                    CharText(product.name),
                    CharText(product.activeDiscountLabels().ifEmpty { product.maxSpeed.orEmpty() }),
                    CharText(PriceFormatter.formatAmount(product.calculateTotalPrice(exVat))),
                    ListItemPosition.of(index, products.lastIndex),
                    product.calculateTotalPrice(true)
                )
            }
            // The label string switches with exVat, while the total passed last always uses the
            // price including VAT.
            items += SubscriptionProductViewModel.createSingle(
                StringResource(if (exVat) R.string.total_ex_vat else R.string.total_inc_vat),
                CharText(activeLink),
                CharText(thuisSubscriber.monthlyTotalPrice.getFormattedPrice(exVat)),
                thuisSubscriber.monthlyTotalPrice.getPrice(true)
            )
            return items
        }

        private val DEFAULT_STYLE = ListStyle(
            Dimens.SPACING_START,
            Dimens.SPACING_END,
            Dimens.SPACING_TOP,
            Dimens.SPACING_BOTTOM
        )
    }
}
