/*
 * Top-level wrapper that forwards to the cookie's own header-string formatting.
 */
package unnamed

fun toHeaderString(cookie: Cookie, forObsoleteRfc2965: Boolean): String {
    return cookie.toHeaderString(forObsoleteRfc2965)
}
