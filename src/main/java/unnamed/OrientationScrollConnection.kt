/*
 * Nested-scroll connection that, after children scroll, claims the leftover fling scroll and fling
 * velocity along one orientation and zeroes the other axis. Leftovers from dragging are passed on
 * untouched.
 */
package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class OrientationScrollConnection(
    private val orientation: Orientation
) : NestedScrollConnection {
    /**
     * Keeps only the component along the given axis: vertical keeps y, horizontal keeps x.
     */
    fun Offset.projectOnOrientation(orientation: Orientation) = when (orientation) {
        Orientation.Vertical -> copy(x = 0f)
        Orientation.Horizontal -> copy(y = 0f)
    }

    fun Velocity.projectOnOrientation(orientation: Orientation) = when (orientation) {
        Orientation.Vertical -> copy(x = 0f)
        Orientation.Horizontal -> copy(y = 0f)
    }

    /**
     * Returning available consumes it; a vertical fling leftover of (5, 30) returns (0, 30), so
     * parents receive none of the y remainder, while non-fling sources consume nothing.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ) =
        if (source == NestedScrollSource.Fling) available.projectOnOrientation(orientation) else Offset.Zero

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ) = available.projectOnOrientation(orientation)
}
