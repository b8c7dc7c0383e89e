package unnamed

/**
 * This address as the browser can open it: a full address (with a scheme) stays as it is, a path
 * is taken on the website's base address of the current configuration.
 */
fun String.toAbsoluteUrl(): String {
    if (contains("://")) return this
    return LocaleManager.model.getLocalizedStrings().baseUrl.trimEnd('/') + "/" + trimStart('/')
}
