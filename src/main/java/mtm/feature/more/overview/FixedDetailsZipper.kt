/*
 * Pairs the fixed-line subscriber result and the order-status result into one BundlePair. The
 * subscriber goes in first and the order second. PostpaidOverviewFactory and
 * PrepaidOverviewFactory read the pair in that order, so swapping the arguments here would swap
 * the data they place into ThuisDashboardInfo.
 */
package mtm.feature.more.overview

import unnamed.BundlePair
import unnamed.OrderStatus
import unnamed.Optional
import io.reactivex.functions.BiFunction
import unnamed.ThuisSubscriber

internal object FixedDetailsZipper : BiFunction<Optional<ThuisSubscriber>, Optional<OrderStatus>, BundlePair<Optional<ThuisSubscriber?>, Optional<OrderStatus?>>?> {

    private fun zip(
        thuisSubscriber: Optional<ThuisSubscriber>,
        orderStatus: Optional<OrderStatus>
    ): BundlePair<Optional<ThuisSubscriber?>, Optional<OrderStatus?>> =
        BundlePair(thuisSubscriber, orderStatus)

    /**
     * Always returns a non-null pair, even though the BiFunction type allows null.
     */
    override fun apply(
        thuisSubscriber: Optional<ThuisSubscriber>,
        orderStatus: Optional<OrderStatus>
    ): BundlePair<Optional<ThuisSubscriber?>, Optional<OrderStatus?>> =
        zip(thuisSubscriber, orderStatus)
}
