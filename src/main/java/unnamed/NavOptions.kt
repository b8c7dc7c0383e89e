/*
 * Holds navigation options: launch flags, a pop-up-to target given as an id or a route, and four
 * animation values. The route constructor stores the route and derives popUpToId from the hashCode
 * of RouteHelper.Default.routeId(route). The builder picks a constructor by whether a route was
 * set, and equals and hashCode cover every field including the route.
 */
package unnamed

class NavOptions(
    val singleTop: Boolean,
    val restoreState: Boolean,
    val popUpToId: Int,
    val popUpToInclusive: Boolean,
    val popUpToSaveState: Boolean,
    val enterAnim: Int,
    val exitAnim: Int,
    val popEnterAnim: Int,
    val popExitAnim: Int
) {
    /**
     * Stays null when the primary constructor is used, so an id-only instance carries no route.
     */
    var popUpToRoute: String? = null

    constructor(
        singleTop: Boolean,
        restoreState: Boolean,
        popUpToRoute: String?,
        popUpToInclusive: Boolean,
        popUpToSaveState: Boolean,
        enterAnim: Int,
        exitAnim: Int,
        popEnterAnim: Int,
        popExitAnim: Int
    ) : this(
        singleTop = singleTop,
        restoreState = restoreState,
        popUpToId = RouteHelper.Default.routeId(popUpToRoute).hashCode(),
        popUpToInclusive = popUpToInclusive,
        popUpToSaveState = popUpToSaveState,
        enterAnim = enterAnim,
        exitAnim = exitAnim,
        popEnterAnim = popEnterAnim,
        popExitAnim = popExitAnim
    ) {
        this.popUpToRoute = popUpToRoute
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison keeps subclass instances from equalling a NavOptions.
        if (other == null || NavOptions::class.java != other.javaClass) return false
        other as NavOptions
        return singleTop == other.singleTop && restoreState == other.restoreState && popUpToId == other.popUpToId && popUpToRoute == other.popUpToRoute && popUpToInclusive == other.popUpToInclusive && popUpToSaveState == other.popUpToSaveState && enterAnim == other.enterAnim && exitAnim == other.exitAnim && popEnterAnim == other.popEnterAnim && popExitAnim == other.popExitAnim
    }

    override fun hashCode(): Int {
        val singleTopHash = if (singleTop) 1 else 0
        val restoreStateHash = if (restoreState) 1 else 0
        // Uses the 31-multiplier scheme over every field in declaration order, counting booleans
        // as 1 or 0; a null route adds 0, since Kotlin's hashCode on a null value returns 0.
        val baseHash = ((singleTopHash * 31 + restoreStateHash) * 31 + popUpToId) * 31
        val withRouteHash = baseHash + popUpToRoute.hashCode()
        val withInclusiveHash = (withRouteHash * 31 + if (popUpToInclusive) 1 else 0) * 31
        // Example: singleTop true with every other field false or zero gives a baseHash of
        // 31*31*31 = 29791 before the route is added.
        val finalHash = (((((withInclusiveHash + if (popUpToSaveState) 1 else 0) * 31 + enterAnim) * 31 + exitAnim) * 31 + popEnterAnim) * 31) + popExitAnim
        return finalHash
    }

    class NavOptionsBuilder {
        private var singleTop = false
        private var restoreState = false
        /**
         * The -1 defaults here and for the animations pass through unchanged when no setter is
         * called.
         */
        private var popUpToId = -1
        private var popUpToRoute: String? = null
        private var popUpToInclusive = false
        private var popUpToSaveState = false
        private var enterAnim = -1
        private var exitAnim = -1
        private var popEnterAnim = -1
        private var popExitAnim = -1

        fun setPopUpTo(
            destinationId: Int,
            inclusive: Boolean,
            saveState: Boolean = false
        ) = apply {
            // Setting an id clears any route set earlier, so whichever of setPopUpTo and
            // setPopUpToRoute runs last wins.
            popUpToId = destinationId
            popUpToRoute = null
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
        }

        fun setPopUpToRoute(
            route: String,
            inclusive: Boolean,
            saveState: Boolean
        ) = apply {
            popUpToRoute = route
            // The id is reset to -1 here, but build then derives the id from the route.
            popUpToId = -1
            popUpToInclusive = inclusive
            popUpToSaveState = saveState
        }

        fun setEnterAnim(enterAnim: Int) = apply { this.enterAnim = enterAnim }
        fun setExitAnim(exitAnim: Int) = apply { this.exitAnim = exitAnim }
        fun setSingleTop(singleTop: Boolean) = apply { this.singleTop = singleTop }
        fun setPopEnterAnim(popEnterAnim: Int) = apply { this.popEnterAnim = popEnterAnim }
        fun setPopExitAnim(popExitAnim: Int) = apply { this.popExitAnim = popExitAnim }
        fun setRestoreState(restoreState: Boolean) = apply { this.restoreState = restoreState }

        fun build(): NavOptions {
            // A non-null route selects the route constructor; otherwise the stored id, possibly
            // -1, is used directly.
            return if (popUpToRoute != null) {
                NavOptions(
                    singleTop, restoreState, popUpToRoute!!, popUpToInclusive, popUpToSaveState,
                    enterAnim, exitAnim, popEnterAnim, popExitAnim
                )
            } else {
                NavOptions(
                    singleTop, restoreState, popUpToId, popUpToInclusive, popUpToSaveState,
                    enterAnim, exitAnim, popEnterAnim, popExitAnim
                )
            }
        }
    }
}
