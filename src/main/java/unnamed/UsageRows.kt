package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord
import org.joda.time.LocalDate

@Composable
private fun labelText(label: SubscriptionLabel?): String = label?.label(LocalContext.current)?.toString() ?: ""

private val usageRowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)

/** The kind of view holder factory that the contact-sync banner is drawn by; the lists find the banner by it. */
class SyncHeaderFactory<VM : BindingItem<VM, SectionHeaderBinding>> : BindingViewHolderFactory<VM, SectionHeaderBinding>(
    { inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean ->
        SectionHeaderBinding(null, inflater.inflate(R.layout.item_section_header, parent, attach))
    }
)

/**
 * The contact-sync banner of the usage lists: it offers to show contact names instead of numbers.
 * A tap on its buttons hands the chosen [ContactSyncState] to the list's listener.
 */
object SyncSource : OverviewRow<SyncSource>() {
    private val factory = SyncHeaderFactory<SyncSource>()

    override val viewHolderFactory: BindingViewHolderFactory<SyncSource, SectionHeaderBinding> get() = factory

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(usageRowModifier) {
            Text(labelText(StringResource(R.string.contact_sync_message)))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(labelText(StringResource(R.string.contact_sync_accept)),
                    Modifier.clickable { onClick(ContactSyncState.Synced) }, fontWeight = FontWeight.Bold)
                Text(labelText(StringResource(R.string.contact_sync_decline)),
                    Modifier.clickable { onClick(ContactSyncState.Hidden) })
            }
        }
    }
}

/**
 * Hands out the contact-sync banner for the other-costs list, in the panel that the list's model
 * finds and removes it by once a choice is made.
 */
class SyncRowItem private constructor() {
    fun item(): BindingItem<*, *> = PanelViewModel(SyncSource)

    companion object {
        private val shared = SyncRowItem()
        fun instance(): SyncRowItem = shared
    }
}

/**
 * One usage record row: what, to whom and when, with its cost outside the bundle. With [sync] the
 * destination shows the contact's name where one is found; [syncChanged] marks a row re-flagged
 * after the sync state changed.
 */
class SegmentItemViewModel(
    val record: CallDetailsRecord,
    val sync: Boolean,
    val exVat: Boolean,
    val syncChanged: Boolean = false,
) : OverviewRow<SegmentItemViewModel>(), FlushItemModel {

    constructor(itemRow: SegmentItemViewModel, sync: Boolean, syncChanged: Boolean = false) :
        this(itemRow.record, sync, itemRow.exVat, syncChanged)

    val date: Date? get() = record.date

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        val context = LocalContext.current
        val destination = record.destination.orEmpty()
        val shown = if (sync) ContactNames.lookup(context, destination) ?: destination else destination
        val cost = if (exVat) record.outsideBundleCostsExclVat else record.outsideBundleCostsInclVat
        Row(usageRowModifier, horizontalArrangement = Arrangement.SpaceBetween) {
            Column {
                Text(shown)
                Text(listOfNotNull(
                    record.date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(it) },
                    record.ratedVolumePresentation
                ).joinToString(" · "))
            }
            if (cost > 0) {
                Text(String.format(Locale.getDefault(), "€ %.2f", cost / 100.0))
            }
        }
    }
}

/** The names the screens use for the record row that follows the contact-sync state. */
typealias SyncItem = SegmentItemViewModel
typealias SyncRowItemOwner = SegmentItemViewModel

/** Looks a number up in the phone's contacts (needs the contacts permission; null without it). */
object ContactNames {
    fun lookup(context: android.content.Context, number: String): String? {
        if (number.isEmpty()) return null
        return try {
            val uri = android.net.Uri.withAppendedPath(
                android.provider.ContactsContract.PhoneLookup.CONTENT_FILTER_URI, android.net.Uri.encode(number))
            context.contentResolver.query(uri, arrayOf(android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)
                ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        } catch (e: SecurityException) {
            null
        }
    }
}

/** Builds the record rows of the usage lists: per day a day header, then that day's records, newest first. */
object BindingItemsFactory {
    fun create(
        records: List<CallDetailsRecord>,
        sync: Boolean,
        exVat: Boolean,
        dateFormatter: DateFormatter,
        newestFirst: Boolean = false,
    ): List<BindingItem<*, *>> {
        val sorted = records.sortedBy { it.date }.let { if (newestFirst) it.reversed() else it }
        val items = mutableListOf<BindingItem<*, *>>()
        sorted.groupBy { it.date?.let { date -> LocalDate.fromDateFields(date) } }
            .forEach { (day, dayRecords) ->
                items.add(TimelineDayHeaderViewModel(day?.let { dateFormatter.format(it) }))
                dayRecords.mapTo(items) { SegmentItemViewModel(it, sync, exVat) }
            }
        return items
    }
}

/** The record rows of the per-day usage list. */
fun rows(
    records: List<CallDetailsRecord>,
    sync: Boolean,
    exVat: Boolean,
    dateFormatter: DateFormatter,
): List<BindingItem<*, *>> = BindingItemsFactory.create(records, sync, exVat, dateFormatter, true)

/** The line that says until which day the usage runs: the next bill date. */
data class BillDateItem(val date: Date?) : OverviewRow<BillDateItem>(), CompactPanelContent {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        val day = date?.let { DateFormat.getDateInstance(DateFormat.LONG).format(it) } ?: return
        Text(LocalContext.current.getString(R.string.bill_date_until, day), usageRowModifier)
    }
}

