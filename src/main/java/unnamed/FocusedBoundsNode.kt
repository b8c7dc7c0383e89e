/*
 * Reports this node's latest layout coordinates to a callback read from a modifier local while
 * observing is on. Turning observing off, or being positioned with detached coordinates, sends
 * null instead. onGloballyPositioned keeps the coordinates fresh and setObserving switches
 * reporting.
 */
package unnamed

import androidx.compose.ui.Modifier

class FocusedBoundsNode :
    Modifier.Node(),
    PositionAwareNode,
    ModifierLocalReader {
    @JvmField
    var observing = false
    @JvmField
    var layoutCoordinates: Coordinates? = null

    /**
     * Read only while N1() is true; otherwise it is null and nothing is reported.
     */
    val observerCallback: OneArgFunction<Coordinates?, UnitObject>?
        get() =
            if (N1()) readLocal(androidx.compose.foundation.g.a()) else null

    fun notifyObserver() {
        if (layoutCoordinates?.isAttached() == true) {
            observerCallback?.invoke(layoutCoordinates)
        }
    }

    /**
     * The early return keeps repeated calls with the same value from invoking the callback again.
     * notifyObserver does not test observing, so it can run before the field is updated.
     */
    fun setObserving(observing: Boolean) {
        if (observing == this.observing) return
        if (!observing) {
            observerCallback?.invoke(null)
        } else {
            notifyObserver()
        }
        this.observing = observing
    }

    override fun onGloballyPositioned(coordinates: Coordinates) {
        // Stored even while not observing, so a later setObserving(true) can report them.
        layoutCoordinates = coordinates
        if (!observing) return
        if (!coordinates.isAttached()) {
            observerCallback?.invoke(null)
        } else {
            notifyObserver()
        }
    }
}
