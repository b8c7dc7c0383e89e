/*
 * Holds a single URL string, compared and hashed by value.
 */
package unnamed

data class UrlAnnotation(val url: String)
