/*
 * Assembles the home dashboard's binding items from subscriber, order, TV settings and usage data.
 * buildDashboard first builds the order status card through buildTvSection. It then returns that
 * card alone, or, when a subscriber is present, a list of outage, order, subscription, product, TV
 * settings and usage rows in a fixed order. currentMonthUsage and formatAmount turn usage records
 * into the price on the usage row, and every path returns a SuccessState.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.databinding.ViewDataBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Each nullable field, when null, removes only its own part of the dashboard, except that a null
 * subscriber empties the list outside the FUTAC case.
 */
data class ThuisDashboardInfo(
    val thuisSubscriber: ThuisSubscriber?,
    val tvSettings: TvSettings? = null,
    val orderStatus: OrderStatus? = null,
    val usageStatus: UsageStatus? = null,
    val session: CapiSession,
) {

    /**
     * Returns either no items or exactly one order status card carrying the click callback and
     * customer number; with two or more orders the card appears even if no order has a
     * description.
     */
    private fun buildTvSection(onClick: Function3<Any, ViewDataBinding, Int, Unit>, customerNumber: String?): List<BindingItem<*, *>> {
        val orders = orderStatus?.orders
        // A single order without a description gets no order status card
        return if (orders.isNullOrEmpty() || ((orders.size <= 1) && orders[0].description.isNullOrEmpty())) {
            emptyList()
        } else {
            listOf(
                OrderStatusViewModel(
                    title = ErrorResult(StringKey.OrderStatusTitle),
                    message = ErrorResult(StringKey.OrderStatusDescription),
                    onClickListener = onClick,
                    isButtonVisible = true,
                    customerNumber = customerNumber,
                ),
            )
        }
    }

    /**
     * Sums the amounts of records whose period string exactly equals the current year and month in
     * the same pattern; records in any other format never match, and no match gives 0.0.
     */
    private fun currentMonthUsage(usageStatus: UsageStatus): Double {
        val formatter = SimpleDateFormat("yyyy-MM", Locale.ROOT)
        val now = formatter.format(Date())
        var sum = 0.0
        // VoIP usage only counts when there is no VOD usage
        usageStatus.vodusage?.let {
            sum += it.filter { month -> month.period == now }.sumOf { usage -> usage.amount }
        } ?: usageStatus.voipusage?.let {
            sum += it.filter { month -> month.period == now }.sumOf { usage -> usage.amount }
        }

        return sum
    }

    /** The month's usage cost, in euros, as a price. */
    private fun formatAmount(amount: Double): String = PriceFormatter.format((amount * 100).roundToInt())

    /**
     * clickListener is forwarded only to the order status card, and a null customer gives that
     * card a null customer number.
     */
    fun buildDashboard(
        serviceStatus: ServiceStatus?,
        outages: Optional<OutageList>,
        customer: CustomerInfo?,
        clickListener: Function3<Any, ViewDataBinding, Int, Unit>,
    ): AsyncState<DashboardViewState> {
        val tvSection = buildTvSection(clickListener, customer?.customerNumber)
        // A FUTAC service skips the subscriber and every other row, so its dashboard holds at most
        // the order status card, in the same slot the full list uses.
        return if (serviceStatus == ServiceStatus.FUTAC) {
            SuccessState(DashboardViewState(null, tvSection, null))
        } else {
            thuisSubscriber?.let { subscriber ->
                val list = mutableListOf<BindingItem<*, *>>().apply {
                        // One outage header goes first: the first that outages() returns, an open
                        // outage before one solved today.
                        outages.get()?.let { status ->
                            status.outages().let { item ->
                                val list = item.map { outage ->
                                    createExpandableHeader(outage.isOpen())
                                }
                                // Every outage is mapped to a header but only the first is added,
                                // so at most one outage header appears, and an empty outage list
                                // adds none.
                                list.firstOrNull()?.let { add(it) }
                            }
                        }

                        if (tvSection.isNotEmpty()) {
                            addAll(tvSection)
                        }

                        add(
                            SectionHeader(
                                title = ErrorResult(StringKey.Subscriptions),
                                description = EmptySize,
                                style = LinkTextStyle.Primary,
                                position = ListItemPosition.Top,
                                modifier = Modifier.padding(top = Spacing.headerTop)
                            )
                        )

                        // groupBy keeps first-seen order and the flatMap reads only the category
                        // keys, so each category yields at most one item, and other categories
                        // become null and are dropped; products mapping to INTERNET, TELEVISION,
                        // INTERNET show Internet then TV.
                        val productItems = subscriber.products
                            .groupBy { it.toProductCategory(subscriber.hasTelevision) }
                            .flatMap { (category, _) ->
                                listOfNotNull(
                                    when (category) {
                                        ProductCategory.TELEVISION -> ProductItem(
                                            image = ProductIcons.television,
                                            title = StringKey.TV,
                                        )

                                        ProductCategory.VOICE -> ProductItem(
                                            image = ProductIcons.voice,
                                            title = StringKey.Phone,
                                        )

                                        ProductCategory.INTERNET -> ProductItem(
                                            image = ProductIcons.internet,
                                            title = StringKey.Internet,
                                        )

                                        else -> null
                                    },
                                )
                            }

                        // The product list is added even when productItems is empty.
                        add(ProductListItem(innerItems = productItems))

                        // Only when tvSettings is present, two rows are added: a header and a card
                        // with its title and body.
                        tvSettings?.let {
                            add(
                                SectionHeader(
                                    title = ErrorResult(StringKey.TVSettingsTitle),
                                    description = Browser(StringKey.TVSettingsDescription, true, true),
                                    style = LinkTextStyle.Primary,
                                    position = ListItemPosition.Top,
                                    modifier = Modifier.padding(top = Spacing.sectionTop)
                                )
                            )

                            add(TvSettingsViewModel(CharText(it.title), CharText(it.body)))
                        }

                        // Shows this month's total as a price, so 3.456 becomes 345.6, rounds to
                        // 346 cents and is then formatted, with the row leading to UsageCost.
                        usageStatus?.let {
                            add(
                                UsageStatusViewModel(
                                    title = ErrorResult(StringKey.ThuisUsageTitle),
                                    message = ErrorResult(StringKey.ThuisUsageDescription),
                                    usageCode = CharText(formatAmount(currentMonthUsage((it)))),
                                    destination = UsageCost(),
                                ),
                            )
                        }
                    }

                SuccessState(DashboardViewState(null, list, null))
            } ?: SuccessState(
                DashboardViewState(
                    null,
                    emptyList(),
                    null,
                ),
            )
        }
    }
}

/** A section header that leads to [description] when tapped: the overview's link row. */
private fun SectionHeader(
    title: TextResolver,
    description: Destination,
    style: LinkTextStyle,
    position: ListItemPosition,
    modifier: Modifier,
) = LinkRow(title, description, position, style, modifier)
