package unnamed

import nl.elmeno.tmobile.my.fragment.main.app2web.App2WebFragment

/**
 * Sends destinations to a [FragmentHost], an activity outside the main screen: a web page opens
 * there in the in-app browser. Other destinations have no place outside the main screen.
 */
class Messenger(private val host: FragmentHost) {
    fun send(destination: Destination, isChatStarted: Boolean) {
        if (destination is Browser) {
            val context = host.getContext() ?: return
            // A page without a url opens nothing.
            val url = destination.url?.label(context)?.toString() ?: return
            val title = destination.toolbarTitleOverride?.label(context)?.toString() ?: ""
            host.showFragment(App2WebFragment.newInstance(App2WebConfig(url, title)), isChatStarted, destination.login)
        }
    }
}
