/*
 * Screen callback contract: implementers must handle onEvent, while onActivated does nothing
 * unless overridden.
 */
package unnamed

interface ScreenCallbacks : LifecycleCallbacks {

    fun onEvent(event: Releasable)

    fun onActivated() {
    }
}
