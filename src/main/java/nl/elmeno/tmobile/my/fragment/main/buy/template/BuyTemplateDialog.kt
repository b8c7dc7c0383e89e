/*
 * Base class for purchase dialogs. onCreateView inflates a layout through the overridable
 * createBinding, wires the action button and the renderer's close listener, and expands the sheet.
 * Confirming, by button or by slide, goes through performAction: it first makes the dialog
 * non-cancelable and has the renderer apply that state, then calls the subclass's onConfirm.
 * Dismissal goes through onDismissRequested and dismissIfActive, which notifies closeCallback.
 * onPause and onResume carry the locked state across a pause, and trackSuccess and trackFailure
 * log buy events.
 */
package nl.elmeno.tmobile.my.fragment.main.buy.template

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ncorti.slidetoact.SlideToActView
import unnamed.AppBottomSheet
import unnamed.BindingWrapper
import unnamed.BuyDialogBinding
import unnamed.DialogBindingWrapper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import nl.elmeno.tmobile.my.fragment.main.base.MainFragmentHost
import unnamed.DI
import unnamed.Model
import unnamed.PriceSource

abstract class BuyTemplateDialog : AppBottomSheet() {

    /**
     * Assigned in onCreateView from createBinding and read by applyLockedState, so performAction
     * must not run before the view exists.
     */
    lateinit var bindingWrapper: BindingWrapper
    var loading: Boolean = false
    var model: Model? = null
    /**
     * Handed to the renderer each time applyLockedState runs.
     */
    var keepOpen: Boolean = false
    var confirmed: Boolean = false
    var tracker: MainFragmentHost? = null
    /**
     * Notified by dismissIfActive just before the dialog is dismissed. It does not fire when the
     * dismissal is skipped.
     */
    var closeCallback: CloseListener? = null
    var planName: String? = null
    var planSubtitle: String? = null
    val renderer: TemplateRenderer = TemplateRenderer.createRenderer()

    /**
     * Disposed in onDetach. An already disposed CompositeDisposable disposes anything added to it
     * later straight away.
     */
    val lifecycleHelper: CompositeDisposable = CompositeDisposable()
    /**
     * Records whether the dialog was non-cancelable when it was last paused, so onResume can lock
     * it again.
     */
    private var lockedAtPause: Boolean = false
    private val eventLogger = DI.injector().createEventLogger(javaClass)
    val slideListener: SlideToActView.OnSlideCompleteListener = object : SlideToActView.OnSlideCompleteListener {
        override fun onSlideComplete(slideToActView: SlideToActView) {
            // The slider is reset before the action so it returns to its start position instead of
            // staying completed.
            slideToActView.resetSlider()
            this@BuyTemplateDialog.performAction()
        }
    }

    interface CloseListener {
        fun onClosed()
    }

    abstract fun onConfirm()

    abstract fun setLoadingState(loading: Boolean)

    /**
     * Default layout for the plain dialog. BottomSheetBuyTemplate overrides it with the sheet
     * layout.
     */
    open fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): BindingWrapper {
        val dialogBinding = BuyDialogBinding.inflate(inflater, container, false)
        return DialogBindingWrapper(dialogBinding)
    }

    fun dismissIfActive() {
        // Nothing happens, the callback included, when the state is already saved or the fragment
        // is not added.
        if (!isStateSaved && isAdded) {
            closeCallback?.onClosed()
            dismissAllowingStateLoss()
        }
    }

    fun trackProduct(productName: String, success: Boolean) {
        // The bundle is built but not handed on anywhere.
        Bundle().putString("product_name", productName)
    }

    fun showLoading() {
        setLoadingState(true)
    }

    fun hideLoading() {
        setLoadingState(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // When the fragment is shown embedded instead of as a dialog, no view is created and
        // showsDialog is turned off.
        if (dialog == null) {
            showsDialog = false
            return null
        }

        // The binding must exist before listeners are attached to its views below.
        bindingWrapper = createBinding(inflater, container, savedInstanceState)
        bindingWrapper.actionButton.setOnClickListener { view ->
            onContinueClick(view)
        }

        renderer.bindListeners(bindingWrapper) { view ->
            onCloseClick(view)
        }

        configureSheet()
        return bindingWrapper.root
    }

    private fun onContinueClick(view: View) {
        performAction()
    }

    private fun onCloseClick(view: View) {
        if (view.isEnabled) {
            onDismissRequested()
        }
    }

    override fun onDetach() {
        // Disposes all subscriptions held in lifecycleHelper when the fragment leaves its host.
        lifecycleHelper.dispose()
        super.onDetach()
    }

    fun applyLockedState() {
        // Once this is set, back presses and outside touches no longer cancel the dialog.
        isCancelable = false
        renderer.applyState(bindingWrapper, keepOpen)
    }

    fun performAction() {
        // The dialog is locked before onConfirm starts, so it cannot be cancelled while the
        // purchase runs.
        applyLockedState()
        onConfirm()
    }

    fun trackSuccess(source: PriceSource, actionCode: String, isTopup: Boolean) {
        trackBuyEvent("buy_success", source, actionCode, isTopup)
    }

    fun trackFailure(source: PriceSource, actionCode: String, isTopup: Boolean) {
        trackBuyEvent("buy_failure", source, actionCode, isTopup)
    }

    /**
     * Both events share these keys: the product code and name, the price from getPrice(false), the
     * action code and the top-up flag.
     */
    private fun trackBuyEvent(eventName: String, source: PriceSource, actionCode: String, isTopup: Boolean) {
        val params = Bundle()
        params.putString("item_id", source.code)
        params.putString("item_name", source.name)
        params.putInt("price", source.getPrice(false))
        params.putString("action", actionCode)
        params.putBoolean("topup", isTopup)
        eventLogger.logEvent(eventName, params)
    }

    /**
     * The sheet opens fully expanded and skips its collapsed state; before the dialog holds its
     * sheet view there is nothing to configure.
     */
    fun configureSheet() {
        val behavior = getBehavior(dialog) ?: return
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    open fun onDismissRequested() {
        dismissIfActive()
    }

    override fun onPause() {
        super.onPause()
        // Remembers the lock, then makes the dialog cancelable while paused. For example, after
        // performAction isCancelable is false, so lockedAtPause becomes true.
        lockedAtPause = !isCancelable
        isCancelable = true
    }

    override fun onResume() {
        super.onResume()
        // Restores the lock saved in onPause. A dialog that was cancelable at pause stays
        // cancelable.
        if (lockedAtPause) {
            isCancelable = false
        }
    }

    companion object
}
