/*
 * Builds the groups for a data-and-voice product group. One optional group holds filter rows, one
 * per voice bundle. The other holds plan rows narrowed to the voice minutes of the selection's
 * current product. createGroups takes the current and pending products from the selection:
 * toFilterRows uses them to pick the product each bundle row would select, and matchesMinutes
 * supplies the predicate that filters the plan rows.
 */
package mtm.feature.subscriptionchange

import unnamed.AmountLabel
import unnamed.CombinedLabel
import unnamed.CrashlyticsLogger
import unnamed.PlainLabel
import unnamed.Product
import unnamed.ProductGroup
import unnamed.ProductSelectedEvent
import unnamed.R
import unnamed.ResourceLabel
import unnamed.SelectionState
import unnamed.SubscriptionItemMapper
import unnamed.TextFactory

internal class DataVoiceRowProvider(group: ProductGroup, selection: SelectionState) :
    SubscriptionItemMapper(group, selection) {

    override fun createGroups(state: SelectedSubscription): List<Group> {
        with(selection) {
            // Both the minutes filter and the per-bundle matching below depend on a current
            // product, so without one the error is logged and the superclass's groups are shown
            // instead.
            val selectedProduct = currentProduct
                ?: run {
                    CrashlyticsLogger.logError(
                        "SelectedSubscription",
                        "Data+Voice group without selected product",
                        IllegalStateException("Data+Voice group without selected product")
                    )
                    return super.createGroups(state)
                }

            val minutesFilter = matchesMinutes(selectedProduct.voiceBundle.minutes())
            // There is one filter row per distinct voice bundle across all of the group's
            // products, not only those the state returns.
            val selectionGroups =
                group.allProducts.groupBy { it.voiceBundle }.toFilterRows(this)
            // Plan rows are only the state's products whose voice minutes equal the current
            // product's. hasAlternativesOutsideThisList is true when the filter dropped any: with
            // 5 products and 2 matching it is true, with 2 of 2 it is false.
            val rowsRelevantForSelection =
                state.productsByGroup(group)
                    .let { subscriptionProducts ->
                        subscriptionProducts to subscriptionProducts.filter(minutesFilter::invoke)
                    }
                    .let { (subscriptionProducts, subscriptionProductsWithSelectedMinutes) ->
                        subscriptionProductsWithSelectedMinutes.createRows(
                            state = state,
                            selection = this,
                            hasAlternativesOutsideThisList = subscriptionProducts.size > subscriptionProductsWithSelectedMinutes.size
                        )
                    }
            // The filter group appears only when there are at least two bundle rows to choose
            // between, while the plans group is always returned.
            return listOfNotNull(
                selectionGroups
                    .takeIf { it.size > 1 }
                    ?.let { rows ->
                        Group(
                            ResourceLabel(
                                R.string.filter_options_best_fitting
                            ),
                            rows = rows
                        )
                    },
                Group(
                    ResourceLabel(
                        R.string.mobile_plans
                    ), rows = rowsRelevantForSelection
                )
            )
        }
    }

    /**
     * Goes through the bundles in ascending minutes and, for each one, finds the product that
     * choosing it should select, keeping as much of the current product's other minutes as
     * possible.
     */
    fun Map<Product.Bundle, List<Product>>.toFilterRows(mutation: SelectionState): List<Row> =
        toSortedMap(BundleKeyComparator).map { (bundle, products) ->
            // Closest match to the current bundles, from most to least specific
            val matchingProduct = products.find {
                // The first choice is the pending product itself, if it is in this bundle and its
                // nlBundle minutes match the current product's.
                mutation.currentProduct?.nlBundle?.minutes() == it.nlBundle.minutes() &&
                    mutation.pendingProduct == it
            } ?: products.find {
                mutation.currentProduct?.nlBundle?.minutes() == it.nlBundle.minutes() &&
                    mutation.currentProduct?.euBundle?.minutes() == it.euBundle.minutes() &&
                    mutation.currentProduct?.usaBundle?.minutes() == it.usaBundle.minutes()
            } ?: products.find {
                mutation.currentProduct?.nlBundle?.minutes() == it.nlBundle.minutes() &&
                    mutation.currentProduct?.euBundle?.minutes() == it.euBundle.minutes()
            } ?: products.find {
                // This is the last resort; if even the nlBundle minutes differ, matchingProduct is
                // null and the row carries no event.
                mutation.currentProduct?.nlBundle?.minutes() == it.nlBundle.minutes()
            }
            // The three flags, in order, are: a product was matched, the current product's voice
            // minutes equal this bundle's, and the pending product's do.
            Row.FilterRow(
                CombinedLabel(
                    ResourceLabel(R.string.format_months),
                    bundle.unlimitedLabel()
                ),
                matchingProduct != null,
                mutation.currentProduct?.voiceBundle?.minutes() == bundle.minutes(),
                mutation.pendingProduct?.voiceBundle?.minutes() == bundle.minutes(),
                matchingProduct?.let {
                    ProductSelectedEvent(it)
                }
            )
        }

    /**
     * Compares voice minutes only, so products with equal minute counts pass whatever their other
     * bundles hold.
     */
    private class MinutesMatcher(private val minutes: Int?) : (Product) -> Boolean {
        override fun invoke(product: Product): Boolean =
            product.voiceBundle.minutes() == minutes
    }

    /**
     * Orders by minutes alone, so a 100-minute bundle's row comes before a 500-minute one.
     */
    private object BundleKeyComparator : Comparator<Product.Bundle> {
        override fun compare(a: Product.Bundle, b: Product.Bundle): Int {
            return a.minutes().compareTo(b.minutes())
        }
    }

    fun Product.Bundle.unlimitedLabel(): AmountLabel {
        return if (isUnlimited) {
            ResourceLabel(R.string.voice_option_unlimited)
        } else {
            CombinedLabel(
                ResourceLabel(R.string.voice_option_minutes),
                PlainLabel(TextFactory.formatNumber(minutes()))
            )
        }
    }

    fun matchesMinutes(minutes: Int?): (Product) -> Boolean =
        MinutesMatcher(minutes)
}
