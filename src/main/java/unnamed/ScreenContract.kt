/*
 * Exposes a listener hook plus the screen's event source and navigator.
 */
package unnamed

interface ScreenContract {
    fun attachListener(listener: BrowserRequest)

    val eventSource: Presenter

    val navigator: Navigator
}
