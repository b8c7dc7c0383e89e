/*
 * Supplies the content of a bundle details list as a PanelFactory: a header model, bundle rows,
 * subscription rows, the screen title and subtitle, and the item spacing. createPanels maps each
 * bundle through createBundleItem, which builds a SummaryRow for unlimited bundles and otherwise a
 * LimitedRow with coloured usage text. createSubscriptionPanels adds a postpaid-only subscription
 * section followed by a fixed more section. bindPanel reads only the filter type and the user's
 * name. createViewHolder hands the RecyclerView the single decoration instance held by this
 * factory.
 */
package mtm.feature.bundle_details

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import org.joda.time.LocalDate
import unnamed.BindingItem
import unnamed.BundleDetailsBinding
import unnamed.BundleStatus.Filter
import unnamed.BundleHeaderModel
import unnamed.ItemBinding
import unnamed.buildCardBundles
import unnamed.Bundle
import unnamed.BundleType
import unnamed.Colors
import unnamed.ColumnSpec
import unnamed.ConcatenatedText
import unnamed.DailyUsageDetails
import unnamed.DataBundles
import unnamed.DataUnit
import unnamed.DateFormatter
import unnamed.Dimens
import unnamed.DividerItem
import unnamed.EmptySize
import unnamed.FormattedText
import unnamed.HeaderItem
import unnamed.Images
import unnamed.KeyValueRow
import unnamed.LimitedRow
import unnamed.LinkItem
import unnamed.ListPosition
import unnamed.LocaleManager
import unnamed.SubscriptionRouteSpec
import unnamed.PostpaidBundleStatus
import unnamed.ProductName
import unnamed.Spacing
import unnamed.StringResource
import unnamed.Strings
import unnamed.StyledText
import unnamed.TextFactory
import unnamed.TextResolver
import unnamed.SummaryRow
import unnamed.spacingDecoration
import unnamed.UnlimitedSignAsset
import unnamed.UserAccount
import unnamed.UserAccount.SubscriptionLine.SubscriptionType
import unnamed.zoneColorRes
import unnamed.zonesColorRes
import unnamed.bindingContext
import unnamed.toListPosition

class BundleDetailsFactory : PanelFactory {
    val itemMargin = 8
    val contentSpacing = Spacing(20, 20, 16, 16)
    /**
     * The first matching branch wins, so a HeaderItem (a section start: its rows come from SubscriptionRouteSpec) gets 48, not
     * 24/16. Any other model gets Spacing(0).
     */
    val decoration = spacingDecoration(Spacing(0)) { spacing, model, previous, position ->
        when {
            model.viewHolderFactory == SubscriptionRouteSpec -> spacing.copy(48)
            model is HeaderItem -> spacing.copy(24, 16)
            model is DividerItem -> spacing.copy(24)
            else -> spacing
        }
    }

    /**
     * Business accounts see the unbilled costs without VAT, private accounts with VAT; a missing
     * status gives 0.
     */
    override fun priorityFor(user: UserAccount, bundleStatus: PostpaidBundleStatus?): Int {
        return when (user.isSelectedBusiness) {
            true -> bundleStatus?.openItemCount(exVat = true) ?: 0
            false -> bundleStatus?.openItemCount(exVat = false) ?: 0
        }
    }

    /**
     * Builds a header marked unlimited, with the unlimited header image and the fixed bundle
     * header title.
     */
    override fun createBundleHeader(isBuyMbShown: Boolean): BundleHeaderModel {
        return BundleHeaderModel(
            name = StringResource(Strings.bundleHeaderTitle),
            isUnlimited = true,
            animationAsset = Images.unlimitedHeader,
        )
    }

    /**
     * Data-filter detail panels come entirely from buildCardBundles; a null dataBundles is passed
     * on as is.
     */
    override fun createDetailPanels(
        filter: Filter.Data,
        dataBundles: DataBundles?,
    ): List<BindingItem<*, *>> {
        return buildCardBundles(filter, dataBundles)
    }

