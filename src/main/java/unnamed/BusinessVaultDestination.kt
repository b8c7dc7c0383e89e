package unnamed

/**
 * The business vault page (the security settings' row for business admins), opened by the
 * navigator as an in-app page; [url] and [login] are what the row hands on, as a [Browser] takes
 * them.
 */
data class BusinessVaultDestination(val url: String, val login: Boolean) : Destination()
