/*
 * Holds an on/off flag and a thread-safe list of Cancellable objects, which cancelAll cancels in
 * the order they were added.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Can be switched on/off; notifies a listener on change and cancels its registered cancellables on request.
 */
public abstract class CancellableSwitch(enabled: Boolean) {

    private var onChanged: Producer<Unit>? = null

    fun setOnChanged(value: Producer<Unit>?) {
        onChanged = value
    }

    abstract fun onReset()

    private val cancellables = CopyOnWriteArrayList<Cancellable>()

    /**
     * The setter calls onChanged on every assignment, even when the value stays the same.
     */
    var isEnabled = enabled
        set(value) {
            field = value
            onChanged?.invoke()
        }


    fun addCancellable(cancellable: Cancellable) {
        cancellables.add(cancellable)
    }

    fun cancelAll() {
        // Iteration runs over a snapshot of the list.
        for (cancellable in cancellables) {
            cancellable.cancel()
        }
    }

    fun removeCancellable(cancellable: Cancellable) {
        cancellables.remove(cancellable)
    }

}
