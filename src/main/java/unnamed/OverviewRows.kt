package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.databinding.ViewDataBinding
import nl.elmeno.tmobile.capi.model.resource.CustomerBenefitSubscription
import nl.elmeno.tmobile.my.config.TNpsSurveyCallOutDetails
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

/** What the overview looks its rows up by: the rows that it removes or replaces later. */
sealed class OverviewRowKey

/** The banner that offers to link the customer's subscriptions. */
object LinkSubscriptionsBanner : OverviewRowKey()

/** The popup row that offers the subscriptions matched to the customer. */
object MatchedSubscriptionsBanner : OverviewRowKey()

/** The survey call-out. */
object NpsSurveyBanner : OverviewRowKey()

/**
 * A row of the overview list, drawn by Compose in the plain compose host of item_section_header.
 * A tap hands a payload (the row itself unless the row says otherwise) to the adapter's listener.
 */
abstract class OverviewRow<VM : OverviewRow<VM>> : BindingItem<VM, SectionHeaderBinding>() {

    /** The key the overview finds this row by; null for rows that it never looks up. */
    open val key: OverviewRowKey? get() = null

    private var onClick: ((Any) -> Unit)? = null

    @Suppress("UNCHECKED_CAST")
    override val viewHolderFactory: BindingViewHolderFactory<VM, SectionHeaderBinding>
        get() = factories.getOrPut(javaClass) {
            BindingViewHolderFactory<VM, SectionHeaderBinding> { inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean ->
                SectionHeaderBinding(null, inflater.inflate(R.layout.item_section_header, parent, attach))
            }
        } as BindingViewHolderFactory<VM, SectionHeaderBinding>

    override fun bindItem(binding: SectionHeaderBinding, position: Int): SectionHeaderBinding {
        binding.composeView.setContent {
            AppTheme {
                Content { payload -> onClick?.invoke(payload) }
            }
        }
        return binding
    }

    /** The row's own views report taps through [Content]'s click callback, not the root view. */
    override fun bindClickListener(
        binding: SectionHeaderBinding,
        listener: (clickedItem: Any, binding: ViewDataBinding, position: Int) -> Unit,
        position: Int
    ) {
        onClick = { payload -> listener(payload, binding, position) }
    }

    @Composable
    abstract fun Content(onClick: (Any) -> Unit)

    private companion object {
        val factories = HashMap<Class<*>, BindingViewHolderFactory<*, SectionHeaderBinding>>()
    }
}

@Composable
private fun RowText(text: SubscriptionLabel?, modifier: Modifier = Modifier, align: TextAlign? = null, maxLines: Int = Int.MAX_VALUE) {
    val value = text?.label(LocalContext.current) ?: return
    Text(value.toString(), modifier, textAlign = align, maxLines = maxLines)
}

@Composable
private fun RowIcon(icon: Int?) {
    if (icon != null && icon != 0) {
        Icon(painterResource(icon), null)
    }
}

private val rowModifier = Modifier.fillMaxWidth().padding(horizontal = Spacing.horizontal, vertical = Spacing.vertical)

/** How a text is aligned in its row. */
enum class TextAlignment(val align: TextAlign) {
    LEFT(TextAlign.Start),
    CENTER(TextAlign.Center),
    RIGHT(TextAlign.End)
}

/** The title, message and icon of a notification card. */
data class MessageContent(val title: TextValue, val message: TextValue, val icon: Int)

/** A card with an icon, a title and a message, such as the confirmation after linking. */
data class NotificationCardItem(
    val content: MessageContent,
    val position: Position = Position.Only,
    val padding: Spacing = Spacing.default(),
    val maxLines: Int = Int.MAX_VALUE,
    val alignment: TextAlignment = TextAlignment.LEFT,
) : OverviewRow<NotificationCardItem>() {

    enum class Position { Top, Center, Bottom, Only }

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(
            Modifier.fillMaxWidth().padding(
                start = padding.left.dp, top = padding.top.dp, end = padding.right.dp, bottom = padding.bottom.dp
            )
        ) {
            RowIcon(content.icon)
            RowText(content.title, align = alignment.align)
            RowText(content.message, align = alignment.align, maxLines = maxLines)
        }
    }
}

