package unnamed

import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * Builds the rows of the unlink screen: one radio row per subscription that may be unlinked (not
 * the favorite, not a fixed line the user administers), checked when it is the selected one, then
 * the button that starts the unlinking.
 */
class ItemsMapper {

    fun map(linkedSubscriptions: LinkedSubscriptions, state: UnlinkViewState): List<BaseItem<*, *>> {
        val subscriptions = linkedSubscriptions.selectableSubscriptions
        val rows = subscriptions.mapIndexed { index, subscription ->
            PanelViewModel(
                src = RadioMsisdnViewModel(
                    title = if (subscription.alias.isNotEmpty()) {
                        CharText(subscription.alias)
                    } else {
                        CharText(PhoneNumber.parseOrUnknown(subscription.msisdn).format(PhoneNumber.NumberFormat.NATIONAL))
                    },
                    contractType = subscription.contractType,
                    checked = subscription.linkId == state.selectedLinkId,
                    onSelected = LinkSelectedAction(subscription.linkId),
                    showDivider = false,
                ),
                listPosition = PanelViewModel.getPosition(index, subscriptions.lastIndex),
                clickable = true,
            )
        }
        return rows + UpdateAccountButtonModel(isEnabled = state.hasChanges, isLoading = state.isUnlinking)
    }

    companion object {
        val instance = ItemsMapper()
    }
}
