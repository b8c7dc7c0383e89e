/*
 * Turns four postpaid data sources into the rows of a basket screen and publishes them as a
 * loading, error or success state. Construction pushes a loading state, and each subscription to
 * viewState starts the combined summary stream. Each emission becomes either a list of product
 * names, when the subscription is accepted, or priced sections with a total. The summary
 * subscription sits in a serial disposable added to the base class's disposables, so only one runs
 * at a time. exVat picks prices and notes with or without VAT throughout.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class CapiBasketViewModel(
    private val capiResources: CapiResources,
    private val exVat: Boolean,
    private val isAcceptedSubscription: Boolean
) : BaseViewModel<LoadResult<List<BaseItem<*, *>>>, Any, Any>() {

    /**
     * Holds the single live summary subscription; setting a new one disposes the one before it.
     */
    private val summaryDisposable = SerialDisposable()

    init {
        disposables += summaryDisposable
        // Observers see this loading state until combineLatest first emits, which needs all four
        // sources.
        viewStateSubject.onNext(LoadingState())
    }

    private fun subscribeToSummary() {
        // combineLatest emits only once all four sources have emitted, then again on any later
        // change. An error from any source ends the stream with an error state.
        summaryDisposable.set(Observable.combineLatest(
            capiResources.postpaidSubscription.get().map { Optional.of(it) }.toV2(),
            capiResources.postpaidSubscriptionProducts.get().wrapOptional().toV2(),
            capiResources.postpaidSubscriptions.get().wrapOptional().toV2(),
            capiResources.handsetAgreement.get().wrapOptional().toV2(),
            { postpaidSubscription, postPaidSubscriptionProducts, postpaidSubscriptions, handsetAgreement ->
                SubscriptionInfo(
                    postpaidSubscription.get(),
                    postPaidSubscriptionProducts.get(),
                    postpaidSubscriptions.get(),
                    handsetAgreement.get()
                )
            }
        ).subscribeBy(
            onError = {
                CrashlyticsLogger.logError("", "", it)
                viewStateSubject.onNext(ErrorState(it))
            },
            onNext = { info ->
                val products: MutableList<PricedProduct> = mutableListOf()
                if (isAcceptedSubscription) {
                    // In accepted mode only the source names are shown: no prices, no total, and
                    // the handset agreement and media products are ignored.
                    viewStateSubject.onNext(
                        SuccessState(
                            toBasketItems(
                                info.postpaidSubscriptions?.items?.productSources
                            )
                        )
                    )
                } else {
                    // The subscription's own product goes first in the list, and only when it is
                    // active, which matches how the total counts it.
                    info.postpaidSubscription?.also {
                        if (it.isActive) {
                            it.product?.let { product -> products.add(product) }
                        }
                    }

                    // Media products come after the subscription product.
                    info.products?.also { mediaProducts ->
                        if (!mediaProducts.products.isNullOrEmpty()) {
                            // Skips products without a name
                            products.addAll(mediaProducts.products?.filter { it.name.isNotEmpty() }
                                ?: emptyList())
                        }
                    }

                    // The total adds the subscription product's price only when it is active,
                    // and a missing part counts as 0. For example, 299 + 150 gives 449, and with
                    // no subscription product it is 0 + 150 = 150.
                    val totalPrice = (info.postpaidSubscription?.takeIf { it.isActive }?.product?.getEffectivePrice(
                        exVat
                    ) ?: 0) + (info.products?.totalPrice(exVat) ?: 0)

                    viewStateSubject.onNext(
                        SuccessState(
                            buildPriceSections(
                                products,
                                info.handsetAgreement,
                                totalPrice
                            )
                        )
                    )
                }
            }
        ))
    }

    /**
     * Null or empty input gives an empty list with no header. Otherwise there is one header, then
     * one link row per product. Each row gets its index and the last index, so three products give
     * (0,2), (1,2) and (2,2).
     */
    private fun toBasketItems(products: List<ProductSource>?): List<BaseItem<*, *>> {
        if (products.isNullOrEmpty()) {
            return emptyList()
        }
        val items: MutableList<BaseItem<*, *>> = mutableListOf()
        items.add(HeaderItem(R.string.basket_heading))
        items.addAll(products.mapIndexed { index, product ->
            LinkItem(
                titleText = ProductName(product.productName),
                showIcon = false,
                listPosition = ListPosition.of(index, products.lastIndex)
            )
        })
        return items
    }

    override fun viewState(): Observable<LoadResult<List<BaseItem<*, *>>>> {
        return super.viewState()
            .doOnSubscribe {
                // Every subscription to viewState restarts the summary stream, replacing any
                // earlier one.
                subscribeToSummary()
            }
    }

    /** A section of the basket: its header and rows, or nothing when it has no rows. */
    private fun sectionOf(rows: List<BaseItem<*, *>>, titleResId: Int): List<BaseItem<*, *>> =
        if (rows.isEmpty()) emptyList() else listOf<BaseItem<*, *>>(HeaderItem(titleResId)) + rows

    /**
     * Sections come in a fixed order: basket header with VAT note, devices, bundles, handset
     * agreements, then the total. Empty devices or bundles sections drop out through sectionOf.
     */
    private fun buildPriceSections(
        products: MutableList<PricedProduct>,
        handsetAgreements: HandsetAgreement?,
        totalPrice: Int
    ): List<BaseItem<*, *>> {
        val pricedProductViewModelFactory: SubscriptionProductViewModel.Factory =
            SubscriptionProductViewModel.Factory
        // Devices are the products that are neither mobile bundles nor device credits, so a
        // device-credit product that is not a bundle appears in no section.
        val items = pricedProductViewModelFactory.fromPricedProducts(
            products
                .filterNot { it.mobileBundle || it.deviceCredit },
            exVat,
            useCustomPriceFormat = false
        )
        // A product flagged as both a bundle and a device credit lands here, because the devices
        // filter drops it.
        val bundles = pricedProductViewModelFactory.fromPricedProducts(
            products
                .filter { it.mobileBundle },
            exVat,
            useCustomPriceFormat = false
        )
        // The large header and VAT note are always present, even with no rows. The total header
        // and total row are always last.
        return listOf(HeaderItem(StringResource(R.string.basket_section), SectionHeaderItem.Style.LARGE),
            InfoItem(
                text = if (exVat) StringResource(R.string.ex_vat_note) else StringResource(R.string.inc_vat_note),
                icon = R.drawable.ic_info
            )
        ) + sectionOf(
            items,
            R.string.devices
        ) + sectionOf(
            bundles,
            R.string.bundles
        ) + (if (handsetAgreements != null && handsetAgreements.handsetAgreements.isNotEmpty()) {
            // The agreements section appears only when the agreement exists and its list is
            // non-empty. Its rows are recurring payments rather than one-off prices.
            listOf(HeaderItem(R.string.handset_agreements)) + pricedProductViewModelFactory.fromRecurringProducts(
                handsetAgreements.handsetAgreements,
                StringResource(R.string.handset_payments)
            )
        } else {
            emptyList()
        }) + listOf<BaseItem<*, *>>(
            HeaderItem(StringResource(R.string.total_heading)),
            pricedProductViewModelFactory.createSingle(
                StringResource(R.string.total),
                StringResource(if (exVat) R.string.total_ex_vat else R.string.total_inc_vat),
                PriceText(
                    StringResource(R.string.price),
                    ProductName(PriceFormatter.format(totalPrice))
                ),
                totalPrice
            )
        )
    }
}
