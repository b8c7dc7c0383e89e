/*
 * Adds a required onReset hook to ScreenCallbacks.
 */
package unnamed

interface Resettable : ScreenCallbacks {

    fun onReset()

}
