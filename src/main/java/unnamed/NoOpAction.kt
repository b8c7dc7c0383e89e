package unnamed

/**
 * A wrapper class representing an empty action for no operation.
 */
object NoOpAction : () -> Unit {

    /**
     * Invokes the no-op action, which does nothing.
     */
    override fun invoke() {
    }
}
