/*
 * A listener with one callback for when work finishes.
 */
package unnamed

interface Finishable : Listener {
	fun onFinish()
}
