package mtm.feature.more.overview

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import nl.elmeno.tmobile.my.R
import unnamed.BaseItem
import unnamed.Drawables
import unnamed.InfoMessageItem
import unnamed.InfoRowItem
import unnamed.LinkedSubscription
import unnamed.ListItemPosition
import unnamed.OpenSubscription
import unnamed.PlainText
import unnamed.ResourceText
import unnamed.SectionHeaderItem
import unnamed.ServiceFeature
import unnamed.Strings
import unnamed.UsageStatus

/**
 * The overview's rows that do not depend on the view model's state: the empty state, the upsell
 * row, the services section, and the home (Thuis) line's extra cost.
 */
class OverviewPresenter private constructor() {

    /** Shown instead of the subscription cards when no line is linked. */
    fun emptyStateItem(): BaseItem<*, *> =
        InfoMessageItem(ResourceText(R.string.overviewEmptyTitle), ResourceText(R.string.overviewEmptyDescription))

    /** The upgrade offer under a line's card; a tap opens the line. */
    fun upsellItem(subscription: LinkedSubscription, position: ListItemPosition): BaseItem<*, *> =
        InfoRowItem(
            action = OpenSubscription(subscription, 0),
            title = ResourceText(Strings.upSellMessage),
            position = position,
            icon = Drawables.icOrder,
        )

    /** A header and one row per service of the account; nothing when there are none. */
    fun serviceItems(services: List<ServiceFeature>): List<BaseItem<*, *>> {
        if (services.isEmpty()) {
            return emptyList()
        }
        val rows = services.mapIndexed { index, service ->
            InfoRowItem(
                action = service,
                title = PlainText(service.name),
                position = when {
                    services.size == 1 -> ListItemPosition.Only
                    index == 0 -> ListItemPosition.Top
                    index == services.size - 1 -> ListItemPosition.Bottom
                    else -> ListItemPosition.Center
                },
                icon = Drawables.icOrder,
            )
        }
        return listOf<BaseItem<*, *>>(SectionHeaderItem(R.string.overviewServicesHeader)) + rows
    }

    /**
     * The home line's usage costs of the current month, in cents. VoIP usage counts only when
     * there is no VOD usage, as on the home dashboard.
     */
    fun extraCost(usageStatus: UsageStatus): Double {
        val month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date())
        val usages = usageStatus.vodusage?.filter { it.period == month }?.map { it.amount }
            ?: usageStatus.voipusage?.filter { it.period == month }?.map { it.amount }
            ?: emptyList()
        return usages.sum() * 100
    }

    companion object {
        fun create(): OverviewPresenter = OverviewPresenter()
    }
}
