package nl.elmeno.tmobile.my.fragment.main.buy.fup

import nl.elmeno.tmobile.capi.model.request.PostpaidDataBundleFupReset
import nl.elmeno.tmobile.my.fragment.main.buy.template.BottomSheetBuyTemplate
import nl.elmeno.tmobile.my.fragment.main.buy.template.BuyTemplateDialog
import nl.elmeno.tmobile.capi.model.entity.FupReset
import android.os.Bundle
import unnamed.MainModel
import nl.elmeno.tmobile.my.fragment.main.base.MainFragmentHost
import unnamed.price

class FupDialogFragment : BottomSheetBuyTemplate() {

    private var newFup: FupReset? = null

    override fun shouldSkipSheet(): Boolean {
        // The sheet is skipped when no product was given through create.
        return newFup == null
    }

    override fun getProductName(): String {
        return newFup?.description ?: ""
    }

    override fun getProductDisplayDetails(): String? {
        return null
    }

    override fun getTopRowSubtitle(): String {
        return ""
    }

    override fun getFormattedPrice(): String {
        return ""
    }

    override fun getBottomRowSubtitle(): String? {
        return null
    }

    override fun getDefaultPrice(): String {
        return (newFup?.amountInclVat ?: 0).price()
    }

    override fun getSlideText(): String? {
        return null
    }


    override fun setLoadingState(isLoading: Boolean) {
        val details = newFup
        if (details != null) {
            // When there is no product, the arguments are left unchanged.
            prepareArguments(details.description.toString(), isLoading)
        }
    }

    fun refreshFupTimer() {
        val capiManager = model?.session?.getCapi()?.capiManager
        capiManager?.let {
            // Success and error both reschedule the timer and invalidate the data source, so usage
            // is reloaded either way: the bundle status a minute from now, the available resets at once.
            it.postpaidBundleStatus.invalidateAfter(60000L)
            it.postpaidDataBundleFupResets.invalidate()
        }
    }

    /**
     * Keeps the product name and the loading state in the fragment's arguments (once its state is
     * saved they can no longer be replaced, so they stay as they were).
     */
    private fun prepareArguments(productName: String, isLoading: Boolean) {
        val args = arguments ?: Bundle().also { if (!isStateSaved) arguments = it }
        args.putString("product_name", productName)
        args.putBoolean("loading", isLoading)
    }

    /** The reset can be sent: there is a product and a signed-in session to send it with. */
    private fun checkEnabled(): Boolean = newFup != null && model?.session != null

    override fun onConfirm() {
        val capi = model?.session?.getCapi()
        // The reset request is built from the product id. Without a product or client, no request
        // is sent and the loading state is left as it is.
        val fupReset = if (newFup != null) {
            PostpaidDataBundleFupReset(newFup!!.code)
        } else {
            null
        }
        if (capi != null && fupReset != null) {
            lifecycleHelper.add(capi.capiCache.postpaidDataBundleFupReset.post(fupReset).subscribe(
                {
                    refreshFupTimer()
                    // Success and error both hide loading.
                    hideLoading()
                }) {
                refreshFupTimer()
                hideLoading()
            }
            )
        }
    }

    companion object Factory {
        fun create(
            newProduct: FupReset,
            model: MainModel,
            delegate: MainFragmentHost,
            dismissListener: BuyTemplateDialog.CloseListener,
        ): FupDialogFragment {
            val fupDialogFragment = FupDialogFragment()
            fupDialogFragment.newFup = newProduct
            fupDialogFragment.model = model
            fupDialogFragment.tracker = delegate
            fupDialogFragment.closeCallback = dismissListener
            // The initial loading state comes from checkEnabled, which is evaluated after the
            // product, model, tracker and close callback are set.
            fupDialogFragment.loading = fupDialogFragment.checkEnabled()
            return fupDialogFragment
        }
    }

}
