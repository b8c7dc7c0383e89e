package unnamed

/**
 * Enables session reporting
 */
public interface SessionReporter {
    /**
     * Return if session reporting is enabled
     */
    public val isEnabled: Boolean

    /**
     * Call when session details are set
     */
    public fun onSessionDetails(details: SessionDetails)

    /**
     * The monitoring tool
     */
    public val monitoringTool: MonitoringTool

    /**
     * Supported monitoring tools
     */
    public enum class MonitoringTool {
        /**
         * Declaration order sets each constant's ordinal, so reordering changes any comparison or
         * storage based on ordinal.
         */
        CRASHLYTICS,
        PERFORMANCE,
        MATT_SAYS_HI;
    }

    /**
     * Session details
     *
     * @property sessionId Session ID
     */
    public data class SessionDetails(public val sessionId: String)
}