/**
 * The banner that offers to link the customer's subscriptions; after a failed try it says so. A tap
 * asks to link again ([isFailed] goes to the listener), closing it dismisses it.
 */
data class LinkSubscriptionsItem(val isFailed: Boolean) : OverviewRow<LinkSubscriptionsItem>() {
    override val key: OverviewRowKey get() = LinkSubscriptionsBanner

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier.clickable { onClick(isFailed) }) {
            RowText(ResourceText(if (isFailed) StringKeys.linkFailed else StringRes.linkSub))
        }
    }
}

/** The link banner, drawn as failed when a link attempt went wrong. */
fun linkSubscriptionsItem(isFailed: Boolean): BaseItem<*, *> = LinkSubscriptionsItem(isFailed)

/** The greeting at the top of the overview, with the user's name when there is one. */
data class GreetingItem(val greeting: TextValue, val name: TextValue? = null) : OverviewRow<GreetingItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier) {
            RowText(greeting)
            RowText(name)
        }
    }
}

/** A title with a description, shown when a section has nothing to list. */
data class InfoMessageItem(val title: TextValue, val description: TextValue) : OverviewRow<InfoMessageItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier) {
            RowText(title)
            RowText(description)
        }
    }
}

/** One customer benefit of one subscription. */
data class BenefitItem(
    val subscription: LinkedSubscription,
    val benefit: CustomerBenefitSubscription,
    val position: ListItemPosition,
) : OverviewRow<BenefitItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier) {
            RowText(PlainText(subscription.name.ifEmpty { subscription.msisdn }))
            benefit.benefits.forEach { RowText(PlainText(it.toString())) }
        }
    }
}

/** A text row that leads to [target]; a tap hands the target to the listener. */
data class LinkRow(
    val text: TextValue,
    val target: Destination,
    val position: ListItemPosition,
    val color: LinkTextStyle = LinkTextStyle.Primary,
    val modifier: Modifier = Modifier,
    val isClickable: Boolean = true,
    val onClick: () -> Unit = {},
) : OverviewRow<LinkRow>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        val clickModifier = if (isClickable) {
            Modifier.clickable {
                this.onClick()
                onClick(target)
            }
        } else {
            Modifier
        }
        Column(modifier.fillMaxWidth().then(clickModifier)) {
            RowText(text)
        }
    }
}

/** The row that tells in how many days the next bill comes. */
data class NextBillItem(
    val position: ListItemPosition,
    val text: TextValue,
    val modifier: Modifier = Modifier,
) : OverviewRow<NextBillItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(modifier.fillMaxWidth()) {
            RowText(text)
        }
    }
}

/**
 * Where the user is: the location icon, the zone label and the country; [isHomeCountry] and
 * [isHomeZone] tell whether that is at home.
 */
data class LocationInfo(
    val icon: Int,
    val zones: TextValue,
    val country: TextValue,
    val isHomeCountry: Boolean = true,
    val isHomeZone: Boolean = true,
)

/** The row that shows the user's location abroad. */
data class LocationItem(val info: LocationInfo) : OverviewRow<LocationItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier) {
            RowIcon(info.icon)
            RowText(info.country)
            RowText(info.zones)
        }
    }
}

/** A notice above the subscriptions, such as the migration notice. */
data class NoticeItem(val text: TextValue, val modifier: Modifier = Modifier) : OverviewRow<NoticeItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(modifier.fillMaxWidth().padding(horizontal = Spacing.horizontal)) {
            RowText(text)
        }
    }
}

/** What a row's tap does; [target] names the action. */
data class ClickAction(val target: Target) {
    enum class Target { TopUp }
}

/** The balance of a prepaid subscription without bundles; a tap hands on [action] when there is one. */
data class PrepaidBalanceItem(val balance: Int, val action: ClickAction?) : OverviewRow<PrepaidBalanceItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        val clickModifier = if (action != null) Modifier.clickable { onClick(action) } else Modifier
        Column(rowModifier.then(clickModifier)) {
            RowText(PlainText(PriceFormatter.format(balance)))
        }
    }
}

