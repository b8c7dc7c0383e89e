/*
 * Drives a screen for picking one product within a named product group. Fetched products and user
 * inputs both arrive on inputEmitter. They are folded into a LoadResult of LoadedState, mapped to
 * ExtrasViewState and bound to viewStateSubject. Choices are also written to ProductGroupRegistry
 * under the group code, and a later load reads them back. Subscribing to viewState() starts the
 * fetch that supplies the first ProductsLoadedEvent.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import mtm.feature.subscriptionchange.ExtrasProductType
import mtm.feature.subscriptionchange.Row

/**
 * Inputs come in on inputEmitter and fetched products are fed back the same way. Finished states
 * are pushed to viewStateSubject, and Close/Confirm requests go out on viewEffectsSubject.
 */
class SubscriptionChangeViewModel(
    private val capiResources: ApiClient,
    private val exVat: Boolean,
    private val currentProductName: String,
    private val productCode: String
) : BaseViewModel<LoadResult<ExtrasViewState>, ViewEffect, ProductInput>() {

    init {
        // Folds every input into the current load state of the product group
        inputEmitter.scan<LoadResult<LoadedState>>(Loading()) { previous, input ->
            if (input is ErrorEvent) {
                // An error event replaces any state, including a loaded one.
                ErrorState(input.error)
            } else if ((previous is Loading || previous is ErrorState) && input is ProductsLoadedEvent) {
                Loaded(mapToViewState(input.availableProducts.findGroupByName(currentProductName)))
            } else {
                when (previous) {
                    is Loading, is ErrorState -> previous
                    is Loaded -> {
                        var state = previous.data
                        when (input) {
                            is ProductSelectedEvent -> {
                                // Only rows whose product equals the chosen one are marked
                                // selected; non-product rows pass through untouched.
                                val rows = state.rows.map { row ->
                                    if (row is Row.ProductRow) row.copy(selected = input.product == row.product) else row
                                }
                                // A product new to the group's registry is added with false; one
                                // already there is selected instead.
                                if (!ProductGroupRegistry.containsProduct(state.groupCode, input.product)) {
                                    ProductGroupRegistry.put(state.groupCode, ProductRegistryItem(input.product, false))
                                } else {
                                    ProductGroupRegistry.select(state.groupCode, input.product)
                                }
                                state = state.copy(rows = rows, selectedProduct = input.product)
                            }
                            // Closing registers the selected product with false if the registry
                            // lacks it, but does not select it, then requests Close; the state
                            // data is unchanged.
                            CloseClicked -> {
                                val product = state.selectedProduct
                                if (product != null) {
                                    if (!ProductGroupRegistry.containsProduct(state.groupCode, state.selectedProduct)) {
                                        ProductGroupRegistry.put(state.groupCode, ProductRegistryItem(product, false))
                                    }
                                }
                                // The request is emitted inside the scan, before the resulting
                                // state reaches viewStateSubject.
                                viewEffectsSubject.onNext(CloseRequested)
                            }
                            // When a product is selected, confirming registers it if needed and
                            // marks it selected in the registry before requesting Confirm.
                            ConfirmClicked -> {
                                val product = state.selectedProduct
                                if (product != null) {
                                    if (!ProductGroupRegistry.containsProduct(state.groupCode, state.selectedProduct)) {
                                        ProductGroupRegistry.put(state.groupCode, ProductRegistryItem(product, false))
                                    }
                                    ProductGroupRegistry.select(state.groupCode, product)
                                }
                                viewEffectsSubject.onNext(ConfirmRequested)
                            }
                            else -> {}
                        }
                        Loaded(state)
                    }
                }
            }
        }.mapToViewStates().bindTo(viewStateSubject)
    }

    /**
     * Builds the loaded state for a group; v may be null, which gives no rows and an empty group
     * code. With a productCode, the product whose code equals it is selected, else the current
     * product, and either is put in the registry: products A and B with productCode equal to B's
     * code select and register B.
     */
    private fun mapToViewState(v: ProductGroup?): LoadedState {
        val productTypeItems: List<Product>? = v?.products
        val currentProduct: Product? = v?.currentProduct

        // A single-product group selects that product whatever productCode says, without touching
        // the registry.
        var selectedProduct: Product? = if (!productTypeItems.isNullOrEmpty() && productTypeItems.size == 1) {
            productTypeItems.first()
        } else if (productCode.isEmpty()) {
            if (!productTypeItems.isNullOrEmpty()) {
                // Prefer the selection remembered for this group, else remember the current product
                ProductGroupRegistry.getFromGroup(v?.groupCode ?: "")?.first
                    ?: currentProduct?.also { product ->
                        ProductGroupRegistry.put(v?.groupCode ?: "", ProductRegistryItem(product, false))
                    }
            } else {
                // With no products nothing is registered, and the current product, possibly null,
                // is used as is.
                currentProduct
            }
        } else {
            (productTypeItems?.firstOrNull { product -> product.code == productCode } ?: currentProduct)
                ?.also { newProduct ->
                    ProductGroupRegistry.put(v?.groupCode ?: "", ProductRegistryItem(newProduct, false))
                }
        }

        // Any product already registered for the group overrides selectedProduct, so the last such
        // product in list order ends up selected. A row is marked selected if it equals
        // selectedProduct when it is mapped or is registered, so more than one row can be marked.
        val rows = productTypeItems?.map { productPricedPlace: Product ->
            if (ProductGroupRegistry.containsProduct(v?.groupCode, productPricedPlace)) {
                selectedProduct = productPricedPlace
            }
            createRow(
                productPricedPlace,
                selectedProduct == productPricedPlace || ProductGroupRegistry.containsProduct(
                    v?.groupCode,
                    productPricedPlace
                ),
                currentProduct == productPricedPlace
            )
        }

        // The icon comes from the current product's type, else the first product's type; a missing
        // group gets the phone icon.
        return LoadedState(
            rows ?: emptyList(),
            v?.groupCode ?: "",
            ProductName(v?.name),
            getIconRes(if (v?.currentProduct != null) v.currentProduct?.type else v?.products?.firstOrNull()?.type),
            selectedProduct
        )
    }

    /**
     * Each row must be a Row.ProductRow, or the cast throws; its label is the product's effective
     * presentation for the exVat flag.
     */
    private fun mapToRows(productsForGroup: List<Row>?): List<ExtrasProductType> =
        productsForGroup?.map { productRow: Row -> ExtrasProductType(productRow, ProductName((productRow as Row.ProductRow).product.getEffectivePresentation(exVat))) }
            ?: emptyList()


    /**
     * Null or unlisted features fall back to the phone icon.
     */
    private fun getIconRes(feature: ServiceFeature?) = when (feature) {
        ServiceFeature.PRIME -> R.drawable.selector_product_icon_prime
        ServiceFeature.NETFLIX -> R.drawable.selector_product_icon_netflix
        ServiceFeature.HBO_MAX -> R.drawable.selector_product_icon_hbo_max
        ServiceFeature.APPLE -> R.drawable.selector_product_icon_apple
        ServiceFeature.DEEZER -> R.drawable.selector_product_icon_deezer
        ServiceFeature.SKY_SHOWTIME -> R.drawable.selector_product_icon_sky_showtime
        ServiceFeature.MULTI_SIM -> R.drawable.selector_product_icon_multisim
        ServiceFeature.PODIMO -> R.drawable.selector_product_icon_podimo_koket
        ServiceFeature.WIFI_PLUS -> R.drawable.selector_product_icon_wifi_plus
        ServiceFeature.VIA_PLAY -> R.drawable.selector_product_icon_viaplay_airfox
        ServiceFeature.VISUAL_VOICE_MAIL -> R.drawable.selector_product_icon_voice_visual
        ServiceFeature.VIDEO_LAND -> R.drawable.selector_product_icon_videoland
        ServiceFeature.EXTRA_VEILIG_ONLINE -> R.drawable.selector_product_icon_extra_veilig_online
        else -> R.drawable.selector_product_icon_phone
    }

    /**
     * Loading is pushed when this extension is called, not on subscription. Each subscription then
     * starts one fetch whose result or error is fed back into inputEmitter, where the scan turns
     * it into state. The fetch is held in disposables.
     */
    private fun Observable<LoadResult<ExtrasViewState>>.loadAvailableProducts(): Observable<LoadResult<ExtrasViewState>> {
        viewStateSubject.onNext(Loading())
        return doOnSubscribe {
            disposables.add(
                capiResources.capiResources.postpaidAvailableProducts.get().toV2().subscribeBy(
                    onError = {
                        AppLog.e(TAG, "AvailableProducts", it)
                        inputEmitter.onNext(ErrorEvent(it))
                    },
                    onNext = {
                        inputEmitter.onNext(ProductsLoadedEvent(it))
                    }
                )
            )
        }
    }

    /**
     * Every row is selectable and carries a ProductSelectedEvent for its own product as its input.
     */
    private fun createRow(
        product: Product,
        isSelected: Boolean,
        isCurrent: Boolean
    ): Row = Row.ProductRow(

        product,
        isSelectable = true,
        isSelected = isSelected,
        isCurrent = isCurrent,
        input = ProductSelectedEvent(product)
    )


    /**
     * Rows are listed only when there is more than one, so a single-product group shows an empty
     * list. The group code, wrapped in ProductName, fills the second slot, and the first row, if
     * any, fills the last.
     */
    private fun Observable<LoadResult<LoadedState>>.mapToViewStates(): Observable<LoadResult<ExtrasViewState>> =
        mapEither { extrasItem: LoadedState ->
            ExtrasViewState(
                if (extrasItem.rows.size > 1) mapToRows(extrasItem.rows) else emptyList(),
                ProductName(extrasItem.groupCode),
                extrasItem.productName,
                extrasItem.iconRes,
                extrasItem.rows.firstOrNull()
            )
        }

    /**
     * The product fetch starts only through this path, and consecutive equal states are dropped.
     */
    override fun viewState(): Observable<LoadResult<ExtrasViewState>> =
        super.viewState().loadAvailableProducts().distinctUntilChanged()

    companion object {
        private const val TAG = "ExtrasModel"
    }
}
