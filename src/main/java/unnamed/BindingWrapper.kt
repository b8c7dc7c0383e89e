package unnamed

import android.view.View

/**
 * The views of a buy sheet or buy dialog binding that the buy templates work through, whichever
 * layout the template inflated: its root, the action (continue) button, the close button and the
 * view state shown.
 */
interface BindingWrapper {
    val root: View

    val actionButton: View

    fun closeButton(): View

    fun setState(state: Int)
}

/** The renderer's name for the wrapper of a buy template's binding. */
typealias TemplateBinding = BindingWrapper
