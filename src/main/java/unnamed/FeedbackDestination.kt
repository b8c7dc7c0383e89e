package unnamed

/**
 * The feedback form (deep link "service/feedback").
 */
object FeedbackDestination : Destination()
