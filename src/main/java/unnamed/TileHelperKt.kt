/*
 * Builds the dashboard view models for a subscription's data bundles: usage tiles, their footers
 * and an expandable panel header. The *Item functions pair a model with a RatePlanTier level. The
 * *Model functions wrap a window from a *Tile function in a UsageProgressViewModel that carries
 * the value text, a percentage and a color. Most tile functions start from createTimeLeftTile and
 * copy it, swapping title, subtitle, footer or the BundleStatus filter. Nothing is kept between
 * calls, and the only outside input is the current time read in createTimeLeftTile, so two calls
 * can give different countdowns.
 */
package unnamed

import android.text.style.UnderlineSpan

import java.util.concurrent.TimeUnit
import kotlin.math.round

import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner

import org.joda.time.DateTimeUtils

import unnamed.DataUnit.EUROCENT
import unnamed.DataUnit.KB
import unnamed.BundleStatus.Filter

/**
 * Unlimited status tile. The enabled flag sets the window's visibility and clickability and picks
 * the default or inactive sign asset. isActive, validInPeriod and isFup only go into the
 * PrepaidUnlimited filter.
 */
fun createStatusTile(
    title: ErrorResult,
    enabled: Boolean,
    sharedZones: List<String>,
    footer: Footer,
    isActive: Boolean,
    validInPeriod: BundleType,
    isFup: Boolean
) = InfinityTile(
    AggregationWindow(
        title,
        zonesLabel(sharedZones),
        footer,
        BundleStatus(Filter.PrepaidUnlimited(isActive, validInPeriod, isFup)),
        isVisible = enabled,
        isClickEnabled = enabled
    ),
    if (enabled) UnlimitedSignAsset.DEFAULT.asset else UnlimitedSignAsset.INACTIVE.asset
)

/**
 * Pairs the slow-speed usage model with the SLOW_SPEED tier level; createSlowSpeedItem below gives
 * the same tier for the tile without usage data.
 */
fun createSlowSpeedDashboardItem(
    agg: BundleUsage,
    enabled: Boolean,
    sharedZones: List<String>,
    isFup: Boolean
): Pair<DashboardRecyclerViewModel<*, *>, Long> = Pair(
    createDashboardModel(
        agg,
        sharedZones,
        enabled,
        isFup
    ), RatePlanTier.SLOW_SPEED.level
)

fun createSlowSpeedItem(
    enabled: Boolean,
    sharedZones: List<String>
): Pair<DashboardRecyclerViewModel<*, *>, Long> = Pair(
    createInactiveSlowTile(
        enabled,
        sharedZones
    ), RatePlanTier.SLOW_SPEED.level
)

/**
 * Takes the left/max model from createDataUsageModel and swaps only its window. Text, percentage
 * and color therefore still follow the plain data bundle, while the tile gets the used footer and
 * the SlowSpeed filter.
 */
fun createDashboardModel(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    isFup: Boolean
): UsageProgressViewModel = createDataUsageModel(
    agg,
    sharedZones,
    enabled
).copy(
    window = createUsageTile(
        agg,
        sharedZones,
        enabled,
        isFup
    )
)

/**
 * The footer shows agg.max in KB under the used label. Title, subtitle and visibility come
 * unchanged from createTimeLeftTile with its default flags, so there is no countdown subtitle.
 */
fun createUsageTile(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    isFup: Boolean
) = createTimeLeftTile(
    agg,
    sharedZones,
    enabled
).copy(
    footer = createUsedFooter(
        agg.max,
        KB
    ),
    config = BundleStatus(Filter.SlowSpeed(sharedZones, enabled, isFup))
)

/**
 * Tile for the case without usage data: an InfinityTile around the shared-zones window, showing
 * the slow-speed sign only when enabled.
 */
fun createInactiveSlowTile(
    enabled: Boolean,
    sharedZones: List<String>
) = InfinityTile(
    createSharedZonesTile(
        enabled,
        sharedZones
    ),
    if (enabled) UnlimitedSignAsset.SLOW_SPEED.asset else UnlimitedSignAsset.INACTIVE.asset
)

/**
 * The footer parameter defaults to the same SLOW_SPEED_TITLE text as the title. The SlowSpeed
 * filter gets no isFup argument here, unlike in createUsageTile.
 */
