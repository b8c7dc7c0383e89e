package unnamed

import android.view.View

/** The buy sheet's binding as the buy templates see it: its confirm button is the action button. */
class SheetBindingWrapper(private val binding: BuySheetBinding) : BindingWrapper {
    override val root: View
        get() = binding.root

    override val actionButton: View
        get() = binding.buttonBar.confirmButton

    override fun closeButton(): View = binding.closeButton

    override fun setState(state: Int) = binding.setViewState(state)
}
