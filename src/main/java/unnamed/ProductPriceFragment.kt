package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import nl.elmeno.tmobile.my.fragment.main.buy.template.BottomSheetBuyTemplate
import nl.elmeno.tmobile.my.fragment.main.buy.template.BuyTemplateDialog
import org.joda.time.DateTimeUtils

/**
 * Bottom sheet for one product. With no product set, shouldSkipSheet returns true and every text
 * getter falls back to "", null or a price of 0.
 */
class ProductPriceFragment
    : BottomSheetBuyTemplate() {

    private var newProduct: Product? = null

    private val eventTracker = AnalyticsHub.instance().tracker(ProductPriceFragment::class.java)
    private val layoutHelper = LayoutHelper.instance()

    private var enforceTimeout = true

    override fun onPurchaseResult(success: Boolean) {
        // Without a product there is nothing to report, so no analytics event is sent.
        val product = newProduct ?: return
        logPurchaseResult(product.name, success)
        if (success) {
            val event = Analytics.Tracker.Purchase(product.getPrice(exVat),
                    listOf(Analytics.Tracker.Purchase.Item(product.getId(), product.name,
                            price = product.getPrice(exVat), vat = product.getVat(exVat), quantity = 1, coupon = null)))
            // isConfirmed comes from fromAbroad in create(): confirmed sends a purchase event,
            // otherwise a checkout event with the same payload.
            if (isConfirmed) {
                eventTracker.trackPurchase(event)
            } else {
                eventTracker.trackCheckout(event)
            }
        }
    }

    override fun getDefaultPrice(): String {
        return FormattedPrice.format(newProduct?.getPrice(exVat) ?: 0)
    }

    override fun getFormattedPrice(): String {
        return if (exVat) getString(R.string.ex_vat) else ""
    }

    override fun getProductName(): String {
        return newProduct?.name ?: ""
    }

    override fun getTopRowSubtitle(): String {
        // The ex-VAT label takes precedence over the product description.
        return if (exVat) getString(R.string.ex_vat) else newProduct?.getDescription() ?: ""
    }

    override fun getSlideText(): String {
        val validityDate = newProduct?.getValidityDate()
        // Precedence: a fixed validity date, then validity hours, then subscription text, else
        // empty.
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

        // The price note is appended only for a positive price; a missing product counts as 0.
        return if ((newProduct?.getPrice(exVat) ?: 0) > 0) "$validityText ${getString(R.string.price_note)}" else validityText
    }

    override fun getSlideSubtext(): String? {
        val validityDate = newProduct?.getValidityDate()
        return if (validityDate != null) {
            context?.getString(R.string.valid_until, LocaleManager.shortDayMonthYear().format(validityDate))
        } else if (newProduct?.getValidityHours() != null && context != null) {
            ValidityText.of(newProduct?.getValidityHours()).label(context).toString()
        } else if (newProduct?.isSubscription() == true) {
            context?.getString(R.string.subscription_note)
        } else {
            null
        }
    }

    override fun getBottomRowSubtitle(): String? {
        return if (newProduct?.getValidityDate() == null && LocaleManager.isWideScreen())
            newProduct?.getDescription() else null
    }

    override fun shouldSkipSheet(): Boolean {
        return newProduct == null
    }

    override fun onDismissRequested() {
        trackFailure(newProduct, "bundles", exVat)
        super.onDismissRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tracks success on every view creation, before the base class builds the sheet.
        trackSuccess(newProduct, "bundles", exVat)
        super.onCreateView(inflater, container, savedInstanceState)

        // Runs after super.onCreateView so the layout is set up on the binding the base class just
        // inflated.
        layoutHelper.setup(binding, isKeepOpen)
        return binding.root
    }

    private fun validityLabel(validity: Int?): TextResolver {

        if (validity == null) {
            return ProductName("")
        }

        // up to three days the validity is shown in hours
        return if (validity <= 72) {
            FormattedText(StringResource(R.string.validity_format),
                    ProductName(newProduct?.name),
                    HoursLabel(R.plurals.hours, validity, validity))
        } else {
            val days = validity / 24
            FormattedText(StringResource(R.string.validity_format),
                    ProductName(newProduct?.name),
                    HoursLabel(R.plurals.days, days, days))
        }
    }

    override fun startApiCall() {
        val productId = newProduct?.getId()
        if (productId != null) {
            val model = model ?: return
            val session = model.session
            if (session != null) {
                val capi = session.getCapi()
                if (capi != null) {
                    layoutHelper.setLoading(binding, true)

                    // Success and error paths both save the timeout, invalidate the cache,
                    // schedule a refresh, clear loading and show a result dialog.
                    disposables += capi.api.products.postpone(ProductRequest(productId))
                            .subscribe(ResultObserver(model, this),
                                    Consumer { throwable ->
                                        if (throwable is CapiException) {
                                            // Only CapiException timeouts replace the error title
                                            // and message; other failures keep the current ones.
                                            if (throwable.isTimeout) {
                                                errorTitle =
                                                    ResourceUtils.getString(context, R.string.timeout_error_title)
                                                errorMessage =
                                                    ResourceUtils.getString(context, R.string.timeout_error_message)
                                            }
                                        }
                                        CapiServicesTimeout.saveTimeout(model)
                                        // saveTimeout always runs; the per-model saveTimeoutFor
                                        // only when enforceTimeout was requested.
                                        if (enforceTimeout) {
                                            CapiServicesTimeout.saveTimeoutFor(model)
                                        }
                                        invalidateCache()
                                        showError()
                                        scheduleRefresh()
                                        layoutHelper.setLoading(binding,
                                            false)
                                        showResultDialog(false)
                                    })
                }
            }
        }
    }

    private fun invalidateCache() {
        val capi = model?.session?.getCapi()
        if (capi != null) {
            // Starts the client timer at 1 second (1000 ms) before clearing the cache.
            capi.client.timer.start(TimeUnit.SECONDS.toMillis(1))
            capi.client.cache.invalidate()
        }
    }

    private fun scheduleRefresh() {
        val session = model?.session
        if (session != null) {
            val refresher = AnalyticsHub.instance().scheduler()
            // Schedules a refresh for this user starting now with a one-minute (60000 ms) value.
            refresher.schedule(session.getUser().getId(),
                    DateTimeUtils.currentTimeMillis(),
                    TimeUnit.MINUTES.toMillis(1), false)
        }
    }

    private fun showResultDialog(hasChanged: Boolean) {
        layoutHelper.showResult(binding, hasChanged)
        // Dismiss handling, including trackFailure, runs before either dialog is shown.
        onDismissRequested()

        if (hasChanged) {
            context?.let { context ->
                InfoDialog(R.drawable.ic_result_success,
                        getString(R.string.result_success_title),
                        getString(R.string.result_success_message),
                        DialogButton(StringResource(R.string.result_success_button)) {
                            dismiss()
                            tracker?.navigator()?.navigate(EmptyDestination.instance)
                        }).show(context)
            }
        } else {
            context?.let { context ->
                InfoDialog(R.drawable.ic_result_failure,
                        getString(R.string.result_failure_title),
                        getString(R.string.result_failure_message),
                        DialogButton(StringResource(R.string.result_failure_button)) {
                            onDismissRequested()
                        }).show(context)
            }
        }
    }

    // Nested, not inner, so it holds only the fragment it is given; hasChanged picks the success
    // or failure dialog.
    private class ResultObserver(private val model: Model, private val fragment: ProductPriceFragment): Consumer<Boolean> {
        override fun accept(hasChanged: Boolean) {
            CapiServicesTimeout.saveTimeout(model)
            if (fragment.enforceTimeout) {
                CapiServicesTimeout.saveTimeoutFor(model)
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
         * Sets up a new instance: useSlider becomes keep-open and fromAbroad becomes the confirmed
         * flag used for tracking.
         */
        fun create(newProduct: Product, exVat: Boolean, enforceTimeout: Boolean, useSlider: Boolean, model: Model?, delegate: Presenter?, dismissListener: BuyTemplateDialog.CloseListener, fromAbroad: Boolean): ProductPriceFragment {
            val dialog = ProductPriceFragment()
            dialog.newProduct = newProduct
            dialog.enforceTimeout = enforceTimeout
            dialog.setModel(model)
            dialog.setTracker(delegate)
            dialog.setCloseCallback(dismissListener)
            dialog.exVat = exVat
            dialog.setKeepOpen(useSlider)
            dialog.setConfirmed(fromAbroad)
            return dialog
        }
    }
}
