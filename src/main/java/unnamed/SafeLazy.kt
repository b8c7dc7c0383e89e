package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lazy value that is published with a compare-and-set; the initializer is
 * dropped once its value has been stored.
 */
class SafeLazy<out T : Any>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile
    private var initializer: (() -> T)? = initializer

    // Looked up by name by UPDATER.
    @Volatile
    private var b: Any? = UninitializedValue
    private val lock = UninitializedValue

    /**
     * Several threads may run the initializer at once, but only the one whose compare-and-set wins
     * stores its result and drops the initializer. Other threads fall back to reading b, so every
     * caller sees the same stored value.
     */
    override val value: T
        get() = b.takeIf { it !== UninitializedValue } as? T
                ?: initializer
                    ?.invoke()
                    ?.takeIf { UPDATER.compareAndSet(this, UninitializedValue, it) }
                    ?.also { initializer = null }
                ?: b as T

    /**
     * True once some thread's compare-and-set has stored a value.
     */
    override fun isInitialized(): Boolean = b !== UninitializedValue

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    companion object {
        private val UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SafeLazy::class.java,
            Any::class.java,
            "b"
        )
    }
}
