/*
 * Holds the change-subscription screen's state: it loads the products that can be chosen and the
 * current prices, keeps the user's selections, and turns them into rows for a list. Each
 * subscription to viewState starts a load, and the results are pushed into inputEmitter as
 * ProductsLoaded or ErrorEvent. A scan in init folds these and the user's events into a LoadResult
 * of SelectedSubscription, which mapToViewState turns into a ChangeSubscriptionState. Row building
 * is shared by the state mapping and the scroll effects, so scroll indexes match the rows shown.
 * ProductGroupRegistry is read and cleared while folding.
 */
package mtm.feature.subscriptionchange

import android.text.Spannable
import android.text.TextPaint
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import nl.elmeno.tmobile.my.config.RemoteConfigTranslation
import nl.elmeno.tmobile.my.config.turbo_details.CallOutDetails
import unnamed.AppLog
import unnamed.BaseItem
import unnamed.BaseViewModel
import unnamed.Browser
import unnamed.CapiResources
import unnamed.ChangeSubscriptionEffect
import unnamed.ChangeSubscriptionState
import unnamed.CharText
import unnamed.ConcatenatedText
import unnamed.ContinueEvent
import unnamed.ErrorEvent
import unnamed.ErrorState
import unnamed.GroupSelectedEvent
import unnamed.InfoItem
import unnamed.LoadResult
import unnamed.LoadingState
import unnamed.LocaleManager
import unnamed.Optional
import unnamed.PostpaidSubscription
import unnamed.PostpaidSubscriptionAvailableProducts
import unnamed.PriceFormatter
import unnamed.PricedProduct
import unnamed.Product
import unnamed.ProductEvent
import unnamed.ProductGroupRegistry
import unnamed.ProductSelectedEvent
import unnamed.ProductsLoaded
import unnamed.R
import unnamed.RadioButtonAppearance
import unnamed.RadioViewModel
import unnamed.ResetEvent
import unnamed.ScrollEvent
import unnamed.ScrollPositionEvent
import unnamed.SectionHeader
import unnamed.SectionHeaderWithInfoTextIconViewModel
import unnamed.OpenSummary
import unnamed.SelectionState
import unnamed.StringIds
import unnamed.StringResource
import unnamed.SubscriptionProductGroups.ScrollPosition
import unnamed.SubscriptionProducts
import unnamed.SuccessState
import unnamed.TextResolver
import unnamed.bindTo
import unnamed.toV2
import unnamed.mapEither

/**
 * ViewModel for changing a subscription.
 */
