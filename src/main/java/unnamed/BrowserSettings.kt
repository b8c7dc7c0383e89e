package unnamed

/**
 * How NavigationDelegate.openBrowser shows a web page.
 */
data class BrowserSettings(
    val url: String?,
    val addToBackStack: Boolean,
    val openInApp: Boolean,
    val showToolbar: Boolean,
    val showCloseButton: Boolean,
    val msisdn: String? = null,
    val path: String? = null,
    val showIcon: Boolean = false,
    val iconResource: Int? = null,
    val title: String? = null,
    val fullScreen: Boolean = false,
    val keepSession: Boolean = false,
    val autoAuth: Boolean = false,
    val isLoginFlow: Boolean = false,
)
