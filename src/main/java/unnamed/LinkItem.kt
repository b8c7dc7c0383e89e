/*
 * Describes one row of a link list that is bound into a data-binding layout, where a compose view
 * draws it. bindItem fills the compose content from the row's title, subtitle, icons, styles and
 * modifiers. bindClickListener decides what a click hands to the list's listener, and createTitle
 * and wrapDestination build the tracking label when the target is a Destination.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding

/**
 * A titleId of -1 means no string resource is set, so the title text comes from titleText instead.
 */
data class LinkItem(
    @StringRes val titleId: Int = -1,
    val destination: Any? = null,
    val styleId: Weight = Weight.Medium,
    @DrawableRes val icon: Int? = R.drawable.link_item_icon,
    val titleText: SubscriptionLabel? = null,
    private val clickTracking: Boolean = false,
    val section: SubscriptionLabel? = null,
    val listPosition: ListItemPosition = ListItemPosition.Only,
    val componentModifier: Modifier = Modifier.padding(
        start = Dimens.itemHorizontalPadding,
        top = Dimens.itemVerticalPadding,
        end = Dimens.itemHorizontalPadding,
        bottom = Dimens.itemVerticalPadding
    ),
    val columnModifier: Modifier = Modifier.padding(
        top = Dimens.columnTopPadding
    ),
    val contentSubtitle: SubscriptionLabel? = null,
    val showIcon: Boolean = true,
    val titleStyle: LinkTextStyle = LinkTextStyle.Primary,
    val subTitleStyle: LinkTextStyle = LinkTextStyle.Secondary,
    @DrawableRes val startIcon: Int? = null,
    val isClickable: Boolean = true
) : BindingItem<LinkItem, LinkItemBinding>() {

    /**
     * Each weight carries the style resource it stands for.
     */
    enum class Weight(@param:StyleRes val styleRes: Int) {
        Medium(R.style.link_item_medium),
        MediumBold(R.style.link_item_medium_bold);
    }

    override val viewHolderFactory = LayoutDescriptor

    override fun bindClickListener(
        binding: LinkItemBinding,
        listener: (Any, ViewDataBinding, Int) -> Unit,
        position: Int
    ) {
        // A row that is not clickable gets no listener, and one left from an earlier bind is cleared.
        if (!isClickable) {
            binding.root.setOnClickListener(null)
            return
        }
        val destination = destination
        // A Destination gets a TrackedNavigation labelled by createTitle; otherwise the label is
        // the titleId string if one is set, else titleText's label, which becomes the text "null"
        // when titleText is also null.
        val onClickResult = when {
            destination is Destination -> {
                wrapDestination(destination, binding)
            }

            titleId != -1 -> {
                TrackedAction(
                    destination,
                    ClickTracker.Args.Label(binding.root.context.dutchContext().getString(titleId))
                )
            }

            else -> {
                TrackedAction(
                    destination,
                    ClickTracker.Args.Label(titleText?.label(binding.context).toString())
                )
            }
        }
        // Only with click tracking does the listener get the destination together with its label;
        // a row without a destination hands on itself, as every item does.
        binding.root.setOnClickListener {
            listener(
                if (!clickTracking) destination ?: this else {
                    onClickResult
                }, binding, position
            )
        }
    }

    /**
     * With a section, the label pairs the section text with the titleId string; without one,
     * titleText's label wins and the titleId string is the fallback.
     */
    fun createTitle(binding: LinkItemBinding): ClickTracker.Args = when {
        section != null -> {
            val c = section.label(binding.root.context.dutchContext()).toString()
            val t = binding.root.context.dutchContext().getString(titleId)

            ClickTracker.Args.SectionLabel(c, t)
        }

        else -> {
            val t = titleText?.label(binding.context)?.toString()
                ?: binding.root.context.dutchContext().getString(titleId)
            ClickTracker.Args.Label(t)
        }
    }


    fun wrapDestination(destination: Destination, binding: LinkItemBinding): TrackedNavigation {
        return TrackedNavigation(destination, createTitle(binding))
    }

    override fun bindItem(binding: LinkItemBinding, position: Int): LinkItemBinding {
        // The content is set again on every bind, so a reused binding always shows this item's
        // values.
        binding.composeView.setContent {
            AppTheme {
                ColumnViewModel(
                    columnModifier,
                    Dimens.columnCornerRadius,
                    {
                        // The title falls back to the titleId resource when titleText is null, and
                        // the start icon is shown only when startIcon is set.
                        LinkListComponent(
                            titleText ?: ResourceLabel(titleId),
                            contentSubtitle,
                            titleStyle,
                            subTitleStyle,
                            icon,
                            componentModifier,
                            showIcon,
                            isVisible = startIcon != null,
                            startIcon
                        )
                    },
                    listPosition
                )
            }
        }
        return binding
    }

}
