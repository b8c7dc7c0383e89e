package unnamed

/**
 * Creates a [ContextElementImpl] holding the single [entry].
 */
public fun <T> fromEntry(entry: Pair<ContextKey<T>, T>): ContextElementBase =
    ContextElementImpl(entry.first).apply { add(entry.first, entry.second) }

/**
 * Returns the empty [ContextElementBase].
 */
public fun empty(): ContextElementBase = EmptyContextElement
