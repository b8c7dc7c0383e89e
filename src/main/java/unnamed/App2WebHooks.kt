package unnamed

/**
 * Marks the fragments that show an app-to-web page in a WebView (AbstractWebViewFragment and its
 * screens). No member is called through it.
 */
interface App2WebHooks