fun createSharedZonesTile(
    enabled: Boolean,
    sharedZones: List<String>,
    footer: SubscriptionLabel = ErrorResult(StringKey.SLOW_SPEED_TITLE)
) = AggregationWindow(
    ErrorResult(StringKey.SLOW_SPEED_TITLE),
    zonesLabel(sharedZones),
    Footer(footer),
    BundleStatus(Filter.SlowSpeed(sharedZones, enabled)),
    isVisible = enabled,
    isClickEnabled = enabled
)

/**
 * The footer comes from createCreditFooter, which adds the credit label only when isShowCredit is
 * true. tileSpan 5 and the top icon padding are set only on this window in this file.
 */
fun createCreditTile(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    isShowCredit: Boolean
) = AggregationWindow(
    ErrorResult(StringKey.DATA_TITLE),
    ErrorResult(StringKey.CREDIT_SUBTITLE),
    createCreditFooter(agg, isShowCredit),
    config = BundleStatus(Filter.Data(sharedZones)),
    isVisible = enabled,
    isClickEnabled = enabled,
    iconPadding = ResIds.TOP_PADDING,
    tileSpan = 5
)

/**
 * credit goes to PriceFormatter as given, and the Pending filter marks this text-only summary.
 */
internal fun createCreditSummary(credit: Int) =
    TextOnlyTile(
        ErrorResult(StringKey.CREDIT_SUMMARY_TITLE),
        ErrorResult(StringKey.CREDIT_SUMMARY_SUBTITLE),
        CharText(PriceFormatter.format(credit)),
        BundleStatus(Filter.Pending)
    )

/**
 * Placeholder entry for a zone: zero data as the value and a zero KB limit in the footer. The
 * Inactive filter is set on both the window and the entry, yet the window stays visible.
 */
fun createZoneEntry(zone: SubscriptionLabel) = EmptyTile(
    CharText(TextFactory.formatData(0)),
    ConcatenatedText(
        listOf(ErrorResult(StringKey.DATA_UNIT_LABEL)),
        CharText(" ")
    ),
    AggregationWindow(
        ErrorResult(StringKey.DATA_TITLE),
        zone,
        createLimitFooter(0, KB),
        config = BundleStatus(Filter.Inactive),
        isVisible = true
    ), BundleStatus(Filter.Inactive)
)

/**
 * Flex cap entry: the used argument becomes the value text, while agg supplies the percentage and
 * the window.
 */
fun createFlexCapItem(
    agg: BundleUsage,
    used: Int,
    sharedZones: List<String>,
    enabled: Boolean
): Pair<DashboardRecyclerViewModel<*, *>, Long> = Pair(
    createFlexCapModel(
        agg,
        used,
        sharedZones,
        enabled
    ), RatePlanTier.FLEX_CAP.level
)

/**
 * The percentage is agg.fraction times 100, rounded, so a fraction of 0.426 gives 43.0. The color
 * is fixed to ACCENT instead of coming from ColorMapper.
 */
fun createFlexCapModel(
    agg: BundleUsage,
    used: Int,
    sharedZones: List<String>,
    enabled: Boolean
) = UsageProgressViewModel(
    CharText(TextFactory.formatData(used)),
    ErrorResult(StringKey.FLEX_CAP_LABEL),
    window = createBasicTile(
        agg,
        sharedZones,
        enabled
    ),
    percentage = round(agg.fraction * 100.0),
    color = ColorRes.ACCENT
)

/**
 * The unlimited subtitle appears only when agg.isUnlimited is true. No button is set, and the
 * footer is fixed text rather than an amount.
 */
fun createBasicTile(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean
) = AggregationWindow(
    ErrorResult(StringKey.DATA_TITLE),
    if (agg.isUnlimited) ErrorResult(StringKey.UNLIMITED_SUBTITLE) else null,
    Footer(ErrorResult(StringKey.FOOTER_TEXT)),
    config = BundleStatus(Filter.FlexCap(sharedZones)),
    button = null,
    isVisible = enabled,
    isClickEnabled = enabled
)

/**
 * The window of a zone usage tile: its title in [titleColor], the zones it covers and the limit
 * as footer; only an active tile can be clicked.
 */
