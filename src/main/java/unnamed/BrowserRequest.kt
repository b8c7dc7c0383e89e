package unnamed

/**
 * A web page's request to open another page in the app's browser: its address, the title shown
 * in the toolbar, the title it is tracked under, and whether it loads inside the app ([options]).
 */
data class BrowserRequest(
    val url: String?,
    val title: String?,
    val trackingTitle: String?,
    val options: Boolean,
)
