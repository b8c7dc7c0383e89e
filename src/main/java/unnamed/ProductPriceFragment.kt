/*
 * A bottom sheet that offers one roaming bundle for purchase. create sets the product and flags,
 * and the template then reads the sheet's texts from the get methods. onConfirm posts a
 * RoamingBundles request. Success reaches ResultObserver and errors reach an inline consumer; both
 * save timeouts, invalidate the bundle caches, schedule a status refresh, stop the loading state
 * and show a result dialog. The result dialog also logs analytics. State such as the product,
 * exVat and the error texts is shared between these steps.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.capi.model.request.RoamingBundles as RoamingBundlesRequest
import nl.elmeno.tmobile.my.fragment.main.base.MainFragmentHost
import nl.elmeno.tmobile.my.fragment.main.buy.template.BottomSheetBuyTemplate
import nl.elmeno.tmobile.my.fragment.main.buy.template.BuyTemplateDialog

class ProductPriceFragment
    : BottomSheetBuyTemplate() {

    // Null makes shouldSkipSheet true; every getter then falls back to an empty, zero or null
    // value.
    private var newProduct: ProductBundle? = null

    private val eventTracker = DI.injector().createEventLogger(ProductPriceFragment::class.java)
    private val layoutHelper = LayoutHelper.instance()

    // When true, each purchase result also calls CapiServicesTimeout.storeModelTimeout after
    // saveTimeout.
    private var enforceTimeout = true

    // Chooses the ex-VAT variant in getPrice and getVat and shows the ex_vat label instead of a
    // price suffix or description.
    private var exVat = false

    // Set only by the error path for a CapiError timeout; when null, the failure dialog uses the
    // generic failure strings.
    private var errorTitle: String? = null
    private var errorMessage: String? = null

    // With no product nothing is tracked. trackProduct runs for success and failure alike, but the
    // e-commerce event is sent only on success.
    private fun onPurchaseResult(success: Boolean) {
        val product = newProduct ?: return
        trackProduct(product.name, success)
        if (success) {
            val event = purchaseEvent(product.getPrice(exVat),
                    purchaseItem(product.getId(), product.name,
                            price = product.getPrice(exVat), vat = product.getVat(exVat), quantity = 1, coupon = null))
            // confirmed comes from fromAbroad in create(): confirmed sends a purchase event,
            // otherwise a checkout event with the same payload.
            if (confirmed) {
                eventTracker.logEvent(FirebaseAnalytics.Event.PURCHASE, event)
            } else {
                eventTracker.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, event)
            }
        }
    }

    /** An e-commerce event of one purchase: its value in euros, in the currency EUR, with its items. */
    private fun purchaseEvent(value: Int, vararg items: Bundle): Bundle = bundleOf(
            FirebaseAnalytics.Param.VALUE to value * 0.01,
            FirebaseAnalytics.Param.CURRENCY to "EUR",
            FirebaseAnalytics.Param.ITEMS to arrayOf(*items))

    // Prices arrive in hundredths and are scaled by 0.01: price 499 and vat 87 become 4.99 and
    // 0.87. Quantity is stored as a Long, and the coupon key is added only when non-null.
    private fun purchaseItem(id: String, name: String, price: Int, vat: Int, quantity: Int, coupon: String?): Bundle =
            bundleOf(
                    FirebaseAnalytics.Param.ITEM_ID to id,
                    FirebaseAnalytics.Param.ITEM_NAME to name,
                    FirebaseAnalytics.Param.PRICE to price * 0.01,
                    FirebaseAnalytics.Param.TAX to vat * 0.01,
                    FirebaseAnalytics.Param.QUANTITY to quantity.toLong(),
            ).apply {
                coupon?.let { putString(FirebaseAnalytics.Param.COUPON, it) }
            }

    // With no product the formatted price is that of 0.
    override fun getDefaultPrice(): String {
        return (newProduct?.getPrice(exVat) ?: 0).price()
    }

    override fun getFormattedPrice(): String {
        return if (exVat) getString(R.string.ex_vat) else ""
    }

    override fun getProductName(): String {
        return newProduct?.name ?: ""
    }

    // exVat takes precedence: with it set, the description is never shown here.
    override fun getTopRowSubtitle(): String {
        return if (exVat) getString(R.string.ex_vat) else newProduct?.description ?: ""
    }

    // Chooses the first that applies: a validity date, then validity hours (which needs a
    // context), then a subscription, else empty. The price note is appended only for a price above
    // 0; with price 0 only the validity text is returned.
    override fun getSlideText(): String {
        val validityDate = newProduct?.getValidityDate()
        val validityText = if (validityDate != null) {
            FormattedText(StringResource(R.string.validity_format), ProductName(newProduct?.name), ProductName(LocaleManager.shortDayMonthYear().format(validityDate)))
                    .label(context).toString()
        } else if (newProduct?.getValidityHours() != null && context != null) {
            validityLabel(newProduct?.getValidityHours()).label(context).toString()
        } else if (newProduct?.isSubscription() == true) {
            context?.getString(R.string.subscription_format, newProduct?.name).toString()
        } else {
            ""
        }

        return if ((newProduct?.getPrice(exVat) ?: 0) > 0) "$validityText ${getString(R.string.price_note)}" else validityText
    }

    // Uses the same precedence as getSlideText, but returns short details without the product
    // name, and null when none apply.
    override fun getProductDisplayDetails(): String? {
        val validityDate = newProduct?.getValidityDate()
        return if (validityDate != null) {
            context?.getString(R.string.valid_until)?.plus(" " + LocaleManager.shortDayMonthYear().format(validityDate))
        } else if (newProduct?.getValidityHours() != null && context != null) {
            ItemProductViewModel.fromValidityHours(newProduct?.getValidityHours()).label(context).toString()
        } else if (newProduct?.isSubscription() == true) {
            context?.getString(R.string.subscription_note)
        } else {
            null
        }
    }

    // The description moves to the bottom row only when there is no validity date and the screen
    // is wide.
    override fun getBottomRowSubtitle(): String? {
        return if (newProduct?.getValidityDate() == null && LocaleManager.isWideScreen())
            newProduct?.description else null
    }

    override fun shouldSkipSheet(): Boolean {
        return newProduct == null
    }

    // With a product, trackFailure runs before the template's own dismiss handling.
    // showResultDialog also calls this, so every purchase result goes through it.
    override fun onDismissRequested() {
        newProduct?.let { trackFailure(it, "bundles", exVat) }
        super.onDismissRequested()
    }

    // trackSuccess is logged on each view creation. The view returned by super is discarded;
    // binding.root is returned after layoutHelper.setup applies keepOpen.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        newProduct?.let { trackSuccess(it, "bundles", exVat) }
        super.onCreateView(inflater, container, savedInstanceState)

        layoutHelper.setup(binding, keepOpen)
        return binding.root
    }

    // Null gives an empty name. Up to 72 hours is shown in hours (72 stays 72 hours). Above that,
    // whole days come from integer division: 73 gives 3 days, and 100 gives 4 days with the 4
    // extra hours dropped.
    private fun validityLabel(validity: Int?): TextResolver {

        if (validity == null) {
            return ProductName("")
        }

        // up to three days the validity is shown in hours
        return if (validity <= 72) {
            FormattedText(StringResource(R.string.validity_format),
                    ProductName(newProduct?.name),
                    PluralText(R.plurals.hours, validity, validity))
        } else {
            val days = validity / 24
            FormattedText(StringResource(R.string.validity_format),
                    ProductName(newProduct?.name),
                    PluralText(R.plurals.days, days, days))
        }
    }

    override fun setLoadingState(loading: Boolean) {
        layoutHelper.setLoading(binding, loading)
    }

    // Does nothing unless a product id, a model, a session and a capi are all present. Loading is
    // shown before the request, and the subscription is added to disposables.
    override fun onConfirm() {
        val productId = newProduct?.getId()
        if (productId != null) {
            val model = model ?: return
            val session = model.session
            if (session != null) {
                val capi = session.getCapi()
                if (capi != null) {
                    layoutHelper.setLoading(binding, true)

                    // Booleans go to ResultObserver; any throwable goes to the inline consumer
                    // below.
                    disposables += capi.capiCache.roamingBundles.post(RoamingBundlesRequest(productId))
                            .subscribe(ResultObserver(model, this),
                                    Consumer { throwable ->
                                        if (throwable is CapiError) {
                                            // Only a timeout sets the custom texts; other errors
                                            // keep whatever texts were set before.
                                            if (throwable.isTimeout) {
                                                errorTitle =
                                                    context?.getString(R.string.timeout_error_title)
                                                errorMessage =
                                                    context?.getString(R.string.timeout_error_message)
                                            }
                                        }
                                        // Runs the same steps in the same order as ResultObserver,
                                        // then always shows the failure result.
                                        CapiServicesTimeout.saveTimeout(model)
                                        if (enforceTimeout) {
                                            CapiServicesTimeout.storeModelTimeout(model)
                                        }
                                        invalidateCache()
                                        hideLoading()
                                        scheduleRefresh()
                                        layoutHelper.setLoading(binding,
                                            false)
                                        showResultDialog(false)
                                    })
                }
            }
        }
    }

    // Runs after every purchase result, success or failure. It passes 1000 ms to refresh on
    // availableRoamingBundles and then invalidates that cache.
    private fun invalidateCache() {
        val capi = model?.session?.getCapi()
        if (capi != null) {
            val bundles = capi.capiManager.availableRoamingBundles
            bundles.refresh(TimeUnit.SECONDS.toMillis(1))
            bundles.invalidate()
        }
    }

    // Does nothing when the model has no session.
    private fun scheduleRefresh() {
        val session = model?.session
        if (session != null) {
            // The bought bundle shows in the line's bundle status: this user's cached status is
            // dropped one minute (60000 ms) from now, so the next read fetches it anew.
            val refresher = session.getCapi().capiManager.postpaidBundleStatus
            refresher.invalidateAfter(TimeUnit.MINUTES.toMillis(1))
        }
    }

    // The order is: analytics, the layout's result state, a dismiss request, then a dialog shown
    // only while a context exists. The success button dismisses and navigates to
    // DashboardDestination; the failure button only requests dismissal.
    private fun showResultDialog(hasChanged: Boolean) {
        onPurchaseResult(hasChanged)
        layoutHelper.showResult(binding, hasChanged)
        onDismissRequested()

        if (hasChanged) {
            context?.let { context ->
                DialogBuilder(R.drawable.ic_result_success,
                        getString(R.string.result_success_title),
                        getString(R.string.result_success_message),
                        DialogButton(StringResource(R.string.result_success_button)) {
                            dismiss()
                            tracker?.navigator?.navigate(DashboardDestination)
                        }).show(context)
            }
        } else {
            context?.let { context ->
                DialogBuilder(R.drawable.ic_result_failure,
                        errorTitle ?: getString(R.string.result_failure_title),
                        errorMessage ?: getString(R.string.result_failure_message),
                        DialogButton(StringResource(R.string.result_failure_button)) {
                            onDismissRequested()
                        }).show(context)
            }
        }
    }

    // The success consumer of the purchase request. It holds the fragment directly, and a
    // hasChanged of false still leads to the failure dialog.
    private class ResultObserver(private val model: Model, private val fragment: ProductPriceFragment): Consumer<Boolean> {
        override fun accept(hasChanged: Boolean) {
            CapiServicesTimeout.saveTimeout(model)
            if (fragment.enforceTimeout) {
                CapiServicesTimeout.storeModelTimeout(model)
            }

            fragment.invalidateCache()
            fragment.hideLoading()
            fragment.scheduleRefresh()
            fragment.layoutHelper.setLoading(fragment.binding,
                false)
            fragment.showResultDialog(hasChanged)
        }
    }

    companion object {
        /**
         * Fields are assigned after construction. fromAbroad becomes confirmed, which picks a
         * PURCHASE or BEGIN_CHECKOUT event; useSlider becomes keepOpen, which layoutHelper.setup
         * receives.
         */
        fun create(newProduct: ProductBundle?, exVat: Boolean, enforceTimeout: Boolean, useSlider: Boolean, model: Model?, delegate: MainFragmentHost?, dismissListener: BuyTemplateDialog.CloseListener, fromAbroad: Boolean): ProductPriceFragment {
            val dialog = ProductPriceFragment()
            dialog.newProduct = newProduct
            dialog.enforceTimeout = enforceTimeout
            dialog.model = model
            dialog.tracker = delegate
            dialog.closeCallback = dismissListener
            dialog.exVat = exVat
            dialog.keepOpen = useSlider
            dialog.confirmed = fromAbroad
            return dialog
        }

        /** The sheet for a bundle offer; without an offer it dismisses itself (shouldSkipSheet). */
        fun newInstance(offer: ProductBundle?, exVat: Boolean, enforceTimeout: Boolean, useSlider: Boolean, model: Model?, delegate: MainFragmentHost?, dismissListener: BuyTemplateDialog.CloseListener, fromAbroad: Boolean): ProductPriceFragment {
            // Passes every argument unchanged to create.
            return create(offer, exVat, enforceTimeout, useSlider, model, delegate, dismissListener, fromAbroad)
        }
    }
}