/** Opens the details of [subscription], the [analyticsIndex]-th card of the overview (from 1). */
data class OpenSubscription(val subscription: LinkedSubscription, val analyticsIndex: Int)

/** The data use of a subscription: its bundle state and the first out-of-bundle cost. */
data class DataUsageItem(
    val open: OpenSubscription,
    val state: BundleUsageState,
    val usageCost: OutOfBundleUsage?,
    val hasExtras: Boolean,
) : OverviewRow<DataUsageItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier.clickable { onClick(open) }) {
            val bundle = state.bundle
            if (bundle != null && !state.isEmpty) {
                RowText(if (bundle.isUnlimited) PlainText("∞") else FormattedText(ResourceText(Strings.usageOfTotal), TextFactory.format(bundle.remaining.toInt(), DataUnit.KB), TextFactory.format(bundle.total, DataUnit.KB)))
            }
            usageCost?.let { RowText(it.text) }
        }
    }
}

/** The row that offers a data top-up for [subscription]. */
data class DataTopUpItem(val subscription: LinkedSubscription, val position: ListItemPosition) : OverviewRow<DataTopUpItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier.clickable { onClick(ClickAction(ClickAction.Target.TopUp)) }) {
            RowText(PlainText(subscription.name.ifEmpty { subscription.msisdn }))
        }
    }
}

/** The promotional banner's content; without a banner the samen sheet is offered instead. */
data class PromotionalBannerContent(val banner: PromotionalBanner? = null)

/** A tap on the promotional banner: opens [banner]'s link, or the samen sheet when there is none. */
data class BannerItem(val banner: PromotionalBanner?)

/** The promotional banner under a subscription card. */
data class PromotionalBannerItem(
    val content: PromotionalBannerContent,
    val position: ListItemPosition = ListItemPosition.Only,
) : OverviewRow<PromotionalBannerItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier.clickable { onClick(BannerItem(content.banner)) }) {
            RowText(PlainText(content.banner?.title ?: ""))
        }
    }
}

/** A row with an icon and a title that does [action] when tapped, such as following an order. */
data class InfoRowItem(
    val action: Any,
    val title: TextValue,
    val position: ListItemPosition,
    val icon: Int,
) : OverviewRow<InfoRowItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier.clickable { onClick(action) }) {
            RowIcon(icon)
            RowText(title)
            if (action is OrderStatusLink) {
                RowText(action.text)
            }
        }
    }
}

/** The delivery date of an order, a link to the order of [serviceNumber]. */
data class OrderStatusLink(
    val text: TextValue,
    val isEnabled: Boolean,
    val showArrow: Boolean,
    val isExternal: Boolean,
    val serviceNumber: String,
    val showDivider: Boolean,
    val trackClick: Boolean,
)

/** Follows the order of the line [serviceNumber]. */
data class TrackOrderAction(val serviceNumber: String)

/** The popup row with the subscriptions matched to the customer: 1 confirms, 0 declines. */
data class MatchedSubscriptionsItem(val matched: MatchedSubscriptions?) : OverviewRow<MatchedSubscriptionsItem>() {
    override val key: OverviewRowKey get() = MatchedSubscriptionsBanner

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier) {
            matched?.matchedSubscription?.forEach { RowText(PlainText(it.toString())) }
            RowText(ResourceText(StringRes.linkSub), Modifier.clickable { onClick(1) })
            RowText(ResourceText(Strings.close), Modifier.clickable { onClick(0) })
        }
    }
}

/** The survey call-out; answering it hands [details] to the listener, which dismisses it. */
data class NpsSurveyItem(
    val details: TNpsSurveyCallOutDetails,
    val isBusiness: Boolean,
    val customerNumber: String,
    val appVersion: String,
) : OverviewRow<NpsSurveyItem>() {
    override val key: OverviewRowKey get() = NpsSurveyBanner

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(rowModifier) {
            RowText(PlainText(details.title.getLocalized()))
            RowText(PlainText(details.description.getLocalized()))
            RowText(PlainText(details.buttonText.getLocalized()), Modifier.clickable { onClick(details) })
        }
    }
}
