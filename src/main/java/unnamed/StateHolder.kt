package unnamed

object StateHolder : ProgressHolder() {
    var format: SubscriptionLabel? = null
    var enabled: Boolean = false
    var text: String? = null

    /**
     * enabled is left unchanged; only format and text are cleared.
     */
    fun reset() {
        format = null
        text = null
    }

}
