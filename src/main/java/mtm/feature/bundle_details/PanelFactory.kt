package mtm.feature.bundle_details

import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.function.Supplier
import org.joda.time.DateTimeUtils
import unnamed.BindingItem
import androidx.recyclerview.widget.GridLayoutManager
import unnamed.Bundle
import unnamed.BundleDetailsBinding
import unnamed.BundleHeaderModel
import unnamed.BundleStatus.Filter
import unnamed.ColorIds
import unnamed.ColumnSpec
import unnamed.ConcatenatedText
import unnamed.DataBundles
import unnamed.DataUnit
import unnamed.DaysHoursMinutes
import unnamed.LimitedRow
import unnamed.ListItemPosition
import unnamed.ItemBinding
import unnamed.PostpaidBundleStatus
import unnamed.ResourceText
import unnamed.StringIds
import unnamed.StyledText
import unnamed.SubscriptionLabel
import unnamed.SummaryRow
import unnamed.TextFactory
import unnamed.UnlimitedSignAsset
import unnamed.UserAccount

/**
 * Factory for bundle panels and list items.
 */
interface PanelFactory {

    /** Column configuration for list items; the first value is the column span. */
    val columnSpec: ColumnSpec<Int, GridLayoutManager.SpanSizeLookup?, Int, Int>

    fun createViewHolder(): RecyclerView.ItemDecoration

    fun bindPanel(
        binding: BundleDetailsBinding,
        user: UserAccount,
        filter: Filter
    )

    /**
     * Create bundle panels from entry models.
     *
     * @param bundles Bundle entry data
     * @param endDate Date when the bundles end
     * @param isActive Whether the bundles are active
     * @return List of panel items
     */
    fun createPanels(
        bundles: List<Bundle>,
        endDate: Date?,
        isActive: Boolean
    ): List<BindingItem<*, *>>

    /** Format a usage amount for display. */
    fun createUsageLabel(
        left: Int,
        max: Int,
        unitType: DataUnit,
        style: Int
    ): SubscriptionLabel

    /**
     * Create a bundle panel: a summary row for unlimited bundles, a usage row otherwise.
     *
     * @param name Panel label
     * @param endDate Bundle expiration date
     * @param zones List of zone codes
     * @param left Remaining amount
     * @param max Total allocation
     * @param used Amount consumed
     * @param unitType Unit for formatting
     * @param isUnlimited Whether this is an unlimited bundle
     * @param isActiveForZone Whether the bundle applies in the current zone
     * @param position Position in the list
     * @return BindingItem to add to list
     */
    fun createBundlePanel(
        name: SubscriptionLabel,
        endDate: Date?,
        zones: List<String>,
        left: Int,
        max: Int,
        used: Int = 0,
        unitType: DataUnit,
        isUnlimited: Boolean,
        isActiveForZone: Boolean,
        position: ListItemPosition,
        colorRes: Int,
        info: SubscriptionLabel? = null,
        timeValidity: SubscriptionLabel? = null,
        title: SubscriptionLabel? = null,
        asset: UnlimitedSignAsset = UnlimitedSignAsset.Calling,
        isActiveForTime: Boolean = true,
        isCoraFlex: Boolean = false
    ): BindingItem<*, ItemBinding> {

        // Unlimited bundles become a SummaryRow, which ignores left, max, used, unitType, colorRes
        // and isCoraFlex. A given title or timeValidity replaces the default.
        return if (isUnlimited) {
            SummaryRow(
                title = title ?: StyledText(
                    ResourceText(
                        StringIds.unlimitedTitle
                    ), ColorIds.active
                ),
                timeValidity = name,
                validity = timeValidity ?: createValidityLabel(endDate),
                warning = info,
                isActive = isActiveForZone,
                icon = asset,
                position = position
            )
        } else {
            // Order matters: isCoraFlex is checked first. A flex bundle therefore shows the
            // consumed amount in KB even when unitType is EUROCENT. EUROCENT shows what is left in
            // its own unit. Any other unit shows left of max, and is styled active only when the
            // bundle applies in both zone and time.
            val usageText = when {
                isCoraFlex ->
                    ConcatenatedText(ResourceText(StringIds.amountPrefix), TextFactory.format(used, DataUnit.KB))

                unitType == DataUnit.EUROCENT ->
                    ConcatenatedText(ResourceText(StringIds.amountPrefix), TextFactory.format(left, unitType))

                else -> activeUnitText(
                    left,
                    max,
                    unitType,
                    isActiveForZone && isActiveForTime
                )
            }

            // isOverride mirrors isCoraFlex. The validity label falls back to the time left until
            // endDate.
            LimitedRow(
                amount = usageText,
                name = name,
                timeValidity = timeValidity ?: createValidityLabel(endDate),
                isActiveForZone = isActiveForZone,
                isActiveForTime = isActiveForTime,
                progressColorRes = colorRes,
                percentage = 0,
                endDate = endDate,
                info = info,
                isFlexCap = isCoraFlex,
                listPosition = position
            )
        }
    }

    /** Create the detail panels for the given filter. */
    fun createDetailPanels(
        filter: Filter.Data,
        dataBundles: DataBundles?
    ): List<BindingItem<*, *>>

    /** Create the bundle header. */
    fun createBundleHeader(isBuyMbShown: Boolean): BundleHeaderModel

    /** Create the panels for the user's subscription. */
    fun createSubscriptionPanels(
        nextReset: Date?,
        outOfBundleCost: Int?,
        filter: Filter,
        subscriptionType: UserAccount.SubscriptionLine.SubscriptionType,
        user: UserAccount
    ): List<BindingItem<*, *>>

    /**
     * Create a label with the time left until [date].
     *
     * @param date Bundle expiration date
     * @return Label in days, hours and minutes
     */
    fun createValidityLabel(date: Date?): SubscriptionLabel {
        // The result is null when date is null and negative when date is already past. A date 90
        // minutes ahead gives 5,400,000 ms. The Joda clock is used, so a fixed current time also
        // fixes this value.
        val millis = date?.time?.minus(DateTimeUtils.currentTimeMillis())
        return DaysHoursMinutes.fromMillis(millis).toSegments()
    }

    /**
     * Calculate panel priority.
     *
     * @param user UserAccount instance
     * @param bundleStatus BundleStatus instance
     */
    fun priorityFor(user: UserAccount, bundleStatus: PostpaidBundleStatus?): Int

    /** The colour the plan's name is shown in. */
    fun productNameColor(): Supplier<Int> = Supplier { ColorIds.titleColor }

    companion object {
        /**
         * Every file gets its factory here, so the default methods all run on a
         * BundleDetailsFactory.
         */
        fun createProvider(): PanelFactory = BundleDetailsFactory()
    }
}
