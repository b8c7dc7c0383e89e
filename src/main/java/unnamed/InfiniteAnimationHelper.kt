package unnamed

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.coroutineContext

object InfiniteAnimationHelper {

    suspend fun <R> withInfiniteAnimationFrameNanos(block: (Long) -> R): R {
        // without a policy in the context the frame is awaited directly
        val policy = coroutineContext[InfiniteAnimationPolicy] ?: return withFrameNanos(block)
        // With a policy present, the frame wait runs inside the policy's onInfiniteOperation
        // instead.
        return policy.onInfiniteOperation { withFrameNanos(block) }
    }
}
