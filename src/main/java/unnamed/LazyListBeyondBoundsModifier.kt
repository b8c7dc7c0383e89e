/*
 * Wraps the list state in a beyond-bounds state and appends a matching modifier element with then.
 * Both are remembered, so recomposition reuses them until one of their inputs changes.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection

/**
 * Attaches a beyond-bounds modifier built from the list state, its beyond-bounds info,
 * the layout direction and the orientation.
 */
@Composable
internal fun Modifier.lazyListBeyondBoundsModifier(
    state: LazyListState,
    beyondBoundsItemCount: Int,
    reverseLayout: Boolean,
    orientation: Orientation
): Modifier {
    val layoutDirection = LocalLayoutDirection.current
    // Rebuilt only when state or beyondBoundsItemCount changes; the other parameters do not reset
    // it.
    val beyondBoundsState = remember(state, beyondBoundsItemCount) {
        LazyLayoutBeyondBoundsState(
            state = state,
            itemCount = beyondBoundsItemCount
        )
    }
    val beyondBoundsInfo = state.beyondBoundsInfo

    // A new element is made whenever any of its five keys changes, for example a switch from
    // left-to-right to right-to-left layout direction.
    return this.then(
        remember(
            beyondBoundsState, beyondBoundsInfo, reverseLayout, layoutDirection, orientation
        ) {
            LazyLayoutBeyondBoundsModifierElement(
                state = beyondBoundsState,
                beyondBoundsInfo = beyondBoundsInfo,
                reverseLayout = reverseLayout,
                layoutDirection = layoutDirection,
                orientation = orientation
            )
        }
    )
}
