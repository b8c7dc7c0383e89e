/*
 * Drives the confirmation screen for a subscription change: it builds the rows the screen shows
 * from the user's selection and re-emits them whenever the terms checkbox changes. When a
 * RetryClicked input arrives, it submits the change. It either asks the view to verify at once or
 * stores the new product codes through the API cache, then reports the outcome as a view effect.
 * The two subscriptions to inputEmitter run side by side, one for view state and one for
 * submission.
 */
package mtm.feature.subscriptionchange

import unnamed.DI
import unnamed.toV2
import unnamed.AnalyticsTracker
import unnamed.ApiClient
import unnamed.AsyncState
import unnamed.BaseItem
import unnamed.BaseViewModel
import unnamed.CapiHelper
import unnamed.ConfirmationViewState
import unnamed.SubscriptionPlaceholder
import unnamed.InfoItem
import unnamed.LinkItem
import unnamed.DefaultStateHolder
import unnamed.LocaleManager
import io.reactivex.Observable
import unnamed.PostpaidSubscriptionProducts
import unnamed.Product
import unnamed.ProductGroupRegistry
import unnamed.R
import unnamed.ProductPurchaseTracking
import unnamed.ResultEffect
import unnamed.RowBuilder
import unnamed.RxUtils
import unnamed.StringIds
import unnamed.StringResource
import unnamed.SubscriptionConfirmCheck
import unnamed.SubscriptionConfirmation
import unnamed.SubscriptionWarning
import unnamed.SuccessState
import unnamed.TagManager
import unnamed.SectionHeaderItem
import unnamed.RetryClicked
import unnamed.LoadingChanged
import unnamed.AppLog
import io.reactivex.rxkotlin.plusAssign
import unnamed.VerificationEffect
import unnamed.VerificationResult
import unnamed.ViewEffect
import io.reactivex.rxkotlin.subscribeBy

