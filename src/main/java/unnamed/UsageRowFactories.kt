package unnamed

import androidx.databinding.DataBindingUtil

/*
 * The view holder factories of the usage screens' rows and tiles. The rows drawn in Compose share
 * the one-ComposeView row layouts; a row kind without its own layout inflates the credit row's
 * layout through its own factory, which gives it a view type of its own.
 */

/** Holds the factory of [CreditRow], from layout item_credit_row. */
internal object CreditRowItems {
    val factory = BindingViewHolderFactory<CreditRow, ItemBinding>(BundleDetailsLayoutIds.item_credit_row)
}

/** Creates the rows of [CreditBundleRow] in the credit row's layout. */
object CreditRowFactory : BindingViewHolderFactory<CreditBundleRow, ItemBinding>({ inflater, parent, attach ->
    DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.item_credit_row, parent, attach)
})

/** Holds the factory of [KeyValueRow], from layout key_value_row. */
object KeyValueRowHolder {
    val factory = BindingViewHolderFactory<KeyValueRow, ItemBinding>(BundleDetailsLayoutIds.key_value_row)
}

/** Holds the factory of [LimitedRow], drawn in the credit row's layout. */
internal object LimitedRowItems {
    val factory = BindingViewHolderFactory<LimitedRow, ItemBinding>({ inflater, parent, attach ->
        DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.item_credit_row, parent, attach)
    })
}

/** Holds the factory of [EmptyTile], from layout item_no_bundle_tile. */
object ProductDescriptor {
    val factory = BindingViewHolderFactory<EmptyTile, ItemBinding>(DashboardLayoutIds.item_no_bundle_tile)
}

/** Creates the tiles of [InfinityTile] from layout infinity_tile. */
object InfinityTileFactory : BindingViewHolderFactory<InfinityTile, InfinityTileBinding>(DashboardLayoutIds.infinity_tile)

/** Creates the tiles of [TextOnlyTile] from layout text_only_tile; one shared instance. */
internal class TextOnlyTileFactory private constructor() :
    BindingViewHolderFactory<TextOnlyTile, TextOnlyTileBinding>(DashboardLayoutIds.text_only_tile) {
    companion object {
        val instance = TextOnlyTileFactory()
    }
}

/** Holds the factory of [TimelineDayHeaderViewModel], from layout view_timeline_day_header. */
object TimelineDayHeaderFactory {
    val factory = BindingViewHolderFactory<TimelineDayHeaderViewModel, ViewTimelineDayHeaderBinding>(LayoutIds.view_timeline_day_header)
}

/** Creates the rows of [SegmentedViewControl] from layout view_segmented_control. */
object SegmentedViewControlFactory :
    BindingViewHolderFactory<SegmentedViewControl, ViewSegmentedControlBinding>(LayoutIds.view_segmented_control)

/** Holds the factory of [TimelineTotalViewModel], from layout view_timeline_total. */
object TimelineTotalViewModelFactory {
    val factory = BindingViewHolderFactory<TimelineTotalViewModel, ViewTimelineTotalBinding>(LayoutIds.view_timeline_total)
}

/** Creates the rows of [CallOutWithIcon] from layout item_call_out; one shared instance. */
class CallOutViewHolderFactory private constructor() :
    BindingViewHolderFactory<CallOutWithIcon, ItemCallOutBinding>(LayoutIds.item_call_out) {
    companion object {
        val Instance = CallOutViewHolderFactory()
    }
}

/** Creates the rows of [RecurringCostViewModel] from layout item_recurring_cost_view. */
object RecurringCostViewType :
    BindingViewHolderFactory<RecurringCostViewModel, ItemRecurringCostViewBinding>(LayoutIds.item_recurring_cost_view)

/** Holds the factory of [SummaryRow], drawn in the credit row's layout. */
internal object SummaryRowItems {
    val factory = BindingViewHolderFactory<SummaryRow, ItemBinding>({ inflater, parent, attach ->
        DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.item_credit_row, parent, attach)
    })
}

/** Holds the factory of [BundleHeaderModel], from layout unlimited_header. */
object BundleHeaderItems {
    val factory = BindingViewHolderFactory<BundleHeaderModel, ItemBinding>({ inflater, parent, attach ->
        DataBindingUtil.inflate(inflater, BundleDetailsLayoutIds.item_credit_row, parent, attach)
    })
}