/** The title of the other-costs list. */
data class OtherCostHeader(val title: SubscriptionLabel) : OverviewRow<OtherCostHeader>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Text(labelText(title), usageRowModifier, style = AppTheme.typography.title)
    }
}

/** The per-day usage list's switch between data and calls; a tap hands the chosen segment on. */
data class SegmentHeaderItem(
    val firstTitle: SubscriptionLabel,
    val secondTitle: SubscriptionLabel,
    val firstSegment: SegmentTypeItem,
    val secondSegment: SegmentTypeItem,
    val selected: SubscriptionLabel,
) : OverviewRow<SegmentHeaderItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Row(usageRowModifier, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            listOf(firstTitle to firstSegment, secondTitle to secondSegment).forEach { (title, segment) ->
                Text(labelText(title), Modifier.clickable { onClick(segment) },
                    fontWeight = if (title == selected) FontWeight.Bold else FontWeight.Normal)
            }
        }
    }
}

/** A text with an optional second text beside it, such as a price label with its VAT note. */
data class ExtraText(val text: SubscriptionLabel, val extraText: SubscriptionLabel? = null)

/** A row of the rates part of the per-day usage list. */
data class RateItem(
    val text: ExtraText,
    @ColorRes val lineColour: Int = 0,
    @StyleRes val rowLabelStyle: Int = 0,
    val type: Any? = null,
) : OverviewRow<RateItem>() {
    constructor(text: SubscriptionLabel, lineColour: Int = 0, rowLabelStyle: Int = 0) :
        this(ExtraText(text), lineColour, rowLabelStyle)

    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Row(usageRowModifier, horizontalArrangement = Arrangement.SpaceBetween) {
            Text(labelText(text.text))
            text.extraText?.let { Text(labelText(it)) }
        }
    }
}

/** What the per-day usage list shows when its segment has no records: a title and a description. */
data class SegmentErrorItem(val title: SubscriptionLabel, val formatResource: SubscriptionLabel) :
    OverviewRow<SegmentErrorItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(usageRowModifier) {
            Text(labelText(title), fontWeight = FontWeight.Bold)
            Text(labelText(formatResource))
        }
    }
}

/** Two texts on one line, such as the footer's title and its VAT note. */
data class ZoneItem(val first: SubscriptionLabel, val second: SubscriptionLabel?) : OverviewRow<ZoneItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(usageRowModifier) {
            Text(labelText(first))
            second?.let { Text(labelText(it)) }
        }
    }
}

/** The padding around a wrapped row, in dp. */
data class ItemPadding(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    companion object {
        fun standard() = ItemPadding(16, 8, 16, 8)
    }
}

/** The margins around a panel. */
data class PanelMargins(val left: Dp = 0.dp, val top: Dp = 0.dp, val right: Dp = 0.dp, val bottom: Dp = 0.dp) {
    companion object {
        fun standard() = PanelMargins(16.dp, 0.dp, 16.dp, 0.dp)
    }
}

/** Draws another row with its own text style and padding. */
data class WrapItem(
    val item: OverviewRow<*>,
    val style: androidx.compose.ui.text.TextStyle? = null,
    val padding: ItemPadding = ItemPadding.standard(),
) : OverviewRow<WrapItem>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Column(Modifier.padding(start = padding.left.dp, top = padding.top.dp, end = padding.right.dp, bottom = padding.bottom.dp)) {
            androidx.compose.material3.ProvideTextStyle(style ?: AppTheme.typography.body) {
                item.Content(onClick)
            }
        }
    }
}

/** Where a cost panel's link leads, handed to the navigator on a tap: to a costs screen, or nowhere. */
data class CostLink(val target: Target) : Destination() {
    sealed class Target {
        object None : Target()
        data class Costs(val kind: Kind) : Target() {
            enum class Kind { OTHER_COSTS }
        }
    }
}

/** The per-day usage list's footer row, kept apart in the list's spacing. */
data class TimelineFooterViewModel(val text: SubscriptionLabel) : OverviewRow<TimelineFooterViewModel>() {
    @Composable
    override fun Content(onClick: (Any) -> Unit) {
        Text(labelText(text), usageRowModifier)
    }
}

/** The styles the screens name: the tooltip's and the footer's. */
object Styles {
    @JvmField
    val tooltip: Int = R.style.Tooltip

    val footer: androidx.compose.ui.text.TextStyle get() = AppTheme.Styles.subtitle
}
