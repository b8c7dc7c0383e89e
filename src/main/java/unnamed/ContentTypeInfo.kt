package unnamed

/**
 * Contract for a content type description: identifying strings and version, optional parameters,
 * screen routes, and queries for emptiness, flags and path resolution.
 */
interface ContentTypeInfo {
    val version: Int
    val contentType: String
    val matchType: CapiCallImpl.Availability
    val parameters: Map<String, String>?

    val isWildcard: Boolean
    fun isEmpty(): Boolean
    val primary: ScreenRoute
    val secondary: ScreenRoute?
    val keyType: LinkedResourceSet?
    val name: String

    fun hasFlag(flags: Int): Boolean
    fun resolvePath(pathSuffix: String?): String?
}
