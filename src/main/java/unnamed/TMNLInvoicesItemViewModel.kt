/*
 * A list item that draws a title-and-subtitle link row into a Compose view held by a data binding,
 * and sends row taps to a listener supplied by the adapter. When bound, bindClickListener builds
 * the click payload. A Destination is wrapped with a tracking label from createLabel. Any other
 * value, including null, is wrapped with a label taken from the title. bindContent picks one of
 * three layouts from isListItem and isWrapInColumnModel. equals, hashCode and toString all cover
 * the same fourteen constructor properties.
 */
package unnamed

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.databinding.ViewDataBinding

/**
 * The default Modifier values are built once per instance at construction, so equality between two
 * items also depends on how those Modifier objects compare.
 */
class TMNLInvoicesItemViewModel(
    val title: TextResolver,
    private val destination: Any?,
    val subtitle: TextResolver? = null,
    @DrawableRes val iconRes: Int?,
    @ColorInt private val tintColour: Int = defaultTintColour,
    val listPosition: ListPosition = ListPosition.Only,
    val textStyle: LinkTextStyle = LinkTextStyle.Primary,
    private val sectionTitle: TextResolver? = null,
    private val clickTracking: Boolean = false,
    val componentModifier: Modifier = Modifier.padding(
        start = Dimens.horizontalPadding(),
        top = Dimens.verticalPadding(),
        end = Dimens.horizontalPadding(),
        bottom = Dimens.verticalPadding()
    ),
    val columnModifier: Modifier = Modifier.padding(
        top = Dimens.columnPadding(),
        bottom = Dimens.columnPadding()
    ),
    val isWrapInColumnModel: Boolean = false,
    val isListItem: Boolean = false,
    private val isTitleDividerVisible: Boolean = true,
) : BaseItem<TMNLInvoicesItemViewModel, ItemBinding>() {

    /**
     * Created per item; the viewHolderFactory getter hands back this same instance on every read.
     */
    private val factory = OverviewItemDescriptor()

    override val viewHolderFactory: BindingViewHolderFactory<TMNLInvoicesItemViewModel, ItemBinding> get() = factory
    override fun bindClickListener(
        binding: ItemBinding,
        listener: (Any?, ViewDataBinding, Int) -> Unit,
        position: Int,
    ) {
        // The payload is computed when the row is bound, not when it is tapped. Title and section
        // text are therefore resolved with the context available at bind time.
        val onClickResult = if (destination is Destination) {
            buildDestination(destination, binding)
        } else {
            // Non-Destination values, null included, get a Label holding the title text resolved
            // through the root view's context.
            val tag = if (!title.resolve(binding.root.context.resolveContext()).toString().isNullOrEmpty()) {
                ClickTracker.Args.Label(title.resolve((binding.root.context.resolveContext())).toString())
            } else {
                ClickTracker.Args.Label(title.resolve(binding.root.context.resolveContext()).toString())
            }
            AnyWithAnalytics(
                destination,
                tag
            )
        }
        // With clickTracking false, the precomputed payload is dropped and the listener receives
        // the raw destination. For example, a Destination item with clickTracking false passes the
        // Destination itself, not a DestinationItem, along with the binding and position.
        binding.root.setOnClickListener {
            listener(
                if (!clickTracking) destination else onClickResult,
                binding,
                position,
            )
        }
    }

    /**
     * Sets fresh composable content on every bind. isListItem wins over isWrapInColumnModel. In
     * that mode textStyle, iconRes, componentModifier and columnModifier are not used, and the
     * padding is built inline instead.
     */
    override fun bindContent(binding: ItemBinding, position: Int): ItemBinding {
        binding.composeView.setContent { AppTheme {
            if (isListItem) {
                ColumnViewModel(
                    modifier = Modifier,
                    position = listPosition
                ) {
                    val itemModifier = Modifier.padding(
                        start = Dimens.horizontalPadding(),
                        top = Dimens.verticalPadding(),
                        end = Dimens.horizontalPadding(),
                        bottom = Dimens.verticalPadding()
                    )
                    Column(
                        modifier = itemModifier
                    ) {
                        // The title falls back to an empty string if resolving it gives null.
                        Text(
                            modifier = Modifier.padding(
                                bottom = Dimens.verticalPadding()
                            ),
                            text = title.resolve(binding.getContext())?.toString() ?: "",
                            style = MaterialTheme.typography.body1.copy(color = LocalColors.current.dark),
                            textAlign = TextAlign.Start
                        )
                        // A null subtitle still produces a Text element, with empty content.
                        Text(
                            text = subtitle?.resolve(binding.getContext())?.toString() ?: "",
                            style = MaterialTheme.typography.body1.copy(color = LocalColors.current.dark),
                            textAlign = TextAlign.Start
                        )
                    }
                }
            } else {
                // Only reached when isListItem is false. Here columnModifier and listPosition
                // apply to the wrapping column, and componentModifier applies to the link row
                // itself.
                if (isWrapInColumnModel) {
                    ColumnViewModel(
                        modifier = columnModifier,
                        position = listPosition,
                    ) {
                        LinkListComponent(
                            title = title,
                            subtitle = subtitle,
                            style = textStyle,
                            iconRes = iconRes,
                            modifier = componentModifier
                        )
                    }
                } else {
                    LinkListComponent(
                        title = title,
                        subtitle = subtitle,
                        style = textStyle,
                        iconRes = iconRes,
                        modifier = componentModifier
                    )
                }
            }
        } }
        // The same binding that was passed in is returned, now with its content set.
        return binding
    }

    /**
     * If sectionTitle is set, the result is a SectionLabel pairing the section text with the title
     * text. Otherwise it is a Label from the title resolved with binding.getContext(). When that
     * result is null, it falls back to resolving through the root view's context.
     */
    private fun createLabel(binding: ItemBinding): ClickTracker.Args {
            return when {
                sectionTitle != null -> ClickTracker.Args.SectionLabel(sectionTitle.resolve(binding.root.context.resolveContext()).toString(), title.resolve(binding.root.context.resolveContext()).toString())
                else -> ClickTracker.Args.Label(title.resolve(binding.getContext())?.toString() ?: title.resolve(binding.root.context.resolveContext()).toString())
            }

    }

    /**
     * Pairs the destination with its tracking label; the listener receives this only when
     * clickTracking is true.
     */
    private fun buildDestination(destination: Destination, binding: ItemBinding): DestinationItem {
        val label = createLabel(binding)
        return DestinationItem(destination, label)
    }

    /**
     * Compares every constructor property, private ones included, so two items differ if even
     * their tint or divider flag differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TMNLInvoicesItemViewModel) return false
        if (title != other.title) return false
        if (destination != other.destination) return false
        if (subtitle != other.subtitle) return false
        if (iconRes != other.iconRes) return false
        if (tintColour != other.tintColour) return false
        if (listPosition != other.listPosition) return false
        if (textStyle != other.textStyle) return false
        if (sectionTitle != other.sectionTitle) return false
        if (clickTracking != other.clickTracking) return false
        if (componentModifier != other.componentModifier) return false
        if (columnModifier != other.columnModifier) return false
        if (isWrapInColumnModel != other.isWrapInColumnModel) return false
        if (isListItem != other.isListItem) return false
        if (isTitleDividerVisible != other.isTitleDividerVisible) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal items hash alike. Nulls count as 0 and booleans as
     * 1 or 0, and each step multiplies by 31 with silent Int overflow.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (destination?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (iconRes?.hashCode() ?: 0)
        result = 31 * result + tintColour.hashCode()
        result = 31 * result + listPosition.hashCode()
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + (sectionTitle?.hashCode() ?: 0)
        result = 31 * result + (if (clickTracking) 1 else 0)
        result = 31 * result + componentModifier.hashCode()
        result = 31 * result + columnModifier.hashCode()
        result = 31 * result + (if (isWrapInColumnModel) 1 else 0)
        result = 31 * result + (if (isListItem) 1 else 0)
        result = 31 * result + (if (isTitleDividerVisible) 1 else 0)
        return result
    }

    /**
     * Lists all fourteen properties, private ones included, in the order of the constructor.
     */
    override fun toString(): String {
        return "TMNLInvoicesItemViewModel(title=$title, destination=$destination, subtitle=$subtitle, iconRes=$iconRes" +
            ", tintColour=$tintColour, listPosition=$listPosition, textStyle=$textStyle, sectionTitle=$sectionTitle" +
            ", clickTracking=$clickTracking, componentModifier=$componentModifier, columnModifier=$columnModifier" +
            ", isWrapInColumnModel=$isWrapInColumnModel, isListItem=$isListItem, isTitleDividerVisible=$isTitleDividerVisible)"
    }
}
