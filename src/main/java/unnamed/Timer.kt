package unnamed

/**
 * There is no completion callback; callers poll isRunning instead.
 */
public interface Timer {
    /**
     * Start the timer
     */
    public fun start(duration: Long)

    /**
     * Returns if the timer is running
     *
     * @return true if the timer is running, false otherwise
     */
    public fun isRunning(): Boolean
}
