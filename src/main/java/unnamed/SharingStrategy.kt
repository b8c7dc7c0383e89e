package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Turns the subscription count of a shared flow into a flow of [SharingCommand]s.
 */
fun interface SharingStrategy {

    /**
     * Called with the shared flow's live subscriber count. The emitted commands drive start and
     * stop.
     */
    fun startSharing(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    /**
     * Collection where common [strategies][SharingStrategy] are grouped
     */
    companion object SharingStrategies {
        /**
         * Creates a strategy with the given stop timeout and replay expiration.
         */
        fun whileSubscribed(stopTimeoutMillis: Long = 0, replayExpirationMillis: Long = Long.MAX_VALUE): SharingStrategy {
            // By default there is no stop delay and the replay expiration is Long.MAX_VALUE
            // milliseconds.
            return WhileSubscribedSharing(stopTimeoutMillis, replayExpirationMillis)
        }

        // Created once with the companion object and shared by every caller.
        public val eagerly: SharingStrategy = EagerSharing()

        public val lazily: SharingStrategy = LazySharing()
    }

}
