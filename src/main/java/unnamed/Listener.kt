/*
 * Receives events that carry a LayoutSizeProvider, extending the BaseListener contract.
 */
package unnamed

interface Listener : BaseListener {
    fun onEvent(event: LayoutSizeProvider)
}
