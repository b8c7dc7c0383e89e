package unnamed

/**
 * Marks the fragments that show an app-to-web page in a WebView (AbstractWebViewFragment and its
 * screens). Before a page loads, the screen applies the signed-in session's properties to its web
 * view through [applyPropertiesFor]; a screen whose pages need none keeps the default, which leaves
 * the web view as it is.
 */
interface App2WebHooks {
    fun applyPropertiesFor(session: CapiSession?) {}
}
