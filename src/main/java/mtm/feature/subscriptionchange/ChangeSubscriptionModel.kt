package mtm.feature.subscriptionchange

import android.text.Spannable
import android.text.TextPaint
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.config.RemoteConfigTranslation
import nl.elmeno.tmobile.my.config.turbo_details.CallOutDetails
import unnamed.AppLog
import unnamed.AvailableProducts
import unnamed.BaseItem
import unnamed.BaseViewModel
import unnamed.BrowserAction
import unnamed.CapiResources
import unnamed.ChangeSubscriptionState
import unnamed.CharText
import unnamed.CompensationAction
import unnamed.ConcatenatedText
import unnamed.ConfigRepository
import unnamed.ContinueEvent
import unnamed.ErrorEvent
import unnamed.ErrorState
import mtm.feature.subscriptionchange.ExtrasProductTypeRow
import unnamed.GroupChange
import unnamed.GroupSelectedEvent
import unnamed.GroupsRestore
import unnamed.InfoItem
import unnamed.InfoPanel
import unnamed.LoadResult
import unnamed.LoadingState
import unnamed.NoDestination
import unnamed.OpenSummary
import unnamed.Optional
import unnamed.PanelViewModel
import unnamed.PostpaidSubscription
import unnamed.PostpaidSubscriptionProducts
import unnamed.PricedProduct
import unnamed.ProductChange
import unnamed.ProductEvent
import unnamed.ProductIconResources
import unnamed.ProductSelectedEvent
import unnamed.ProductsLoaded
import unnamed.PromoBanner
import unnamed.Quadruple
import unnamed.RadioButtonAppearance
import unnamed.RadioViewModel
import unnamed.ResetEvent
import unnamed.RowBackground
import unnamed.RowMargins
import unnamed.ScrollEvent
import unnamed.ScrollPositionEvent
import unnamed.SectionHeader
import unnamed.SectionHeaderWithInfoTextIconViewModel
import unnamed.SelectionCache
import unnamed.SelectionReset
import unnamed.StringIds
import unnamed.StringResource
import unnamed.SubscriptionListView.ScrollPosition
import unnamed.SuccessState
import unnamed.TextResolver
import unnamed.TextRow
import unnamed.TextStyles
import unnamed.TitledText
import unnamed.UserSession
import unnamed.ViewEvent
import unnamed.bindTo
import unnamed.formatPrice
import unnamed.isIgnorable
import unnamed.mapSuccess

/**
 * ViewModel for changing a subscription.
 */
