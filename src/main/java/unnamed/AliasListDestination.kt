package unnamed

/**
 * The list of subscription aliases.
 */
object AliasListDestination : Destination()
