package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A registry that manages a collection of [ContextListener] instances and a shared [Context].
 * This class is used to notify listeners when the Android [Context] becomes available or is
 * replaced at runtime.
 *
 * The [Context] is stored in a `@Volatile` field to ensure visibility across threads.
 * Registered listeners are stored in a thread-safe set that allows concurrent modifications.
 */
public class ContextListenerRegistry {

    /**
     * The current [Context] instance, marked [Volatile] to ensure safe publication between threads.
     * This reference is immediately visible to all threads and thus can be safely updated from
     * [attach] or [detach].
     */
    @Volatile
    public var context: Context? = null
        /**
         * Only attach and detach change the context, while any thread may read it.
         */
        private set

    // A CopyOnWriteArraySet allows
    // safe concurrent reads and iterations.
    private val listeners: CopyOnWriteArraySet<ContextListener> = CopyOnWriteArraySet()

    /**
     * Registers a new [ContextListener].
     *
     * If a [Context] has already been attached, this method immediately invokes
     * [ContextListener.onContextAttached] with the current [Context]. The listener is then
     * added to the set of listeners to be notified on future attachments.
     */
    public fun addListener(listener: ContextListener) {
        // An existing context is delivered before the listener joins the set. A listener added
        // twice is called each time but stored once.
        context?.let(listener::onContextAttached)
        listeners += listener
    }

    /**
     * Attaches a [Context] to the registry and notifies all listeners.
     *
     * @param ctx The [Context] to attach.
     */
    public fun attach(ctx: Context) {
        context = ctx
        // Iteration runs over a snapshot, so a listener added during this loop misses this attach.
        listeners.forEach { it.onContextAttached(ctx) }
    }

    /**
     * Removes a previously registered [ContextListener] so it no longer receives
     * callbacks when the [Context] is attached.
     */
    public fun removeListener(listener: ContextListener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener)
    }

    /**
     * Detaches the current [Context] from the registry, setting [context] to `null`.
     */
    public fun detach() {
        // No listener is told about the detach, so they keep the last context they received.
        context = null
    }
}
