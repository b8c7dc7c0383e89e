package unnamed

import androidx.databinding.ViewDataBinding

/**
 * A part of a screen's behaviour that the screen lists in modules(): BaseMainFragment calls each
 * module when the screen's view is created and again when it is destroyed.
 */
interface PageModule<in C : PageContext, in B : ViewDataBinding> {
    fun onViewCreated(context: C, binding: B) {}

    fun onDestroyView(context: C, binding: B) {}
}

/** What the page modules and items of a screen reach: the handler of the page's actions. */
interface PageContext {
    fun actionHandler(): PageActionHandler
}

/** An item of a page that opens [destination] when it is chosen. */
interface PageAction {
    val destination: Destination
}

/** Opens a page action's destination with the given back-stack handling. */
fun interface PageActionHandler {
    fun handle(action: PageAction, addToBackStack: Boolean, clearStack: Boolean)
}
