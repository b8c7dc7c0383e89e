package unnamed

/**
 * The input that asks for the subscriptions to be fetched again.
 */
object NoneAnimation : Input
