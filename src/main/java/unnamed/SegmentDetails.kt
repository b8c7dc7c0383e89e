package unnamed

import androidx.annotation.ColorRes
import java.util.Date
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord

/** What the per-day usage screen shows: its list items. */
data class SegmentDetails(val items: List<BaseItem<*, *>>)

/** The records the per-day usage list is built from, with the next bill date. */
data class SegmentRecords(val records: List<CallDetailsRecord>, val nextBillDate: Date?)

/** New records read from the API, sent to the segment details model as an input. */
data class SegmentData(val records: List<CallDetailsRecord>, val nextBillDate: Date?) : SegmentInput()

/** The icon of the per-day usage screen's link to the usage details. */
val UsageLinkIcon = R.drawable.ic_usage_link

/** The icon of the per-day usage screen's link to the rates. */
val RatesLinkIcon = R.drawable.ic_rates_link

/** The colours of the per-day usage screen's segment switch: background and text, selected and not. */
data class SegmentSpec(
    @ColorRes val selectedBackground: Int,
    @ColorRes val unselectedBackground: Int,
    @ColorRes val selectedText: Int,
    @ColorRes val unselectedText: Int,
)

/** The segment chosen in the per-day usage screen's switch: data or calls. */
data class SegmentTypeItem(val type: CallDetailsRecord.CallType) : SegmentInput()
