/*
 * Builds the flat item list for a "more" menu from MoreMenuInfo. A factory groups the items under
 * integer segment keys. Segment 0 is added as is, each other non-empty segment becomes a title
 * followed by restyled items, and a version text line is added last. The Top, Center, Bottom or
 * Only position of each item comes from its index within its segment.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.RecyclerView
import mtm.feature.more.more_menu.MoreItemsBuilder

class MoreMenuBuilder : MoreItemsBuilder {
    /**
     * The decoration is built once per instance. The lambda leaves the spacing unchanged except
     * for items whose content is InfoContent, which get left 24 and top 0 while the other sides of
     * the passed spacing are kept.
     */
    private val itemDecoration =
        SpacingDecoration(ItemSpacing(left = 0), 0, 32) { spacing, vm, _, _ ->
            if (vm.content() is InfoContent) {
                spacing.copy(left = 24, top = 0)
            } else {
                spacing
            }
        }

    override fun isEnabled(): Boolean = true

    override fun buildItems(
        data: MoreMenuInfo,
        onClick: (Destination) -> Unit,
    ): List<BindingItem<*, *>> {
        val menuItems = MoreMenuItemFactory.create(data, onClick)

        return buildList {
            // Segments follow the key order of the factory's map, and a key whose list is null or
            // empty adds nothing.
            menuItems.keys.forEach { segment ->
                val moreItems = menuItems[segment] ?: return@forEach
                if (moreItems.isNotEmpty()) {
                    if (segment == 0) {
                        val items = menuItems[segment] ?: return@forEach
                        addAll(items)
                    } else {
                        addAll(
                            convertSegment(
                                segment,
                            ) {
                                // Inside the collect lambda, addAll resolves to the lambda's own
                                // receiver, so these items go into convertSegment's temporary list
                                // and not directly into the result.
                                val items = menuItems[segment]
                                if (items != null) {
                                    addAll(items)
                                }
                            },
                        )
                    }
                }
            }

            // This is added after all segments, so the version line is always the last item.
            add(
                TextItem(
                    FormattedText(
                        ErrorResult(R.string.more_app_version),
                        CharText("8.4.1"),
                        CharText("850873"),
                    ),
                ),
            )
        }
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration = itemDecoration

    /**
     * lastIndex is size minus 1, so a one-item segment gets 0 and that item takes the Only
     * position. Any item that is neither an avatar nor a MoreMenuInfoItem is cast to
     * MoreItemViewModel, and that cast throws ClassCastException for any other type.
     */
    fun toRenderModels(segmentItems: List<BindingItem<*, *>>): List<BindingItem<*, *>> {
        val lastIndex = segmentItems.size - 1
        return segmentItems.mapIndexed { index, vm ->
            when {
                vm is MoreAvatarViewModel -> {
                    createSegmentItem(vm, lastIndex, index)
                }

                vm is MoreMenuInfoItem -> {
                    PanelViewModel(
                        src = vm,
                        listPosition = PanelViewModel.ListPosition.Only,
                        padding =
                            ItemSpacing(
                                left = 0,
                                top = 0,
                                right = 0,
                                bottom = 0,
                            ),
                        cornerRadius = 24,
                    )
                }

                else -> {
                    applyPositionStyling(vm as MoreItemViewModel, lastIndex, index)
                }
            }
        }
    }

    fun convertSegment(
        segment: Int,
        collect: MutableList<BindingItem<*, *>>.() -> Unit,
    ): List<BindingItem<*, *>> {
        // The items are gathered first, so an empty segment returns an empty list instead of a
        // title with nothing under it.
        val segmentItems = buildList<BindingItem<*, *>> { collect() }
        return if (segmentItems.isNotEmpty()) {
            buildList {
                // The segment key itself is passed as titleRes, so each non-zero key has to be a
                // title resource id.
                add(
                    OverflowTitleViewModel(
                        titleRes = segment,
                        marginTop = R.dimen.more_title_margin,
                    ),
                )
                addAll(toRenderModels(segmentItems))
            }
        } else {
            emptyList()
        }
    }

    fun createSegmentItem(
        vm: MoreAvatarViewModel,
        lastIndex: Int,
        index: Int,
    ): PanelViewModel<MoreAvatarViewModel, MoreAvatarItemBinding> {
        // With three items (lastIndex 2), index 0 is Top, 1 is Center and 2 is Bottom. With one
        // item, the lastIndex check returns Only before index 0 could map to Top. The indices
        // count every item in the segment, not only avatars.
        val listItemPosition =
            if (lastIndex == 0) {
                PanelViewModel.ListPosition.Only
            } else {
                when (index) {
                    0 -> PanelViewModel.ListPosition.Top
                    lastIndex -> PanelViewModel.ListPosition.Bottom
                    else -> PanelViewModel.ListPosition.Center
                }
            }

        return PanelViewModel(
            src = vm,
            listPosition = listItemPosition,
            showSeparator = true,
            padding =
                ItemSpacing(
                    left = 19,
                    top = 18,
                    right = 16,
                    bottom = 16,
                ),
            layoutParams =
                PanelDimensions(
                    R.dimen.more_panel_height,
                    R.dimen.more_panel_margin,
                    R.dimen.more_panel_margin,
                ),
            cornerRadius = 24,
        )
    }

    fun applyPositionStyling(
        vm: MoreItemViewModel,
        lastIndex: Int,
        index: Int,
    ): MoreItemViewModel {
        val listItemPosition =
            if (lastIndex == 0) {
                ListItemPosition.Only
            } else {
                when (index) {
                    0 -> ListItemPosition.Top
                    lastIndex -> ListItemPosition.Bottom
                    else -> ListItemPosition.Center
                }
            }
        val defaultModifier = Modifier

        // The column's top padding is paddingMedium for the first item and for a single item, and
        // itemSpacingTop for every later item. In a three-item segment, indexes 1 and 2 use
        // itemSpacingTop.
        return vm.copy(
            listPosition = listItemPosition,
            componentModifier =
                defaultModifier.padding(
                    start = Dimens.paddingMedium(),
                    top = Dimens.paddingItemVertical(),
                    end = Dimens.paddingMedium(),
                    bottom = Dimens.paddingItemVertical(),
                ),
            columnModifier =
                defaultModifier.padding(
                    top = if (index != 0 && lastIndex != 0) Dimens.itemSpacingTop() else Dimens.paddingMedium(),
                ),
            isWrapInColumnModel = true,
        )
    }
}
