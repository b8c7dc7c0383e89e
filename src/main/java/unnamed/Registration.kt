package unnamed

/**
 * The registration screen (deep link "registreren").
 */
object Registration : Destination()
