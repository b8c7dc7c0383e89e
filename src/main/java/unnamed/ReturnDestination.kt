package unnamed

/** Back out of the line-linking flow, to the screen it was started from. */
object ReturnDestination : Destination()
