/*
 * Keeps listeners in a mutable list in insertion order; duplicates are allowed and removal drops
 * only the first equal entry.
 */
package unnamed

/** Simple registry preserving subscription order. */
internal class ListenerRegistry {
    val listeners = mutableListOf<Listener>()

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
}
