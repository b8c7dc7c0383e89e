package unnamed

import java.util.AbstractCollection

/** A collection on top of [AbstractCollection] whose subclasses supply [size]. */
internal abstract class SizedCollection<E>: AbstractCollection<E>(), Collection<E> {
    /**
     * Redeclared abstract so every subclass must supply its own size.
     */
    abstract override val size: Int
}
