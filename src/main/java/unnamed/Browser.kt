/*
 * Describes a destination that opens a web address, held as a TextResolver, with flags for login,
 * in-app loading, user agent, phone number, customer id, a toolbar title and domain checking. Each
 * secondary constructor wraps its address, either a string resource in ResourceTextResolver or a
 * plain string in CharText. The fields a constructor does not take keep the primary defaults, so
 * applyDomainNameCheck stays true and isReactRequest and hideBrowserControl stay false unless the
 * primary constructor is called.
 */
package unnamed

import androidx.annotation.StringRes

data class Browser(
    val url: TextResolver?,
    val login: Boolean = false,
    val loadInApp: Boolean = false,
    val msisdn: String? = null,
    val userAgent: String? = null,
    val useUrlAsIs: Boolean = false,
    val toolbarTitleOverride: TextResolver? = null,
    val customerId: String? = null,
    val applyDomainNameCheck: Boolean = true,
    val isReactRequest: Boolean = false,
    val hideBrowserControl: Boolean = false,
) : Destination() {

    /**
     * A call such as Browser(R.string.x, id) resolves here rather than to the next constructor,
     * and it always sets login and loadInApp to true.
     */
    constructor(
        @StringRes url: Int,
        customerId: String?,
    ) : this(
        url = ResourceTextResolver(url),
        login = true,
        loadInApp = true,
        customerId = customerId
    )

    constructor(
        @StringRes url: Int,
        login: Boolean = false,
        loadInApp: Boolean = false,
        msisdn: String? = null,
        customerId: String? = null,
    ) : this(
        url = ResourceTextResolver(url),
        login = login,
        loadInApp = loadInApp,
        msisdn = msisdn,
        customerId = customerId
    )

    constructor(
        url: String?,
        login: Boolean = false,
        loadInApp: Boolean = false,
        msisdn: String? = null,
    ) : this(
        url = CharText(url),
        login = login,
        loadInApp = loadInApp,
        msisdn = msisdn,
    )

    /**
     * userAgent has no default, so this overload is chosen only when a user agent is passed.
     */
    constructor(
        url: String?,
        login: Boolean = false,
        loadInApp: Boolean = false,
        msisdn: String? = null,
        userAgent: String?
    ) : this(
        url = CharText(url),
        login = login,
        loadInApp = loadInApp,
        msisdn = msisdn,
        userAgent = userAgent,
    )

    /**
     * Every argument is required here, and customerId stays null.
     */
    constructor(
        url: String?,
        login: Boolean,
        loadInApp: Boolean,
        msisdn: String?,
        userAgent: String?,
        useUrlAsIs: Boolean,
        toolbarTitleOverride: TextResolver?,
    ) : this(
        url = CharText(url),
        login = login,
        loadInApp = loadInApp,
        msisdn = msisdn,
        userAgent = userAgent,
        useUrlAsIs = useUrlAsIs,
        toolbarTitleOverride = toolbarTitleOverride,
    )

    /**
     * A page that a web page asks to open ([BrowserRequest]): its title shows in the toolbar. The
     * browser screen is tracked by its address, so the tracking title is not kept.
     */
    constructor(
        url: String?,
        title: String?,
        @Suppress("UNUSED_PARAMETER") trackingTitle: String?,
        loadInApp: Boolean,
    ) : this(
        url = CharText(url),
        loadInApp = loadInApp,
        toolbarTitleOverride = title?.let { CharText(it) },
    )
}
