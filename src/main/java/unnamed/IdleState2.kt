package unnamed

/**
 * Destination singleton with no fields; every reference is the same instance.
 */
object IdleState : Destination()