internal class ChangeSubscriptionModel(
        private val capiResources: CapiResources,
        private val exVat: Boolean,
        private val paint: TextPaint,
        private val bulletMargin: Int,
        private val bulletSize: Int,
        private val bulletColor: Int) : BaseViewModel<LoadResult<ChangeSubscriptionState>, ChangeSubscriptionEffect, ProductEvent>() {

    /**
     * The scan is the only place the selection changes; every event goes through this reducer in
     * order, and the result is mapped and bound to viewStateSubject.
     */
    init {
        // Gives the view a state before any input arrives, because the scan's seed is not pushed
        // to viewStateSubject until it is mapped downstream.
        viewStateSubject.onNext(LoadingState())
        disposables += inputEmitter
                .scan<LoadResult<SelectedSubscription>>(LoadingState(),
                        BiFunction<LoadResult<SelectedSubscription>, ProductEvent, LoadResult<SelectedSubscription>> { previous, input ->
                            when {
                                // An error from any state replaces it, so the selections held so
                                // far are lost; a later ProductsLoaded starts from create() again.
                                input is ErrorEvent -> ErrorState(input.error)

                                (previous is LoadingState || previous is ErrorState) && input is ProductsLoaded -> {
                                    // Used for the first load and after an error. Any selection
                                    // held in the cache is not restored here. isLinkedActive is
                                    // set separately because create() does not take it.
                                    SuccessState(SelectedSubscription.create(input.products, input.price, input.oneTimePrice, input.isLinkedIgnorable)
                                            .copy(isEligibleForTurbo = input.isLinkedActive))
                                }

                                // Continue does not change state; it only sends the summary
                                // effect, and only when products are loaded. Sending the effect
                                // from inside the reducer means it fires once per event.
                                input is ContinueEvent -> {
                                    when (previous) {
                                        is LoadingState, is ErrorState -> Unit
                                        is SuccessState -> {
                                            val data = previous.value
                                            viewEffectsSubject.onNext(OpenSummary(data.buildSummary(exVat, data.resource.hasAvailableProducts)))
                                        }
                                    }
                                    // Returning previous unchanged lets distinctUntilChanged in
                                    // viewState drop the repeat if the mapped states are equal.
                                    previous
                                }

                                // Scroll events are handled only once loaded; in Loading or Error
                                // they reach the else branch and are ignored.
                                previous is SuccessState && input is ScrollPositionEvent -> applyScrollPosition(previous, input.position)

                                else -> when (previous) {
                                    is LoadingState, is ErrorState -> previous
                                    is SuccessState -> {
                                        // Every event below builds a new SelectedSubscription from
                                        // this one, which is wrapped again as a SuccessState.
                                        val value = previous.value
                                        val updated = when (input) {
                                            is ProductsLoaded -> {
                                                // Restore the remembered group selections, then forget them
                                                val restored = if (ProductGroupRegistry.groups.isNotEmpty()) {
                                                    // Restoring runs on the old value, before the new
                                                    // products replace it; only its selectionByGroup is
                                                    // carried into the new value below.
                                                    value.restoreGroups(ProductGroupRegistry.groups)
                                                } else {
                                                    value
                                                }
                                                // Cleared on every reload in SuccessState, so the
                                                // remembered selections are applied once and a later
                                                // reload does not apply them again.
                                                ProductGroupRegistry.clearGroups()

                                                // combineLatest emits again whenever either source
                                                // emits, so each new price or product result lands
                                                // here and keeps the restored selections.
                                                SelectedSubscription.create(input.products, input.price, input.oneTimePrice, input.isLinkedIgnorable)
                                                        .copy(isEligibleForTurbo = input.isLinkedActive,
                                                                selectionByGroup = restored.selectionByGroup)
                                            }

                                            is ProductSelectedEvent -> value.withProduct(input.product)

                                            is GroupSelectedEvent -> value.copy(selectionByGroup = value.selectionByGroup + input.selection)

                                            is ResetEvent -> {
                                                // Also forgets remembered selections, so a later
                                                // reload cannot bring back what the reset undid.
                                                ProductGroupRegistry.clearGroups()
                                                // Each group is set back to its current product; for
                                                // example, a group whose current product is A
                                                // selects A again.
                                                value.copy(selectionByGroup = value.resource.productGroups.associateWith { SelectionState(it.currentProduct) })
                                            }

                                            // Any other row's product (a change within its
                                            // group) is chosen the same way.
                                            else -> input.product?.let { value.withProduct(it) } ?: value
                                        }
                                        // Reached for every event other than those handled above,
                                        // even when it left value unchanged.
                                        SuccessState(updated)
                                    }
                                }
                            }
                        })
                .mapToViewState()
                .bindTo(viewStateSubject)
    }

    /** Each remembered product that was not used yet is chosen again, in the order they were kept. */
    private fun SelectedSubscription.restoreGroups(groups: Map<String, List<Pair<Product, Boolean>>>): SelectedSubscription =
            groups.values.flatten()
                    .filterNot { (_, consumed) -> consumed }
                    .fold(this) { info, (product, _) -> info.withProduct(product) }

    /**
     * Scrolls only for the header and product positions; NONE, Scrolled and ShowCopernicusPlans
     * leave the state as it was and send no effect.
     */
    private fun applyScrollPosition(previous: SuccessState<SelectedSubscription>,
                                    scrollPosition: ScrollPosition): LoadResult<SelectedSubscription> {
        // Scroll effects are sent on viewEffectsSubject while the reducer runs, so they follow the
        // state that this event produces.
        return when (scrollPosition) {
            ScrollPosition.NONE,
            is ScrollPosition.Scrolled,
            is ScrollPosition.ShowCopernicusPlans -> previous

            ScrollPosition.HEADER -> {
                // The header case keeps the state and only scrolls, using rows built from the
                // current selection.
                previous
                        .also { scrollToSubscriptionHeader(it.value) }
            }

            is ScrollPosition.Product -> {
                // The index counts across all groups; with groups of 2 and 3 products, index 3 is
                // the second product of the second group. Out of range gives null.
                val position = previous.value.resource.productAt(scrollPosition.index)

                // Update initial value before scrolling
                val updated = when {
                    // An initial position first selects that product, so the rows built for the
                    // scroll already show it as selected.
                    scrollPosition.isInitial -> previous.value.withProduct(position)

                    else -> previous.value
                }
                // Rows are rebuilt from updated, not from previous, so the index matches what the
                // new state will show.
                scrollToProduct(updated, position)

                SuccessState(updated)
            }
        }
    }

    /** The product at index among the products of all groups, in the groups' order. */
    private fun PostpaidSubscriptionAvailableProducts.productAt(index: Int): Product? =
            productGroups.flatMap { it.products }.getOrNull(index)

    /** The subscription's prices and its primary linked subscription's flags, read together. */
    private data class PriceInfo(
            val price: Int,
            val oneTimePrice: Int,
            val isLinkedActive: Boolean?,
            val isLinkedIgnorable: Boolean)

    /**
     * Holds the load started by the latest subscription, so the next subscription can take it out
     * of disposables before starting another.
     */
    private var loadDisposable: Disposable? = null

    /**
     * Runs the whole load inside doOnSubscribe, so nothing loads until the view subscribes, and
     * each new subscriber reloads.
     */
    private fun Observable<LoadResult<ChangeSubscriptionState>>.withSubscribeSetup(): Observable<LoadResult<ChangeSubscriptionState>> {
        // Loading starts on every subscription to viewState. Each one replaces the previous
        // combined subscription in disposables and first pushes LoadingState.
        return doOnSubscribe {
            // Removing the old load first keeps two loads from feeding inputEmitter at the same
            // time.
            loadDisposable?.let { disposables.remove(it) }
            // The state goes back to loading on every resubscription; in SuccessState the reducer
            // keeps its selection until ProductsLoaded arrives.
            viewStateSubject.onNext(LoadingState())

            // Load available products
            val availableProducts = capiResources.postpaidAvailableProducts.get().toV2()

            // Load product price info
            val priceInfo = Observable.combineLatest(
                    capiResources.postpaidSubscription.get().toV2(),
                    capiResources.postpaidSubscriptionProducts.get().toV2(),
                    capiResources.linkedSubscriptions.get().toV2(),
                    Function3 { subscription: PostpaidSubscription,
                                products: SubscriptionProducts,
                                linkedSubscriptions: LinkedSubscriptions ->
                        Optional.of(PriceInfo(
                                subscription.price(exVat) + products.monthlyPrice(exVat),
                                products.oneTimePrice(exVat),
                                linkedSubscriptions.activeLinkedSubscription?.isActive,
                                linkedSubscriptions.isErrorIgnorable()))
                    })
                    .doOnError { AppLog.e("ChangeSubscriptionModel", "SubscriptionPrice", it) }
                    .onErrorReturn { Optional.Absent }

            // Combine the available products with the price info and feed the result back as input
            val load = Observable.combineLatest(
                    availableProducts,
                    priceInfo,
                    BiFunction { products: PostpaidSubscriptionAvailableProducts,
                                 priceAndOtherInfo: Optional<PriceInfo> ->
                        ProductsLoaded(products,
                                priceAndOtherInfo.get()?.price,
                                priceAndOtherInfo.get()?.oneTimePrice,
                                priceAndOtherInfo.get()?.isLinkedActive == true,
                                priceAndOtherInfo.get()?.isLinkedIgnorable == true)
                    })
                    .subscribeBy(
                            onError = {
                                AppLog.e("ChangeSubscriptionModel", "AvailableProducts", it)
                                inputEmitter.onNext(ErrorEvent(it))
                            },
                            onNext = { inputEmitter.onNext(it) })
            // A failure of the price sources is logged and turned into Optional.Absent, so the
            // products still load with null prices and false flags; only a failure of the
            // available products becomes an ErrorEvent.
            loadDisposable = load
            disposables += load
        }
    }

    /**
     * distinctUntilChanged drops a state that equals the one before it, as judged by equals.
     */
    override fun viewState(): Observable<LoadResult<ChangeSubscriptionState>> {
        return super.viewState().withSubscribeSetup()
                .distinctUntilChanged()
    }

    private fun Observable<LoadResult<SelectedSubscription>>.mapToViewState(): Observable<LoadResult<ChangeSubscriptionState>> {
        // Loading and Error pass through; only a success value is mapped.
        return mapEither { selected ->
            val price = selected.currentPrice
            // A missing monthly price gives empty texts instead of a formatted zero.
            val priceText = if (price != null) CharText(PriceFormatter.formatPrice(price)) else CharText("")
            // The total is the current price plus the selection's difference; with a current price
            // of 2000 and a difference of 500 the total is 2500, formatted. It is null when the
            // current price is null.
            val totalPrice = if (price != null) price + selected.priceDifference(exVat) else null
            // The rows are built here from the same selection that gives the prices, so the texts
            // and the rows in one state agree.
            val rows = buildItemRows(selected)
            ChangeSubscriptionState(selected.speedText,
                    priceText,
                    if (totalPrice != null) CharText(PriceFormatter.formatPrice(totalPrice)) else CharText(""),
                    rows,
                    true)
        }
    }

    /**
     * Builds the same rows as the state so the index it sends matches the list.
     */
    private fun scrollToSubscriptionHeader(selector: SelectedSubscription) {
        val items = buildItemRows(selector)
        // The header is found by equality with a freshly built header. If no section header has
        // the same text, index is -1 and nothing scrolls.
        val index = items.indexOf(subscriptionHeader())
        // Index -1 means no matching header, and no effect is sent.
        if (index >= 0) {
            viewEffectsSubject.onNext(ScrollEvent(index))
        }
    }

    /**
     * A null product, such as an out-of-range index, sends no scroll.
     */
    private fun scrollToProduct(selector: SelectedSubscription, price: PricedProduct?) {
        if (null == price) {
            return
        }

        val items = buildItemRows(selector)
        // The last matching row wins if the product appears in more than one row.
        val itemPosition = items.indexOfLast {
            it is ProductDetail && (it.rowData as? Row.ProductRow)?.product == price
        }
        // Scrolls to the row just above the product; a product at row 5 sends ScrollEvent(4), and
        // one at row 0 sends none.
        if (itemPosition >= 1) {
            viewEffectsSubject.onNext(ScrollEvent(itemPosition - 1))
        }
    }

    /** The header over the subscription's groups, with its help text. */
    private fun subscriptionHeader(): BaseItem<*, *> =
            SectionHeaderWithInfoTextIconViewModel(StringResource(StringIds.SUBSCRIPTION_HEADER))

    /**
     * Row order is promo, subscription header, info banner, price header, then each group's
     * header, description and item rows, then the footer.
     */
    private fun buildItemRows(data: SelectedSubscription): List<BaseItem<*, *>> {
        // Both branches read isPriceHeaderVisible, so the price header depends only on whether the
        // current price is known.
        return if (data.resource.hasAvailableProducts) {
            // Load info banner
            val infoHeader = createInfoBanner(data.isEligibleForTurbo)

            // The subscription header is dropped only when neither the banner nor the price
            // header is present.
            val headerRows = listOfNotNull<BaseItem<*, *>>(
                    // Load promo row
                    createPromoRow(data),
                    if (infoHeader == null && !data.isPriceHeaderVisible()) null
                    else subscriptionHeader(),
                    infoHeader,
                    if (data.isPriceHeaderVisible()) InfoItem(StringResource(StringIds.PRICE_HEADER)) else null)

            // Load each row group for content
            val sectionRows = data.buildRows(exVat)
                    .flatMap {
                        // Item rows are added even for a group whose title is not shown. Only its
                        // header and description rows are left out.
                        it.createSectionRows() + mapToRows(it.rows)
                    }

            // Footer
            headerRows + sectionRows + listOf(createFooterRow())
        } else {
            // With no products available there is no promo, no section or footer row, only these
            // lines.
            listOfNotNull(
                    subscriptionHeader(),
                    InfoItem(StringResource(StringIds.NO_PRODUCTS_AVAILABLE)),
                    if (data.isPriceHeaderVisible()) InfoItem(StringResource(StringIds.PRICE_HEADER)) else null)
        }
    }

    /** The price header shows while the subscription's monthly price is known. */
    private fun SelectedSubscription.isPriceHeaderVisible(): Boolean = currentPrice != null

    /**
     * Gives only a group's header and description rows; its item rows are added by mapToRows in
     * buildItemRows.
     */
    private fun Group.createSectionRows(): List<BaseItem<*, *>> {
        // A hidden title also hides the description.
        if (!showGroupTitle) {
            // No rows
            return emptyList()
        }
        // A header only appears when the group has a name. A group that links to a page gets
        // the header with the info icon.
        return listOfNotNull<BaseItem<*, *>>(
                name?.let { title ->
                    if (destination != null) {
                        // Section header with help popup
                        SectionHeaderWithInfoTextIconViewModel(title, textLink, destination = destination)
                    } else {
                        // Simple section header
                        SectionHeader(title)
                    }
                },
                description?.let { InfoItem(it) })
    }

    /**
     * With an empty group list nothing matches and no promo row is built.
     */
    private fun createPromoRow(data: SelectedSubscription): BaseItem<*, *>? {
        // Groups with these names never lead to the promotion row
        val showPromotion = data.resource.productGroups
                .filter {
                    // Groups with these exact names are skipped. The promo shows when any other
                    // group has no products and nothing selected.
                    !(it.name == "ContractSetting" || it.name == "Compensatie MB"
                            || it.name == "Extra Veilig Online" || it.name == "Data & Voice promoties T-Mobile"
                            || it.name == "Data promoties T-Mobile" || it.name == "Data & Voice promoties TELE2"
                            || it.name == "Data promoties TELE2")
                }
                .any { it.products.isEmpty() && data.selectionByGroup[it]?.selected == null }
        // When shown, the promo reuses the subscription header's text as its title.
        return if (showPromotion) {
            InfoItem(StringResource(StringIds.SUBSCRIPTION_HEADER), R.drawable.icon_unique_selling_point,
                    StringResource(StringIds.PROMO_DESCRIPTION))
        } else {
            null
        }
    }

    /**
     * The turbo banner takes priority; the compensation text is built either way but used only
     * when the subscription is not eligible for turbo.
     */
    private fun createInfoBanner(isEligibleForTurbo: Boolean): InfoItem? {
        // Generate compensation label based on the user
        val compensation: Spannable? = RowFactory.formatter()
                .buildBulletList(LocaleManager.model.session?.user?.selectedLine?.isBusinessCustomer == true,
                        paint, bulletMargin, bulletSize, bulletColor)

        // The first true branch wins, so there is at most one banner.
        return when {
            // Turbo row info
            isEligibleForTurbo -> {
                // Title, description and link all come from remote config and are localized when
                // the banner is built.
                val details: CallOutDetails = RemoteConfigSource.turboCallOutDetails.subscriptionTurboDetails
                val title: RemoteConfigTranslation = details.title
                val description: RemoteConfigTranslation = details.description

                InfoItem(CharText(title.getLocalized()), null, CharText(description.getLocalized()),
                        Browser(CharText(details.destinationUrl), true))
            }

            // Compensation info banner
            compensation != null -> {
                // Only a non-null bullet list from the formatter yields this banner.
                InfoItem(StringResource(StringIds.COMPENSATION_INFO), description = CharText(compensation))
            }

            // None
            else -> null
        }
    }

    /**
     * The footer's description follows exVat, the same flag used for the prices.
     */
    private fun createFooterRow(): BaseItem<*, *> {
        val description = if (exVat) {
            StringResource(StringIds.FOOTER_EX)
        } else {
            StringResource(StringIds.FOOTER_IN)
        }
        return InfoItem(StringResource(StringIds.FOOTER_CHANGE), description = description)
    }

    /**
     * A duration of 12 gives "12" and the months text joined by a space; zero or less gives no
     * label. A promotion with no duration is passed as 0.
     */
    private fun createDurationLabel(duration: Int): TextResolver? = when {
        duration <= 0 -> null
        else -> ConcatenatedText(listOf(CharText(duration.toString()),
                StringResource(StringIds.MONTHS)), CharText(" "))
    }

    /**
     * Each Row gives exactly one item, so the output has the same length and order as the input.
     */
    private fun mapToRows(data: List<Row>): List<BaseItem<*, *>> {
        return data.map<Row, BaseItem<*, *>> {
            // The appearance is chosen from two flags: not selected and current, not selected,
            // selected and current, or selected only.
            val colorAppearance = when {
                !it.isSelected && it.isCurrent -> {
                    RadioButtonAppearance(ProductColors.instance().defaultColor,
                            RadioViewModel.unselectedCurrent())
                }

                !it.isSelected -> {
                    RadioButtonAppearance(ProductColors.instance().defaultColor,
                            RadioViewModel.unselected())
                }

                it.isCurrent -> {
                    RadioButtonAppearance(ProductColors.instance().currentColor,
                            RadioViewModel.selectedCurrent())
                }

                else -> {
                    RadioButtonAppearance(ProductColors.instance().selectedColor, RadioViewModel.selected())
                }
            }

            // The row type decides which item is built; only product rows get promotion and
            // duration labels.
            when (it) {
                is Row.ProductRow -> {
                    val product = it.product
                    // The effective price is the one after any promotion, shown the same way as
                    // the footer for exVat.
                    val price = product.getEffectivePresentation(exVat)
                    // An empty price string gives no price text.
                    val priceText = if (price.isNotEmpty()) CharText(price) else null
                    val originalPrice = product.getBasePresentation(exVat)
                    // The original price is shown only for a promotion that changes the price,
                    // with a non-empty original price.
                    val originalPriceText = if (product.promotion != null && originalPrice.isNotEmpty() && originalPrice != price) {
                        // For example, a promotion with original "10" and effective "8" shows
                        // "10"; when both are equal nothing extra is shown.
                        CharText(originalPrice)
                    } else {
                        null
                    }
                    // A product without a promotion gets no promotion text and a duration label of
                    // null.
                    ProductDetail(it,
                            priceText,
                            originalPriceText,
                            colorAppearance,
                            product.promotion?.text?.let { text -> CharText(text) },
                            createDurationLabel(product.promotion?.durationMonths ?: 0))
                }

                is Row.ExtrasProductRow -> {
                    // Extras rows carry their own price text and do not use the product's prices.
                    ExtrasProductDetails(it, it.priceText, colorAppearance)
                }

                // Filter and header rows carry no price.
                else -> {
                    // The appearance is still applied, so these rows show as selected or current
                    // in the same way as product rows.
                    ProductDetail(it, null, null, colorAppearance)
                }
            }
        }
    }
}
