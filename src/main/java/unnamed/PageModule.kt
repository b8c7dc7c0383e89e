package unnamed

/**
 * A part of a screen's behaviour that the screen lists in modules(): it follows the screen's
 * lifecycle as a FragmentObserver, getting the page's context and binding at each step.
 */
typealias PageModule<C, B> = FragmentObserver<C, B>

/**
 * What the page modules and items of a screen reach: the handler of the page's actions. The host
 * of the main screens is their page context.
 */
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
