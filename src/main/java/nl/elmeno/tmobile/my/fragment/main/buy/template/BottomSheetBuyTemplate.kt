/*
 * Builds a bottom-sheet purchase dialog on top of BuyTemplateDialog. Subclasses supply the product
 * name, prices, subtitles, slide text and whether to skip the sheet, and onCreateView turns these
 * into rows through a RowFactory. The base onCreateView calls the overridden createBinding, which
 * inflates BuySheetBinding into binding, so binding is ready by the time this class reads it.
 * Confirm, slide and cancel actions lead back into the base class's performAction and
 * onDismissRequested. On wide screens, a show listener re-expands the sheet and sets its peek
 * height once the dialog is on screen.
 */
package nl.elmeno.tmobile.my.fragment.main.buy.template

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.AnimatorRes
import unnamed.BindingWrapper
import unnamed.BuySheetBinding
import unnamed.Colors
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import unnamed.LocaleManager
import unnamed.SheetBindingWrapper
import unnamed.bindingContext

abstract class BottomSheetBuyTemplate : BuyTemplateDialog() {

    /**
     * Assigned only inside createBinding. Because it is lateinit, reading it before
     * super.onCreateView has run throws.
     */
    lateinit var binding: BuySheetBinding
    /**
     * Each instance gets its own factory from the field initializer.
     */
    val rowFactory: RowFactory = RowFactory.createRowFactory()

    /**
     * Passed to bindSheet and to the price, validity and titled rows.
     */
    abstract fun getProductName(): String

    /**
     * Goes into the price, bottom and titled rows. It is also the fallback value for the validity
     * row when getBottomRowSubtitle returns null.
     */
    abstract fun getDefaultPrice(): String

    abstract fun getFormattedPrice(): String?

    abstract fun getProductDisplayDetails(): String?

    abstract fun getTopRowSubtitle(): String?

    abstract fun getBottomRowSubtitle(): String?

    abstract fun getSlideText(): String?

    abstract fun shouldSkipSheet(): Boolean

    /**
     * The base class keeps the returned wrapper in bindingWrapper, while this class keeps the
     * typed BuySheetBinding for its own row setters.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): BindingWrapper {
        binding = BuySheetBinding.inflate(inflater, container, false)
        return SheetBindingWrapper(binding)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This call must come first. It returns early when there is no dialog; otherwise it calls
        // createBinding, which assigns binding. Its return value is ignored.
        super.onCreateView(inflater, container, savedInstanceState)
        if (dialog == null) {
            showsDialog = false
            return null
        } else {
            if (shouldSkipSheet()) {
                // A skipped sheet is dismissed at once but still returns the inflated root, and no
                // rows or listeners are bound to it.
                dismiss()
                return binding.root
            } else {
                rowFactory.bindSheet(binding, getProductName()) { view ->
                    onSheetBackgroundClick(view)
                }

                // Rows, slider and buttons are set up only when the fragment has a context;
                // without one, only the view state below is set.
                val context: Context? = getContext()
                if (context != null) {
                    // The show listener is installed only when this check passes, so only then
                    // does onDialogShown run.
                    if (LocaleManager.isWideScreen()) {
                        val localDialog: Dialog? = getDialog()
                        if (localDialog != null) {
                            localDialog.setOnShowListener { dialogInterface ->
                                onDialogShown(dialogInterface)
                            }
                        }
                    }

                    binding.setPriceRow(
                        rowFactory.buildPriceRow(context, getProductName(), getTopRowSubtitle(), getDefaultPrice())
                    )
                    binding.setValidityRow(
                        rowFactory.buildValidityRow(context, getProductName(), getTopRowSubtitle(), getBottomRowSubtitle() ?: getDefaultPrice())
                    )
                    binding.setBottomRow(
                        rowFactory.buildBottomRow(context, getFormattedPrice(), getDefaultPrice())
                    )
                    binding.setTitledRow(
                        rowFactory.buildTitledRow(context, getProductName(), getBottomRowSubtitle() ?: "", getDefaultPrice(), getProductDisplayDetails() ?: "")
                    )
                    // Completing the slide resets the slider and runs performAction, the same path
                    // the confirm button takes.
                    binding.slider.onSlideCompleteListener = slideListener
                    binding.setSlideText(getSlideText())
                    binding.buttonBar.confirmButton.setOnClickListener { view ->
                        onSheetContinueClick(view)
                    }

                    binding.buttonBar.cancelButton.setOnClickListener { view ->
                        onSheetCloseButtonClick(view)
                    }
                }

                // Runs whether or not a context was available.
                binding.setViewState(0)
                return binding.root
            }
        }
    }

    /**
     * Paints the view's parent with the sheet background drawable. The cast requires the view to
     * already have a parent View.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parent = view.parent as View
        val background = ResourcesCompat.getDrawable(this.getResources(), AnimatorRes.bottomSheetBackground, null)
        parent.setBackground(background)
    }

    private fun onSheetContinueClick(view: View) {
        performAction()
    }

    private fun onSheetCloseButtonClick(view: View) {
        onDismissRequested()
    }

    /**
     * The click is ignored while the view is disabled, so a disabled background cannot close the
     * sheet.
     */
    private fun onSheetBackgroundClick(view: View) {
        if (view.isEnabled) {
            onDismissRequested()
        }
    }

    /**
     * Runs after the dialog is shown, when the sheet has been laid out, so getHeight reports its
     * real height rather than the 0 a view has before layout.
     */
    private fun onDialogShown(dialogInterface: DialogInterface) {
        val sheet: View? = getSheetView()
        if (sheet != null) {
            sheet.setBackgroundColor(ContextCompat.getColor(binding.bindingContext(), Colors.sheetBackground))
        }

        configureSheet()
        val behavior: BottomSheetBehavior<*>? = getBehavior(dialogInterface)
        if (behavior != null) {
            // Pass the sheet's current height to the behavior, 0 without a sheet.
            val currentSheet: View? = getSheetView()
            behavior.setPeekHeight(if (currentSheet != null) currentSheet.getHeight() else 0)
        }
    }
}