    override fun createPanels(
        bundles: List<Bundle>,
        endDate: Date?,
        isActive: Boolean,
    ): List<BindingItem<*, *>> {
        // The section header is added first, so an empty bundles list still yields a one-item list
        // holding only that header.
        return buildList<BindingItem<*, *>> {
            add(HeaderItem(Strings.bundlesHeader))
            // Every bundle gets the fixed zones NL and EU and is always active for its zone. A
            // total at or above DataUnit.SEC.unlimitedValue also counts as unlimited, so it renders as an
            // UnlimitedItem. Position is computed against bundles.lastIndex. The title is the
            // unlimited label and the unit name, joined by a space.
            addAll(
                bundles.mapIndexed { i, pack ->
                    val otherBundles = listOf("NL", "EU")

                    // The custom title only shows when isUnlimited leads createBundleItem to a
                    // SummaryRow; limited bundles get a LimitedRow, where title is not used and
                    // usage is coloured as active.
                    createBundleItem(
                        name = ProductName(pack.title.orEmpty()),
                        endDate = endDate,
                        zones = otherBundles,
                        left = pack.availableCount,
                        max = pack.remainingCount,
                        unitType = pack.unit,
                        isUnlimited = pack.isUnlimited || pack.remainingCount >= DataUnit.SEC.unlimitedValue,
                        isActiveForZone = true,
                        position = i.toListPosition(bundles.lastIndex),
                        colorRes = zoneColorRes(null),
                        title = StyledText(ConcatenatedText(listOf(StringResource(Strings.unlimitedLabel), TextFactory.unitName(pack.unit)), ProductName(" ")), Colors.active),
                    )
                },
            )
        }
    }

    /**
     * EUROCENT amounts show just the formatted left value, unstyled and without max. Other units
     * fill the usage-of-total string with left and max, both run through TextFactory.format and
     * styled with style, so left 300 and max 1000 in KB fill that template with the formatted 300
     * and 1000.
     */
    override fun createUsageLabel(
        left: Int,
        max: Int,
        unitType: DataUnit,
        style: Int,
    ): TextResolver {
        return when (unitType) {
            DataUnit.EUROCENT -> TextFactory.format(left, unitType)
            else -> FormattedText(
                StringResource(Strings.usageOfTotal),
                StyledText(TextFactory.format(left, unitType), style),
                StyledText(TextFactory.format(max, unitType), style),
            )
        }
    }

    override fun bindPanel(binding: BundleDetailsBinding, user: UserAccount, filter: Filter) {
        // The header is attached to the list before the title is set; the title depends only on
        // the filter's type, and the subtitle is always the user's formatted name.
        binding.header.attachRecyclerView(binding.recyclerView)
        binding.setTitle(when (filter) {
            is Filter.UnlimitedDay -> binding.bindingContext().resources.getString(Strings.unlimitedDayTitle)
            is Filter.PayPerMB -> binding.bindingContext().resources.getString(Strings.payPerMbTitle)
            is Filter.Calling -> TextFactory.unitName(filter.unitType).label(binding.bindingContext())
            is Filter.Blocked -> TextFactory.unitName(DataUnit.COMBI).label(binding.bindingContext())
            is Filter.PrepaidUnlimited -> {
                // Prepaid unlimited bundles valid only in weekends get their own title; any other
                // validIn falls back to the general prepaid unlimited title.
                if (filter.validIn == BundleType.WEEKENDS) {
                    binding.bindingContext().resources.getString(Strings.weekendsTitle)
                } else {
                    binding.bindingContext().resources.getString(Strings.prepaidUnlimitedTitle)
                }
            }

            is Filter.Pending -> String.format(
                LocaleManager.getLocale(),
                binding.bindingContext().resources.getString(Strings.bundleStatusCredit),
            )

            is Filter.DataMusic -> binding.bindingContext().resources.getString(Strings.dataMusicTitle)
            else -> binding.bindingContext().resources.getString(Strings.bundlesTitle)
        })
        binding.setSubtitle(user.formattedName())
    }

