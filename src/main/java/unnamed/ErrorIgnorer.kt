package unnamed

// Errors of the account and subscription stream are deliberately ignored
object ErrorIgnorer : (Throwable) -> Unit {
    /**
     * Drops every throwable, so nothing is logged or rethrown.
     */
    override operator fun invoke(throwable: Throwable) {
    }
}