class SubscriptionChangeViewModel(
    private val capi: ApiClient,
    private val userSelection: SubscriptionConfirmation.UserSelection?,
    private val exVat: Boolean,
    private val tagManager: TagManager = DI.injector().createClock()
) : BaseViewModel<AsyncState<ConfirmationViewState>, ViewEffect, Any>() {

    /**
     * Holds the state that each acceptance change copies from; the flatMap below does not write
     * back to it.
     */
    private var confirmationState = ConfirmationViewState()
    /**
     * Wraps the same ApiClient and is disposed once a submit request finishes, whether it succeeds
     * or fails.
     */
    private val capiHelper = CapiHelper(capi)
    private val logger = DI.injector().createEventLogger(javaClass)

    /**
     * Publishes the rows with the terms not accepted before any input is handled, so the view has
     * content at once.
     */
    init {
        confirmationState = ConfirmationViewState(
            false,
            buildItems(false)
        )
        viewStateSubject.onNext(SuccessState(confirmationState))
        disposables +=
            RxUtils.subscribe(

                inputEmitter.flatMap {
                    // Only a change of the terms' acceptance changes the state here; every other input
                    // yields nothing, and RetryClicked is handled by the submit subscription below.
                    when (it) {
                        is LoadingChanged -> Observable.just(
                            SuccessState(
                                confirmationState.copy(
                                    it.isAccepted,
                                    buildItems(it.isAccepted)
                                )
                            )
                        )
                        else -> Observable.empty()
                    }
                },

                viewStateSubject
            )

        // A second listener on the same inputEmitter; errors are swallowed, so a failing input
        // stream does not crash the model.
        disposables +=
            inputEmitter.subscribeBy(
                onError = {},
                onNext = {
                    if (it == RetryClicked) {
                        submitChange()
                    }
                }
            )
    }

    internal fun disposeCapiHelper() {
        capiHelper.dispose()
    }

    private fun submitChange() {
        // With no selection there is nothing to submit: it logs, reports failure with
        // ResultEffect(false) and makes no request.
        val userSelectionNoNull = userSelection
        if (userSelectionNoNull == null) {
            AppLog.e("ChangeSubscriptionConfirmationModel", "userSelection is NULL", NullPointerException())
            viewEffects.onNext(ResultEffect(false))
            return
        }

        // Builds one tracking entry per selected product, each with the old and new product, the
        // group and the VAT mode.
        val trackingItems = userSelectionNoNull.productList.map {
            ProductPurchaseTracking(
                it.newProduct,
                it.oldProduct,
                it.groupName,
                exVat
            )
        }
        // Products reported as available skip the API call and go straight to verification with
        // the same codes and tracking entries.
        if (userSelection.hasAvailableProduct()) {
            viewEffects.onNext(VerificationEffect(userSelection.productCodes, trackingItems))
        } else {
            // Emitted before the put request starts.
            viewEffects.onNext(DefaultStateHolder)
            // Stores the new product codes; the callback receives a VerificationResult, and the
            // helper is disposed on every outcome.
            disposables +=
                capi.capiCache.subscriptionProducts.put(
                    PostpaidSubscriptionProducts(
                        userSelection.productCodes
                    )
                ).toV2().subscribeBy(
                    onError = {
                        ProductPurchaseTracking.run { trackingItems.trackGroupChange(tagManager, false, true, it.message ?: "onError") }
                        viewEffects.onNext(ResultEffect(false))
                        disposeCapiHelper()
                    },
                    onNext = {
                        disposeCapiHelper()
                        when (it) {
                            // Only success tracks a completed change, logs the summary, clears the
                            // registered product groups and reports true.
                            VerificationResult.Success -> {
                                ProductPurchaseTracking.run { trackingItems.trackGroupChange(tagManager, true, false) }
                                logger.track(
                                    buildConfirmation(userSelection)
                                )
                                ProductGroupRegistry.clearGroups()
                                viewEffects.onNext(ResultEffect(true))
                            }
                            // Leads to the same VerificationEffect as the direct branch above.
                            VerificationResult.RequiresVerification ->
                                viewEffects.onNext(
                                    VerificationEffect(
                                        userSelection.productCodes,
                                        trackingItems
                                    )
                                )
                            else -> {
                                // Any other result is tracked as a failure, with the result's name
                                // as the reason.
                                ProductPurchaseTracking.run { trackingItems.trackGroupChange(tagManager, false, false, it.name) }
                                viewEffects.onNext(ResultEffect(false))
                            }
                        }
                    }
                )
        }
    }

    /**
     * The total is the old subscription price, or 0 when it is missing. Each item's savings is
     * base minus effective price: base 20 and effective 15 give 5. Direction reads the field, not
     * the parameter. For example, old 30 against new 25 gives UP_SELL, while equal prices give
     * DOWN_SELL.
     */
    private fun buildConfirmation(userSelection: SubscriptionConfirmation.UserSelection): AnalyticsTracker.Event.Summary {
        return AnalyticsTracker.Event.Summary(
            userSelection.oldSubscriptionPrice?.toFloat() ?: 0f,
            userSelection.productList.map {
                AnalyticsTracker.Event.Summary.Item(
                    it.oldProduct?.code ?: "",
                    it.oldProduct?.name ?: "",
                    price = it.oldProduct?.getPrice(exVat)?.toFloat() ?: 0f,
                    savings = it.oldProduct?.let { old -> (old.getBasePrice(exVat) - old.getEffectivePrice(exVat)).toFloat() } ?: 0f,
                    quantity = 1,
                    direction = when {
                        (this.userSelection?.oldSubscriptionPrice
                            ?: 0) > (this.userSelection?.newSubscriptionPrice
                            ?: 0) -> AnalyticsTracker.Event.Summary.Direction.UP_SELL
                        else -> AnalyticsTracker.Event.Summary.Direction.DOWN_SELL
                    }
                )
            },
            AnalyticsTracker.Event.Summary.Currency.EURO.code()
        )
    }

    /**
     * Rebuilt in full on every acceptance change. The order is the warning header, the section
     * title, the VAT note (wide screens only), the summary rows, the terms link and the checkbox.
     */
    private fun buildItems(termAccepted: Boolean): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()

        items.add(buildHeaderItem())
        items.add(
            SectionHeaderItem(
                StringResource(
                    StringIds.selected_products_txt
                )
            )
        )
        if (LocaleManager.isWideScreen()) {
            items.add(
                InfoItem(
                    StringResource(
                        when (exVat) {
                            true -> StringIds.tariff_overview_info_prices_excl_vat
                            false -> StringIds.tariff_overview_info_prices_incl_vat
                        }
                    ),
                    ChangeDefaults.defaultStyle.infoIcon()
                )
            )
        }
        items += buildSummaryItems()

        items.add(
            LinkItem(
                StringIds.terms_link_txt,
                SubscriptionPlaceholder
            )
        )
        items.add(SubscriptionConfirmCheck(termAccepted, StringResource(
            StringIds.terms_accept_txt
        )))
        return items
    }

    /**
     * With no selection, the summary adds no rows.
     */
    private fun buildSummaryItems(): List<BaseItem<*, *>> {
        return userSelection?.let {
            RowBuilder.build(it, exVat)
        } ?: listOf()
    }

    private fun buildHeaderItem(): BaseItem<*, *> {
        // This is null when there is no selection or product list.
        val isRightSellingItems = userSelection?.productList?.any { it.isDataOrCalling }
        val warningText = SubscriptionWarning(
            StringResource(StringIds.subscription_change_warning_txt),
            icon = R.drawable.ic_warning
        )
        // Uses the one lazily created adapter shared by every caller. The up-sell flag compares
        // old and new prices, treating null as 0. The last flag is true only when a product list
        // exists and none of its products is data or calling; null counts as false.
        return SubscriptionServices.get().createItem(
            warningText,
            (userSelection?.oldSubscriptionPrice ?: 0) >
                    (userSelection?.newSubscriptionPrice ?: 0),
            isRightSellingItems == false
        )
    }
}
