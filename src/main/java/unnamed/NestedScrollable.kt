/*
 * Lets scroll deltas and fling velocities pass through callbacks that perform the actual scroll or
 * fling.
 */
package unnamed

import androidx.compose.ui.Modifier

interface NestedScrollable {
    val isScrollable: Boolean
    val scrollModifier: Modifier

    fun dispatchScroll(delta: Long, source: Int, performScroll: (ScrollOffset) -> ScrollOffset): Long

    suspend fun fling(velocity: Long, performFling: suspend (FlingVelocity) -> FlingVelocity)
}