fun createBundleItem(
    title: SubscriptionLabel,
    sharedZones: List<String>,
    maxValue: Int,
    isActive: Boolean,
    titleColor: Int
) = AggregationWindow(
    StyledText(title, titleColor),
    zonesLabel(sharedZones),
    createLimitFooter(maxValue, KB),
    isClickEnabled = isActive
)

/**
 * Primary-style footer that shows max formatted in the given unit. The used, credit and remaining
 * variants below put a label before the amount.
 */
fun createLimitFooter(max: Int, unit: DataUnit) = Footer(
    StyledFormatText(
        ErrorResult(StringKey.PRIMARY_FOOTER_FORMAT),
        TextFactory.format(max, unit),
        TextStyles.primary
    )
)

fun createUsedFooter(used: Int, unit: DataUnit) = Footer(
    StyledFormatText(
        ErrorResult(StringKey.PRIMARY_FOOTER_FORMAT),
        LabeledText(
            ErrorResult(StringKey.USED_LABEL),
            TextFactory.format(used, unit)
        ),
        TextStyles.primary
    )
)

/**
 * Both branches show agg.max in KB with the primary format; isShowCreditText only adds
 * CREDIT_LABEL in front of it.
 */
fun createCreditFooter(agg: BundleUsage, isShowCreditText: Boolean) = Footer(
    if (isShowCreditText) StyledFormatText(
        ErrorResult(StringKey.PRIMARY_FOOTER_FORMAT),
        LabeledText(
            ErrorResult(StringKey.CREDIT_LABEL),
            TextFactory.format(agg.max, KB)
        ),
        TextStyles.primary
    ) else StyledFormatText(
        ErrorResult(StringKey.PRIMARY_FOOTER_FORMAT),
        TextFactory.format(agg.max, KB),
        TextStyles.primary
    )
)

/**
 * Unlike the other footers, this one uses the secondary format and style. The parameter named used
 * is the amount shown under the remaining label.
 */
fun createRemainingFooter(used: Int, unit: DataUnit) = Footer(
    StyledFormatText(
        ErrorResult(StringKey.SECONDARY_FOOTER_FORMAT),
        LabeledText(
            ErrorResult(StringKey.REMAINING_LABEL),
            TextFactory.format(used, unit)
        ),
        TextStyles.secondary
    )
)

/**
 * Main NL rate plan entry. It keeps the left/max model from createDataUsageModel and replaces its
 * window with one carrying the PrepaidData filter, so forRoamingPasses only reaches that filter.
 */
fun createRatePlanItem(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    forRoamingPasses: Boolean
): Pair<DashboardRecyclerViewModel<*, *>, Long> = Pair(
    createDataUsageModel(
        agg,
        sharedZones,
        enabled
    ).copy(
        window = createRatePlanTile(
            agg,
            sharedZones,
            enabled,
            forRoamingPasses
        )
    ), RatePlanTier.MAIN_RATE_PLAN_NL.level
)

fun createRatePlanTile(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    forRoamingPasses: Boolean
) = createTimeLeftTile(
    agg,
    sharedZones,
    enabled
).copy(
    config = BundleStatus(
        Filter.PrepaidData(
            sharedZones,
            forRoamingPasses
        )
    )
)

/**
 * The model's window comes from createDataUsageModel. is24unlimited is passed on to
 * createTimeLeftTile, which then gives the 24-hour title and the hours/minutes countdown subtitle.
 */
fun createUnlimitedRatePlanItem(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    is24unlimited: Boolean
): Pair<DashboardRecyclerViewModel<*, *>, Long> = Pair(
    createDataUsageModel(
        agg,
        sharedZones,
        enabled,
        is24unlimited
    ),
    RatePlanTier.MAIN_RATE_PLAN_NL.level
)


/**
 * The value text is agg.left. The second text is "/" plus the formatted max and the total suffix,
 * joined by a space. The percentage is the share left, not the share used: left 300 of max 1200
 * gives round(25.0) = 25.0.
 */
