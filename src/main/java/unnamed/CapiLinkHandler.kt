package unnamed

import java.net.URI

/**
 * Opens the screens that CAPI links name (a chatbot button whose event is a CAPI address): each
 * link is resolved as a deep link and opened by the host's navigator. Without replace the screen
 * goes on the back stack, so back returns to the caller; with replace it clears the stack.
 */
class CapiLinkHandler(private val host: NavigationHost?) {

    fun handle(links: Array<URI>, replace: Boolean) {
        val navigator = host?.navigator ?: return
        links.forEach {
            navigator.navigate(DestinationParser().resolve(it.toString(), false), !replace, replace)
        }
    }
}
