package unnamed

/**
 * The password screen (deep link "wachtwoord").
 */
object PasswordDestination : Destination()