internal class ChangeSubscriptionModel(
        private val capiResources: CapiResources,
        private val exVat: Boolean,
        private val paint: TextPaint,
        private val bulletMargin: Int,
        private val bulletSize: Int,
        private val bulletColor: Int) : BaseViewModel<LoadResult<ChangeSubscriptionState>, ViewEvent, ProductEvent>() {

    init {
        viewStateSubject.onNext(LoadingState())
        disposables += inputEmitter
                .scan<LoadResult<SelectedSubscription>>(LoadingState(),
                        BiFunction<LoadResult<SelectedSubscription>, ProductEvent, LoadResult<SelectedSubscription>> { previous, input ->
                            when {
                                // An ErrorEvent replaces any state, even a loaded one. The next
                                // ProductsLoaded then takes the branch below and rebuilds the
                                // selection from scratch.
                                input is ErrorEvent -> ErrorState(input.error)

                                (previous is LoadingState || previous is ErrorState) && input is ProductsLoaded -> {
                                    // Used for the first load and after an error. Any selection
                                    // held in the cache is not restored here. isLinkedActive is
                                    // set separately because of() does not take it.
                                    SuccessState(SelectedSubscription.of(input.products, input.price, input.oneTimePrice, input.isLinkedIgnorable)
                                            .copy(isLinkedActive = input.isLinkedActive))
                                }

                                // Continue never changes the state. It only emits OpenSummary, and
                                // only once data has loaded.
                                input is ContinueEvent -> {
                                    when (previous) {
                                        is LoadingState, is ErrorState -> Unit
                                        is SuccessState -> {
                                            val data = previous.value
                                            viewEffectsSubject.onNext(OpenSummary(data.toSummary(exVat, data.products.isAvailable)))
                                        }
                                    }
                                    previous
                                }

                                // Outside a success state a scroll event falls through to the else
                                // branch and leaves the state unchanged.
                                previous is SuccessState && input is ScrollPositionEvent -> applyScrollPosition(previous, input.position)

                                else -> when (previous) {
                                    is LoadingState, is ErrorState -> previous
                                    is SuccessState -> {
                                        val value = previous.value
                                        val updated = when (input) {
                                            is ProductsLoaded -> {
                                                // Restore the remembered group selections, then forget them
                                                val restored = if (SelectionCache.groups.isNotEmpty()) {
                                                    // The restore runs against the previous products.
                                                    // Only its selection is kept, alongside the newly
                                                    // loaded price and products.
                                                    GroupsRestore(value, SelectionCache.groups).change(defaultGroupSelection("", false))
                                                } else {
                                                    value
                                                }
                                                // Cleared whether or not anything was restored, so
                                                // cached groups are applied to at most one reload.
                                                SelectionCache.clearGroups()

                                                value.copy(price = input.price,
                                                        products = input.products,
                                                        selection = restored.selection)
                                            }

                                            is ProductSelectedEvent -> ProductChange(value).change(input.product)

                                            is GroupSelectedEvent -> GroupChange(value).change(input.selection)

                                            is ResetEvent -> {
                                                // The whole cache is cleared first, so a later
                                                // ProductsLoaded cannot bring back the old groups.
                                                SelectionCache.clear()
                                                SelectionReset(value).reset()
                                            }

                                            else -> value
                                        }
                                        SuccessState(updated)
                                    }
                                }
                            }
                        })
                .mapToViewState()
                .bindTo(viewStateSubject)
    }

    private fun applyScrollPosition(previous: SuccessState<SelectedSubscription>,
                                    scrollPosition: ScrollPosition): LoadResult<SelectedSubscription> {
        return when (scrollPosition) {
            ScrollPosition.NONE,
            is ScrollPosition.Scrolled -> previous

            // The state stays the same. Only a ScrollEvent may be emitted.
            ScrollPosition.HEADER -> {
                previous
                        .also { scrollToSubscriptionHeader(it.value) }
            }

            is ScrollPosition.Product -> {
                // productAt may return null for an index with no product. scrollToProduct then
                // does nothing.
                val position = previous.value.products.productAt(scrollPosition.index)

                // Update initial value before scrolling
                val updated = when {
                    // On the initial scroll the product is selected before the rows are built, so
                    // the index matches the rows that will be shown.
                    scrollPosition.isInitial -> previous.value.withProduct(position)

                    else -> previous.value
                }
                // position may be null, in which case no scroll is emitted.
                scrollToProduct(updated, position)

                SuccessState(updated)
            }
        }
    }

    private fun Observable<LoadResult<ChangeSubscriptionState>>.withSubscribeSetup(): Observable<LoadResult<ChangeSubscriptionState>> {
        // Loading starts on every subscription to viewState. Each one adds another combined
        // subscription to disposables and first pushes LoadingState.
        return doOnSubscribe {
            viewStateSubject.onNext(LoadingState())

            // Load available products
            val availableProducts = capiResources.availableProducts.get()

            // Load product price info
            val priceInfo = Observable.combineLatest(
                    capiResources.subscription.get(),
                    capiResources.subscriptionProducts.get(),
                    capiResources.linkedSubscriptions.get(),
                    Function3 { subscription: PostpaidSubscription,
                                products: PostpaidSubscriptionProducts,
                                linkedSubscriptions: LinkedSubscriptions ->
                        Optional.of(Quadruple(
                                subscription.price(exVat) + products.monthlyPrice(exVat),
                                products.oneTimePrice(exVat),
                                linkedSubscriptions.primary?.isActive,
                                linkedSubscriptions.primary?.isIgnorable()))
                    })
                    .doOnError { AppLog.e("ChangeSubscriptionModel", "SubscriptionPrice", it) }
                    .onErrorReturn { Optional.Absent }

            // Combine the available products with the price info and feed the result back as input
            disposables += Observable.combineLatest(
                    availableProducts,
                    priceInfo,
                    BiFunction { products: AvailableProducts,
                                 priceAndOtherInfo: Optional<Quadruple<Int, Int, Boolean?, Boolean?>> ->
                        ProductsLoaded(products,
                                priceAndOtherInfo.value?.first,
                                priceAndOtherInfo.value?.second,
                                priceAndOtherInfo.value?.third == true,
                                priceAndOtherInfo.value?.fourth == true)
                    })
                    .subscribeBy(
                            onError = {
                                AppLog.e("ChangeSubscriptionModel", "AvailableProducts", it)
                                inputEmitter.onNext(ErrorEvent(it))
                            },
                            onNext = { inputEmitter.onNext(it) })
        }
    }

    /**
     * Consecutive equal states are not re-emitted. For example, a ContinueEvent that returns the
     * previous state yields no new view state.
     */
    override fun viewState(): Observable<LoadResult<ChangeSubscriptionState>> {
        return super.viewState().withSubscribeSetup()
                .distinctUntilChanged()
    }

    private fun Observable<LoadResult<SelectedSubscription>>.mapToViewState(): Observable<LoadResult<ChangeSubscriptionState>> {
        return mapSuccess { selected ->
            val price = selected.price
            // With no price loaded, both the price and total texts are empty rather than missing.
            val priceText = if (price != null) CharText(formatPrice(price)) else CharText("")
            val totalPrice = if (price != null) price + selected.additionalPrice(exVat) else null
            val rows = buildItemRows(selected)
            ChangeSubscriptionState(selected.title,
                    priceText,
                    if (totalPrice != null) CharText(formatPrice(totalPrice)) else CharText(""),
                    rows,
                    true)
        }
    }

    private fun scrollToSubscriptionHeader(selector: SelectedSubscription) {
        val items = buildItemRows(selector)
        // The header is found by equality with a freshly built header. If no section header has
        // the same icon and info text, index is -1 and nothing scrolls.
        val index = items.indexOf(SectionHeaderWithInfoTextIconViewModel(infoIcon(), subscriptionInfoText(),
                destination = NoDestination))
        if (index >= 0) {
            viewEffectsSubject.onNext(ScrollEvent(index))
        }
    }

    private fun scrollToProduct(selector: SelectedSubscription, price: PricedProduct?) {
        if (null == price) {
            return
        }

        val items = buildItemRows(selector)
        // The last matching product row is used. The scroll targets the row just above it, so a
        // match at index 0 does not scroll.
        val itemPosition = items.indexOfLast {
            it is PanelViewModel &&
            it.item is ProductDetail &&
            (it.item as ProductDetail).data.selectionEvent == ProductSelectedEvent(price)
        }
        if (itemPosition >= 1) {
            viewEffectsSubject.onNext(ScrollEvent(itemPosition - 1))
        }
    }

    private fun buildItemRows(data: SelectedSubscription): List<BaseItem<*, *>> {
        return if (data.products.isAvailable) {
            // Load info banner
            val infoHeader = createInfoBanner(data.isEligibleForTurbo)

            // The subscription InfoItem is dropped only when neither the banner nor the price
            // header is present. The InfoPanel itself is always added, even with an empty list.
            val headerRows = listOfNotNull<BaseItem<*, *>>(
                    // Load promo row
                    createPromoRow(data),
                    InfoPanel(listOfNotNull(
                            if (infoHeader == null && !data.isPriceHeaderVisible) null
                            else InfoItem(icon = ProductIconResources.SUBSCRIPTION, text = StringResource(StringIds.SUBSCRIPTION_HEADER)),
                            infoHeader,
                            if (data.isPriceHeaderVisible) InfoItem(StringResource(StringIds.PRICE_HEADER)) else null)))

            // Load each row group for content
            val sectionRows = data.sections(exVat)
                    .flatMap {
                        // Item rows are added even for a section that is not visible. Only its
                        // header and description rows are left out.
                        it.createSectionRows() + mapToRows(it.items)
                    }

            // Footer
            headerRows + sectionRows + listOf(createFooterRow())
        } else {
            // With no products available there is no promo, no section or footer row, only this
            // panel.
            listOf(InfoPanel(listOfNotNull(
                    InfoItem(icon = ProductIconResources.SUBSCRIPTION, text = StringResource(StringIds.SUBSCRIPTION_HEADER)),
                    InfoItem(StringResource(StringIds.NO_PRODUCTS_AVAILABLE)),
                    if (data.isPriceHeaderVisible) InfoItem(StringResource(StringIds.PRICE_HEADER)) else null)))
        }
    }

    private fun ProductSection.createSectionRows(): List<BaseItem<*, *>> {
        if (!isVisible) {
            // No rows
            return emptyList()
        }
        // A header only appears when the section has a title. If infoText is set it is used
        // instead of the title.
        return listOfNotNull<BaseItem<*, *>>(
                title?.let { name ->
                    val info = infoText
                    if (info != null) {
                        // Section header with help popup
                        SectionHeaderWithInfoTextIconViewModel(infoIcon(), info, destination = NoDestination)
                    } else {
                        // Simple section header
                        SectionHeader(name)
                    }
                },
                description?.let { TextRow(it, ProductColors.instance().descriptionColor) })
    }

    private fun createPromoRow(data: SelectedSubscription): BaseItem<*, *>? {
        // Groups with these names never lead to the promotion row
        val showPromotion = data.products.groups
                .filter {
                    // Groups with these exact names are skipped. The promo shows when any other
                    // group has no products and no selected product.
                    !(it.name == "ContractSetting" || it.name == "Compensatie MB"
                            || it.name == "Extra Veilig Online" || it.name == "Data & Voice promoties T-Mobile"
                            || it.name == "Data promoties T-Mobile" || it.name == "Data & Voice promoties TELE2"
                            || it.name == "Data promoties TELE2")
                }
                .any { it.products.isEmpty() && it.selectedProduct?.isSelected != true }
        return if (showPromotion) {
            PromoBanner(StringResource(StringIds.SUBSCRIPTION_HEADER), StringResource(StringIds.PROMO_DESCRIPTION),
                    ProductIconResources.PROMO)
        } else {
            null
        }
    }

    /**
     * The compensation text is always formatted, but only whether it is null is used. The turbo
     * banner takes precedence over it.
     */
    private fun createInfoBanner(isEligibleForTurbo: Boolean): InfoItem? {
        // Generate compensation label based on the user
        val compensation: Spannable? = SubscriptionDescriptionFormatter.instance()
                .format(UserSession.instance()
                        .currentUser
                        ?.account
                        ?.isEligibleForCompensation == true,
                        paint, bulletMargin, bulletSize, bulletColor)

        return when {
            // Turbo row info
            isEligibleForTurbo -> {
                // The turbo banner text and link come from remote config, not from string
                // resources.
                val details: CallOutDetails = ConfigRepository.current()
                        .config
                        .turboDetails
                        .callOutDetails
                val title: RemoteConfigTranslation = details.title
                val description: RemoteConfigTranslation = details.description

                InfoItem(null, CharText(title.text), CharText(description.text), false,
                        BrowserAction(details.url, true))
            }

            // Compensation info banner
            compensation != null -> {
                InfoItem(null, StringResource(StringIds.COMPENSATION_INFO),
                        action = CompensationAction())
            }

            // None
            else -> null
        }
    }

    private fun createFooterRow(): BaseItem<*, *> {
        val description = if (exVat) {
            StringResource(StringIds.FOOTER_EX)
        } else {
            StringResource(StringIds.FOOTER_IN)
        }
        return TextRow(TitledText(StringResource(StringIds.FOOTER_CHANGE), description),
                TextStyles.CAPTION,
                RowMargins.FOOTER,
                RowBackground.standard())
    }

    private fun createDurationLabel(duration: Int): TextResolver? = when {
        // Zero or negative durations give no label. A missing promotion arrives here as 0, e.g. 12
        // gives "12" and the months text joined by a space.
        duration <= 0 -> null
        else -> ConcatenatedText(listOf(CharText(duration.toString()),
                StringResource(StringIds.MONTHS)), CharText(" "))
    }

    private fun mapToRows(data: List<ProductItem>): List<BaseItem<*, *>> {
        return data.map<ProductItem, BaseItem<*, *>> {
            // Order matters: an unselected current product must match before the plain unselected
            // case.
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

            when (it) {
                is ProductItem.Simple -> {
                    ProductDetail(it, null, null, colorAppearance)
                }

                is ProductItem.Priced -> {
                    val price = it.option.price(exVat)
                    // An empty price string gives no price text at all.
                    val priceText = if (price.isNotEmpty()) CharText(price) else null
                    val originalPrice = it.option.originalPrice(exVat)
                    // The original price is shown only for a discounted promotion with a non-empty
                    // original price.
                    val originalPriceText = if (it.option.promotion?.hasDiscount == true && originalPrice.isNotEmpty()) {
                        CharText(originalPrice)
                    } else {
                        null
                    }
                    ProductDetail(it,
                            priceText,
                            originalPriceText,
                            colorAppearance,
                            CharText(it.option.promotion?.label),
                            createDurationLabel(it.option.promotion?.durationMonths ?: 0))
                }

                is ProductItem.Extras -> {
                    ExtrasProductDetails(it, it.extras, colorAppearance)
                }

                is ProductItem.ExtrasType -> {
                    // ExtrasType rows carry no radio appearance, unlike the other item kinds.
                    ExtrasProductTypeRow(it.productTypes,
                            it.title,
                            it.selectedType,
                            it.description,
                            "")
                }
            }
        }
    }
}