    override fun createSubscriptionPanels(
        nextReset: Date?,
        outOfBundleCost: Int?,
        filter: Filter,
        subscriptionType: SubscriptionType,
        user: UserAccount,
    ): List<BindingItem<*, *>> {
        // Any other subscription type returns an empty list, so even the more section below is
        // left out.
        if (subscriptionType != SubscriptionType.POSTPAID_MOBILE) return emptyList()

        return buildList<BindingItem<*, *>> {
            // Daily usage is shown in seconds for calling filters and in KB for all others.
            val dataUnit = when (filter) {
                is Filter.Calling -> DataUnit.SEC
                else -> DataUnit.KB
            }
            // Data-music and slow-speed filters leave this first part empty, but the more header
            // and link appended by plus still follow.
            if (filter is Filter.DataMusic || filter is Filter.SlowSpeed) return@buildList

            // The three rows get positions 0, 1 and 2 against a last index of 2; a null cost or
            // reset date shows an empty value.
            addAll(
                listOf(
                    HeaderItem(Strings.subscriptionHeader),
                    KeyValueRow(
                        title = StringResource(Strings.outOfBundleCost),
                        value = ProductName(outOfBundleCost?.let { TextFactory.formatPrice(it) } ?: ""),
                        listPosition = 0.toListPosition(2),
                    ),
                    KeyValueRow(
                        title = StringResource(Strings.nextReset),
                        value = nextReset?.let { DateFormatter.LongDateFormatter.format(LocalDate(it)) } ?: ProductName(""),
                        listPosition = 1.toListPosition(2),
                    ),
                    LinkItem(
                        titleId = Strings.dailyUsage,
                        destination = DailyUsageDetails(dataUnit),
                        styleId = LinkItem.Weight.MediumBold,
                        listPosition = 2.toListPosition(2),
                    ),
                ),
            )
        }.plus(
            listOf(
                HeaderItem(Strings.moreHeader),
                LinkItem(
                    titleId = Strings.moreLink,
                    destination = EmptySize,
                    columnModifier = Modifier.padding(top = Dimens.base()),
                ),
            ),
        )
    }

    /**
     * Picks the row type from isUnlimited alone. Unlimited bundles get a SummaryRow whose title
     * defaults to the active-styled unlimited label and whose name fills the time-validity slot.
     * In both branches, description, when given, replaces the validity built from endDate.
     */
    private fun createBundleItem(
        name: TextResolver,
        endDate: Date?,
        zones: List<String>,
        left: Int,
        max: Int,
        unitType: DataUnit,
        isUnlimited: Boolean,
        isActiveForZone: Boolean,
        position: ListPosition,
        colorRes: Int = zonesColorRes(zones),
        info: TextResolver? = null,
        description: TextResolver? = null,
        title: TextResolver? = null,
        asset: UnlimitedSignAsset = UnlimitedSignAsset.Calling,
    ): BindingItem<*, ItemBinding> {
        return if (isUnlimited) {
            SummaryRow(
                title = title ?: StyledText(StringResource(Strings.unlimitedLabel), Colors.active),
                timeValidity = name,
                validity = description ?: createValidityLabel(endDate),
                warning = info,
                isActive = isActiveForZone,
                icon = asset,
                position = position,
            )
        } else {
            // The usage label comes from activeUnitText, which asks defaultStyle rather than this
            // instance for the text, coloured active or inactive by isActiveForZone.
            val usage = activeUnitText(left, max, unitType, isActiveForZone)
            val validity = description ?: createValidityLabel(endDate)
            // The progress percentage is passed as 0 whatever left and max are, and colorRes sets
            // the progress colour.
            LimitedRow(
                amount = usage,
                name = name,
                timeValidity = validity,
                isActiveForZone = isActiveForZone,
                progressColorRes = colorRes,
                percentage = 0,
                endDate = endDate,
                info = info,
                listPosition = position,
            )
        }
    }

    /**
     * Each read builds a new ColumnSpec from -1 values and a null span lookup.
     */
    override val columnSpec: ColumnSpec<Int, GridLayoutManager.SpanSizeLookup?, Int, Int>
        get() = ColumnSpec(-1, null, -1, -1)

    /**
     * Returns the same decoration object on every call rather than a new one.
     */
    override fun createViewHolder(): RecyclerView.ItemDecoration {
        return decoration
    }
}
