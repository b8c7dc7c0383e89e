package unnamed

/**
 * The community screen (deep link "community").
 */
object Community : Destination()
