package unnamed

/**
 * The sign-in page, opened to add an account (deep link "login").
 */
object LoginDestination : Destination()
