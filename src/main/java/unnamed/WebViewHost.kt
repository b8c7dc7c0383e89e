package unnamed

/**
 * A screen that shows a web page inside the app (its web view, loading view, headers and cookies
 * come from AbstractWebViewFragment).
 */
interface WebViewHost
