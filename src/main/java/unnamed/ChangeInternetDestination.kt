package unnamed

/**
 * A single shared instance with no state, so equality is identity.
 */
object ChangeInternetDestination : Destination()
