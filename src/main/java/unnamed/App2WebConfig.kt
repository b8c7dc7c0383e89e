/*
 * Describes a destination that shows a web page: its url, titles, toolbar and bottom-bar flags,
 * host adjustment, navigation item and redirect flag, packed into an Android Bundle by the bundle
 * property. The secondary constructor lets callers leave out appendRedirect, which it sets to
 * true.
 */
package unnamed

import android.net.Uri
import android.os.Bundle

data class App2WebConfig(
    val url: String,
    val title: String,
    val trackedTitle: String = title,
    val hasToolbar: Boolean = true,
    val hasBottomBar: Boolean = true,
    val shouldAdjustHost: Boolean = true,
    val navigationItem: NavigationItem = NavigationItem.MORE,
    val appendRedirect: Boolean = true
) : Destination() {

    constructor(
        url: String,
        title: String,
        trackedTitle: String,
        hasToolbar: Boolean,
        hasBottomBar: Boolean,
        shouldAdjustHost: Boolean,
        navigationItem: NavigationItem
    ) : this(url, title, trackedTitle, hasToolbar, hasBottomBar, shouldAdjustHost, navigationItem, true)

    /**
     * A fresh Bundle is built on each read. When hasToolbar is true and the url lacks nav=off, the
     * stored url differs from url: /page?a=1 becomes /page?a=1&nav=off. With hasToolbar false, the
     * url is stored as is.
     */
    val bundle: Bundle
        get() = Bundle().apply {
            // Append nav=off when a toolbar is shown and the url does not carry it yet
            putString(
                "url", if (
                    hasToolbar &&
                    !url.contains("nav=off")
                ) Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("nav", "off")
                    .toString() else
                    url
            )
            putString("title", title)
            // trackedTitle already defaults to title, so this fallback matters only when an empty
            // string is passed explicitly.
            putString("tracked_title", trackedTitle.ifEmpty { title })
            putBoolean("has_toolbar", hasToolbar)
            putBoolean("bottom_bar", hasBottomBar)
            putBoolean("adjust_host", shouldAdjustHost)
            // The navigation item is stored only as its integer id.
            putInt("nav_item", navigationItem.id)
            putBoolean("append_redirect", appendRedirect)
        }

    /**
     * Replaces the generated data-class text with an App2Web prefix, while equals and hashCode
     * stay generated.
     */
    override fun toString(): String =
        "App2Web(url=" + url + ", title=" + title + ", trackedTitle=" + trackedTitle +
            ", hasToolbar=" + hasToolbar + ", hasBottomBar=" + hasBottomBar +
            ", shouldAdjustHost=" + shouldAdjustHost + ", navigationItem=" + navigationItem +
            ", appendRedirect=" + appendRedirect + ")"

    companion object
}