fun createDataUsageModel(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    is24unlimited: Boolean = false,
    isRoaming: Boolean = false
) = UsageProgressViewModel(
    CharText(TextFactory.formatData(agg.left)),
    ConcatenatedText(
        listOf(
            CharText("/" + TextFactory.formatData(agg.max)),
            ErrorResult(StringKey.DATA_TOTAL_SUFFIX)
        ),
        CharText(" ")
    ),
    window = createTimeLeftTile(
        agg,
        sharedZones,
        enabled,
        is24unlimited,
        isRoaming
    ),
    percentage = round(agg.left / agg.max.toDouble() * 100.0),
    color = ColorMapper.getColorWithZones(sharedZones, agg, enabled)
)

/**
 * Base window for most data tiles. Only is24unlimited adds a countdown subtitle; otherwise the
 * subtitle is null. The footer shows agg.max in KB, and isRoaming only reaches the MainRatePlan
 * filter.
 */
fun createTimeLeftTile(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    is24unlimited: Boolean = false,
    isRoaming: Boolean = false
): AggregationWindow {
    // Hours and minutes left until the bundle expires
    val remainingMillis = agg.validUntil - DateTimeUtils.currentTimeMillis()
    // toHours truncates, so any part under an hour is left for the next line. For example, 90
    // minutes left (5,400,000 ms) gives hours 1.
    val hours = TimeUnit.MILLISECONDS.toHours(remainingMillis)
    // Minutes come from what remains after the whole hours are taken off. For the example,
    // 5,400,000 − 3,600,000 = 1,800,000 ms gives 30, so the countdown reads 01 and 30. Once
    // validUntil has passed, remainingMillis is negative and both values come out zero or
    // negative.
    val minutes =
        TimeUnit.MILLISECONDS.toMinutes(remainingMillis - TimeUnit.HOURS.toMillis(hours))
    return AggregationWindow(
        if (is24unlimited) ErrorResult(StringKey.UNLIMITED_24_TITLE) else ErrorResult(StringKey.DATA_TITLE),
        if (is24unlimited)
            FormattedText(
                ErrorResult(StringKey.TIME_LEFT_FORMAT),
                CharText(String.format("%02d", hours)),
                CharText(String.format("%02d", minutes))
            ) else null,
        createLimitFooter(agg.max, KB),
        BundleStatus(Filter.MainRatePlan(sharedZones, enabled, isRoaming)),
        isVisible = enabled,
        isClickEnabled = enabled
    )
}

fun createUsedTile(
    used: Int,
    sharedZones: List<String>,
    enabled: Boolean
) = AggregationWindow(
    ErrorResult(StringKey.USED_TILE_TITLE),
    zonesLabel(sharedZones),
    createRemainingFooter(used, KB),
    BundleStatus(Filter.DataMusic(sharedZones)),
    isVisible = enabled,
    isClickEnabled = enabled
)

/**
 * isOpen switches the icon, the description, the detail and the outline color together. The
 * footnote passes the same PANEL_FOOTNOTE key as both of its texts, with an UnderlineSpan.
 */
fun createExpandableHeader(isOpen: Boolean): BindingViewModel<*, *> {
    val iconId = if (isOpen) ResIds.ICON_OPEN else ResIds.ICON_DEFAULT
    val description = if (isOpen) ErrorResult(StringKey.OPEN_TITLE) else ErrorResult(StringKey.CLOSED_TITLE)
    val detail = if (isOpen) ErrorResult(StringKey.OPEN_DETAIL) else ErrorResult(StringKey.CLOSED_DETAIL)
    val footnote = UnderlinedText(
        ErrorResult(StringKey.PANEL_FOOTNOTE),
        ErrorResult(StringKey.PANEL_FOOTNOTE),
        span = UnderlineSpan()
    )
    val item = CallOutWithIcon(iconId, description, detail, true, NoOp2, footnote)
    return PanelViewModel(
        src = item,
        listPosition = PanelViewModel.ListPosition.Only,
        margins = Spacing(0, 0, 0, 0),
        colorScheme = PanelColorScheme.defaults().let {
            // Starts from the default scheme and changes only the panel outline color, keeping
            // every other default.
            it.copy(panel = it.panel.copy(outlineColorRes = if (isOpen) ColorRes.ACCENT_OPEN else ColorRes.ACCENT_CLOSED))
        },
        outline = true,
        cornerRadius = 24,
        panelIndicator = DecorationPlacement.NONE,
        padding = Margins(16, 8, 0, 0),
        clickable = true
    )
}

