package unnamed

import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

abstract class SubscriptionListBuilder {

    fun buildItems(
        linkedSubscriptions: LinkedSubscriptions,
        viewState: SubscriptionViewState
    ): List<BindingItem<*, *>> {
        // The item order is the section title, then the header, then one panel per subscription.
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
        val lastIndex = subscriptionsList.lastIndex
        // An empty list adds no panels. The last panel has no divider, and each panel's position
        // comes from its index against lastIndex.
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

    abstract val itemDecoration: RecyclerView.ItemDecoration

    /**
     * This style is applied as the colorScheme of every subscription panel.
     */
    abstract val style: ColorScheme

    companion object {
        private val DEFAULT_STYLE = ListStyle(
            Dimens.SPACING_START,
            Dimens.SPACING_END,
            Dimens.SPACING_TOP,
            Dimens.SPACING_BOTTOM
        )
    }
}
