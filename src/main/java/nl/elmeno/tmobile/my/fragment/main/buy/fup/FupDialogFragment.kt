package nl.elmeno.tmobile.my.fragment.main.buy.fup

import nl.elmeno.tmobile.capi.model.request.PostpaidDataBundleFupReset
import nl.elmeno.tmobile.my.fragment.main.buy.template.BottomSheetBuyTemplate
import nl.elmeno.tmobile.my.fragment.main.buy.template.BuyTemplateDialog
import nl.elmeno.tmobile.capi.model.entity.FupReset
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
        val model: MainModel? = getModel()
        val usageVm = model?.getSession()?.getUsage()?.getUsageViewModel()
        usageVm?.let {
            // Success and error both reschedule the timer and invalidate the data source, so usage
            // is reloaded either way.
            val uvg = it.getRefreshTimer()
            uvg.schedule(60000L)
            val uvr = it.getDataSource()
            uvr.invalidate()
        }
    }

    override fun onConfirm() {
        val model: MainModel? = getModel()
        val usageVm = model?.getSession()?.getUsage()
        // The reset request is built from the product id. Without a product or usage, no request
        // is sent and the loading state is left as it is.
        val fupReset = if (newFup != null) {
            PostpaidDataBundleFupReset(newFup!!.code)
        } else {
            null
        }
        if (usageVm != null && fupReset != null) {
            lifecycleHelper.add(usageVm.getApi().getBundleService().resetFup(fupReset).subscribe(
                {
                    refreshFupTimer()
                    // Success shows loading and error hides it.
                    showLoading()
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
            fupDialogFragment.setModel(model)
            fupDialogFragment.tracker = delegate
            fupDialogFragment.closeCallback = dismissListener
            // The initial loading state comes from checkEnabled, which is evaluated after the
            // product, model, tracker and close callback are set.
            fupDialogFragment.setLoading(fupDialogFragment.checkEnabled())
            return fupDialogFragment
        }
    }

}
