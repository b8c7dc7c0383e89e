package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.snapping.MinFlingVelocityDp
import androidx.compose.foundation.gestures.snapping.SnapFlingBehavior
import androidx.compose.foundation.pager.ConsumeHorizontalFlingNestedScrollConnection
import androidx.compose.foundation.pager.ConsumeVerticalFlingNestedScrollConnection
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.SnapLayoutInfoProvider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

object PagerDefaults {

    /**
     * Create and Remember a [SnapFlingBehavior] to be used with a pager.
     *
     * @param state The [PagerState] that controls the pager.
     * @param pagerSnapDistance A way to store and decide how many items to scroll once the fling
     * is settled.
     * @param lowVelocityAnimationSpec The animation spec passed to the [SnapFlingBehavior] for
     * low velocity flings.
     * @param highVelocityAnimationSpec The decay animation spec used to find the page to settle on
     * and passed to the [SnapFlingBehavior].
     * @param snapAnimationSpec The animation spec to be used to settle into the next page snap
     * position.
     * @param snapVelocityThreshold The velocity threshold passed to the [SnapFlingBehavior].
     * @param snapPositionalThreshold the percentage of the item's size to select the item
     * that the pager needs to settle on. 0.5f would mean that if the next item has passed at least
     * 50% of the size of the item, it will be selected as the focused item in the pager.
     */
    @Composable
    fun flingBehavior(
        state: PagerState,
        pagerSnapDistance: PagerSnapDistance = PagerSnapDistance.atMost(1),
        lowVelocityAnimationSpec: AnimationSpec<Float> = tween(durationMillis = 500, easing = LinearEasing),
        highVelocityAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
        snapAnimationSpec: AnimationSpec<Float> = spring(stiffness = 400f),
        snapVelocityThreshold: Dp = MinFlingVelocityDp,
        snapPositionalThreshold: Float = 0.5f
    ): SnapFlingBehavior {

        // A threshold outside 0..1 fails here with IllegalArgumentException, before anything is
        // remembered.
        require(snapPositionalThreshold in 0f..1f) {
            "snapPositionalThreshold should be a number between 0 and 1. " +
                "You've specified $snapPositionalThreshold"
        }

        // Density is read outside remember and listed as a key, so a density change rebuilds the
        // behavior.
        val density = LocalDensity.current

        // snapVelocityThreshold and snapPositionalThreshold are not keys. Changing only them keeps
        // the previously remembered behavior until another key changes.
        return remember(
            state,
            lowVelocityAnimationSpec,
            highVelocityAnimationSpec,
            snapAnimationSpec,
            pagerSnapDistance,
            density
        ) {
            // The same decay spec goes to the provider, which uses it to pick the settle page, and
            // to the fling behavior.
            val snapLayoutInfoProvider = SnapLayoutInfoProvider(
                state,
                pagerSnapDistance,
                highVelocityAnimationSpec,
                snapPositionalThreshold
            )
            SnapFlingBehavior(
                snapLayoutInfoProvider,
                lowVelocityAnimationSpec,
                highVelocityAnimationSpec,
                snapAnimationSpec,
                density,
                snapVelocityThreshold
            )
        }
    }

    /**
     * Returns the connection that consumes flings on the pager's own axis. The when covers both
     * orientations, so there is no fallback.
     */
    fun getOrientationSpec(orientation: Orientation): NestedScrollConnection {
        return when (orientation) {
            Orientation.Horizontal -> ConsumeHorizontalFlingNestedScrollConnection
            Orientation.Vertical -> ConsumeVerticalFlingNestedScrollConnection
        }
    }
}
