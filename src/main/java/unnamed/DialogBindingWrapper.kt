package unnamed

import android.view.View

/** The plain buy dialog's binding as the buy templates see it. */
class DialogBindingWrapper(private val binding: BuyDialogBinding) : BindingWrapper {
    override val root: View
        get() = binding.root

    override val actionButton: View
        get() = binding.actionButton

    override fun closeButton(): View = binding.closeButton

    override fun setState(state: Int) = binding.setViewState(state)
}
