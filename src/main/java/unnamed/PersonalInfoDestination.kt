package unnamed

/**
 * The personal information screen.
 */
object PersonalInfoDestination : Destination()
