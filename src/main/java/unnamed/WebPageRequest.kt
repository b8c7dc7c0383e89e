package unnamed

/**
 * A web page to show, and how: in the app or in the browser, with or without toolbar and close
 * button, signed in automatically (autoAuth) and reloaded once the sign-in is done.
 */
data class WebPageRequest(
    val url: String?,
    val addToBackStack: Boolean,
    val openInApp: Boolean,
    val showToolbar: Boolean,
    val showCloseButton: Boolean,
    val msisdn: String? = null,
    val autoAuth: Boolean = false,
    val path: String? = null,
    val reloadAfterLogin: Boolean = false,
    val title: String? = null,
)