fun createPayPerMbItem(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean
): Pair<DashboardRecyclerViewModel<*, *>, Long> = Pair(
    createPayPerMbModel(
        agg,
        sharedZones,
        enabled
    ), RatePlanTier.PAY_PER_MB.level
)

/**
 * Covers three cases. Unlimited or EUROCENT bundles show the used amount, labelled with the footer
 * text. KB bundles show the data left. Any other unit shows the amount left in that unit.
 */
fun createPayPerMbModel(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean
): DashboardItem {
    // Unlimited bundles always get 100. Otherwise the bar shows the share left, so left 40 of max
    // 160 gives 25.0.
    val percentage = if (agg.isUnlimited) 100 else round(agg.left / agg.max.toDouble() * 100.0)
    val payPerMBLabel = when {
        agg.isUnlimited || agg.unitType == EUROCENT -> ErrorResult(StringKey.FOOTER_TEXT)
        agg.unitType == KB -> ErrorResult(StringKey.DATA_UNIT_LABEL)
        else -> ErrorResult(StringKey.USAGE_UNIT_LABEL)
    }
    // enabled is forced to false for unlimited bundles, so ColorMapper sees them as not enabled.
    val color = ColorMapper.getColorWithZones(
        sharedZones,
        agg,
        enabled && !agg.isUnlimited
    )
    // For unlimited and EUROCENT bundles the value is agg.used, which matches the footer-text
    // label chosen above. Only KB bundles go through formatData.
    val left = when {
        agg.isUnlimited || agg.unitType == EUROCENT -> TextFactory.format(
            agg.used,
            agg.unitType
        )
        agg.unitType == KB -> CharText(TextFactory.formatData(agg.left))
        else -> TextFactory.format(agg.left, agg.unitType)
    }

    return UsageProgressViewModel(
        left,
        payPerMBLabel,
        percentage,
        color,
        createPayPerMbTile(agg, sharedZones, enabled)
    )
}

/**
 * The footer is dropped for unlimited and EUROCENT bundles and otherwise shows agg.max in the
 * bundle's own unit. The PayPerMB filter also carries that unit.
 */
fun createPayPerMbTile(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean
) = createTimeLeftTile(
    agg,
    sharedZones,
    enabled
).copy(
    title = ErrorResult(StringKey.PAY_PER_MB_TITLE),
    subtitle = if (agg.isUnlimited) ErrorResult(StringKey.UNLIMITED_SUBTITLE) else null,
    footer = if (agg.isUnlimited || agg.unitType == EUROCENT)
        null else createLimitFooter(agg.max, agg.unitType),
    config = BundleStatus(Filter.PayPerMB(sharedZones, agg.unitType))
)


/**
 * Gives the same pair as createPayPerMbItem, with the model built through
 * createPayPerMbModelDelegate.
 */
fun createPayPerMbListItem(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean
): Pair<DashboardRecyclerViewModel<*, *>, Long> = Pair(
    createPayPerMbModelDelegate(
        agg,
        sharedZones,
        enabled
    ), RatePlanTier.PAY_PER_MB.level
)

/**
 * Passes its arguments straight to createPayPerMbModel.
 */
fun createPayPerMbModelDelegate(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean
): DashboardItem = createPayPerMbModel(
    agg,
    sharedZones,
    enabled
)

/**
 * Data model for a prepaid unlimited bundle with a caller-given title. It keeps the left/max text,
 * percentage and color from createDataUsageModel, replaces the window's title and filter, and sets
 * secondaryPercentage to 0.
 */
internal fun createTitledDataModel(
    agg: BundleUsage,
    sharedZones: List<String>,
    enabled: Boolean,
    title: ErrorResult,
    isActive: Boolean,
    validInPeriod: BundleType,
    isFup: Boolean
) = createDataUsageModel(
    agg,
    sharedZones,
    enabled
).copy(
    window = createTimeLeftTile(
        agg,
        sharedZones,
        enabled
    ).copy(
        title = title,
        config = BundleStatus(
            Filter.PrepaidUnlimited(
                isActive,
                validInPeriod,
                isFup
            )
        )
    ),
    secondaryPercentage = 0
)
