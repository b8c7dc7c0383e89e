package unnamed

/**
 * The two-step verification settings (deep link "tweestapsverificatie").
 */
object TwoStepVerification : Destination()
