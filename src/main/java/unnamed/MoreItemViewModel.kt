/*
 * Describes one row in a list of links, draws it with Compose inside the row's binding, and turns
 * a tap into a navigation tag for the click listener. bindItem draws the row and stores a tag on
 * the root view. bindClickListener works the tag out again through resolveTag on every tap and
 * passes it on with the binding and position. The tag is a DestinationWithAnalyticsItem when a
 * section title or an analytics factory is set, otherwise the bare destination.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding

data class MoreItemViewModel(
    val title: TextResolver,
    val destination: Destination,
    val subtitle: TextResolver? = null,
    val iconRes: Int = R.drawable.more,
    val tintColour: Int = R.color.baseRedColor,
    val listPosition: ListPosition = ListPosition.Only,
    val textStyle: LinkTextStyle = LinkTextStyle.Primary,
    val sectionTitle: TextResolver? = null,
    val componentModifier: Modifier = Modifier.padding(0.dp),
    val columnModifier: Modifier = Modifier.padding(0.dp),
    val isWrapInColumnModel: Boolean = false,
    val analyticsListItemArgs: Function1<Context, ClickTracker.Args>? = null,
) : BindingItem<MoreItemViewModel, MoreItemBinding>() {

    /**
     * Each instance builds its own factory on the item_more_item layout.
     */
    override val viewHolderFactory = MoreItemViewFactory()

    /**
     * Only titles are compared, so two rows with the same title but different destinations or
     * icons count as unchanged content.
     */
    override fun isContentSame(other: BindingItem<*, *>): Boolean =
        other is MoreItemViewModel && title == other.title

    override fun bindItem(binding: MoreItemBinding, position: Int): MoreItemBinding = with(binding) {
        // setContent replaces any earlier composition, so a recycled view that is bound again
        // shows only this item.
        composeView.setContent {
            AppTheme {
                // The flag chooses between wrapping the link in a column that uses listPosition
                // and columnModifier, or drawing it bare, in which case both are not read.
                if (isWrapInColumnModel) {
                    ColumnViewModel(
                        modifier = columnModifier,
                        content = {
                            LinkListComponent(
                                modifier = componentModifier,
                                contentTitle = title,
                                contentSubtitle = subtitle,
                                primaryStyle = textStyle,
                                iconRes = iconRes
                            )
                        },
                        listPosition = listPosition
                    )
                } else {
                    LinkListComponent(
                        modifier = componentModifier,
                        contentTitle = title,
                        contentSubtitle = subtitle,
                        primaryStyle = textStyle,
                        iconRes = iconRes
                    )
                }
            }
        }
        // Only the section tag is applied here; analytics arguments are resolved on click
        root.tag = if (sectionTitle != null) {
            with(sectionTitle.resolve(root.context.applicationContext).toString()) {
                DestinationWithAnalyticsItem(
                    destination,
                    ClickTracker.Args.SectionLabel(
                        this,
                        this@MoreItemViewModel.title.resolve(root.context.applicationContext).toString()
                    )
                )
            }
        } else {
            destination
        }
        binding
    }

    /**
     * Picks the tag in a fixed order: a section title wins, then the analytics factory, then the
     * bare destination. When both are set, analyticsListItemArgs is never invoked.
     */
    fun resolveTag(binding: MoreItemBinding): Any {
        return when {
            sectionTitle != null -> {
                with(sectionTitle.resolve(binding.root.context.applicationContext).toString()) {
                    DestinationWithAnalyticsItem(
                        destination,
                        ClickTracker.Args.SectionLabel(
                            this,
                            title.resolve(binding.root.context.applicationContext).toString()
                        )
                    )
                }
            }

            analyticsListItemArgs != null -> {
                // The factory is invoked anew on every call, with the application context.
                DestinationWithAnalyticsItem(destination, analyticsListItemArgs.invoke(binding.root.context.applicationContext))
            }

            else -> {
                destination
            }
        }
    }

    override fun bindClickListener(
        binding: MoreItemBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        // The listener gets a tag freshly resolved on each tap rather than root.tag, so the
        // analytics factory branch only takes effect here.
        binding.root.setOnClickListener {
            listener.invoke(resolveTag(binding), binding, position)
        }
    }

    /**
     * Lists all twelve constructor properties in declaration order.
     */
    override fun toString(): String =
        "TMNLMoreItemViewModel(title=" + title + ", destination=" + destination + ", subtitle=" + subtitle +
            ", iconRes=" + iconRes + ", tintColour=" + tintColour + ", listPosition=" + listPosition +
            ", textStyle=" + textStyle + ", sectionTitle=" + sectionTitle +
            ", componentModifier=" + componentModifier + ", columnModifier=" + columnModifier +
            ", isWrapInColumnModel=" + isWrapInColumnModel +
            ", analyticsListItemArgs=" + analyticsListItemArgs + ")"
}

/** Creates the rows of [MoreItemViewModel] from layout item_more_item. */
class MoreItemViewFactory : BindingViewHolderFactory<MoreItemViewModel, MoreItemBinding>(LayoutIds.item_more_item)
