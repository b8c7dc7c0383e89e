/*
 * Builds the rows of a subscription menu section and lays them out as one grouped list. buildItems
 * picks business or regular rows based on the mediator. applyPositions then gives every row its
 * place in the group and its padding. The recycler uses itemDecoration, and create returns the
 * default implementation.
 */
package mtm.feature.more.more_menu.subscription_menu

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.RecyclerView
import unnamed.BindingItem
import unnamed.BusinessMenuBuilder
import unnamed.PanelColorScheme
import unnamed.Destination
import unnamed.Dimens
import unnamed.DecorationPlacement
import unnamed.ListItemPosition
import unnamed.PanelViewModel
import unnamed.R
import unnamed.Sides
import unnamed.MoreItemViewModel
import unnamed.spacingItemDecoration

internal interface SubscriptionMenu {

    val isEnabled: Boolean
    val itemDecoration: RecyclerView.ItemDecoration

    fun buildItems(
        mediator: SubscriptionMenuBuilder.SubscriptionDataMediator?,
        onClick: (Destination) -> Unit
    ): List<BindingItem<*, *>>

    class DefaultSubscriptionMenu : SubscriptionMenu {
        val itemSpacing = R.integer.more_item_spacing
        val sectionSpacing = R.integer.more_section_spacing

        val style = PanelViewModel.ListPosition.DecorationProperties(
            PanelColorScheme.defaults(),
            clickable = false,
            cornerRadius = 8,
            panelIndicator = DecorationPlacement.LEFT,
            outline = false,
            showSeparator = true
        )

        override val isEnabled = true

        override val itemDecoration: RecyclerView.ItemDecoration = spacingItemDecoration(Sides(0), 0, 32)

        override fun buildItems(
            mediator: SubscriptionMenuBuilder.SubscriptionDataMediator?,
            onClick: (Destination) -> Unit
        ): List<BindingItem<*, *>> {
            // Business rows are built only when a mediator is present and flags business. A null
            // mediator still goes to SubscriptionMenuBuilder, which receives the null.
            return if (mediator != null && mediator.business) {
                BusinessMenuBuilder.buildMenuItems(
                    isBusinessAdmin = mediator.isBusinessAdmin,
                    isCopernicus = mediator.isCopernicus,
                    msisdn = mediator.msisdn
                )
            } else {
                SubscriptionMenuBuilder.buildMenuItems(mediator)
            }
                .applyPositions()
        }

        // Runs after either builder, so both kinds of rows get the same layout treatment. An empty
        // list stays empty.
        fun List<MoreItemViewModel>.applyPositions(): List<MoreItemViewModel> {
            return mapIndexed { index, item ->
                val maxIndex = lastIndex
                // Size is tested first so a lone row becomes Only instead of Top. For three rows
                // the result is Top, Center, Bottom.
                val position = when {
                    size == 1 -> ListItemPosition.Only
                    index == 0 -> ListItemPosition.Top
                    index == maxIndex -> ListItemPosition.Bottom
                    else -> ListItemPosition.Center
                }

                val componentModifier = Modifier.padding(
                    start = Dimens.contentPadding,
                    top = Dimens.itemVerticalPadding,
                    end = Dimens.contentPadding,
                    bottom = Dimens.itemVerticalPadding
                )

                // Only the first row gets contentPadding above it. Every later row is spaced from
                // the one above by listItemGap.
                val columnModifier = Modifier.padding(
                    top = if (index == 0 || maxIndex == 0) Dimens.contentPadding else Dimens.listItemGap
                )

                // Position, both modifiers and the wrap flag are set on a copy, and the other
                // fields keep the values the builder gave them.
                item.copy(
                    listPosition = position,
                    componentModifier = componentModifier,
                    columnModifier = columnModifier,
                    isWrapInColumnModel = true
                )
            }
        }
    }


    companion object {
        fun create(): SubscriptionMenu = DefaultSubscriptionMenu()
    }
}
