package unnamed

/**
 * The e-mail address screen (deep link "emailadres").
 */
object EmailAddress : Destination()
