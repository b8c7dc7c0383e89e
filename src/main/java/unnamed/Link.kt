package unnamed

/**
 * Holds a previous and a next value; [NoLink] marks a missing one.
 */
internal class Link(
    val previous: Any?,
    val next: Any?,
) {
    constructor() : this(NoLink, NoLink)
    constructor(previous: Any?) : this(previous, NoLink)

    /**
     * This compares by identity with NoLink, so a null neighbour still counts as present.
     */
    val hasPrevious: Boolean
        get() = previous !== NoLink

    val hasNext: Boolean
        get() = next !== NoLink

    /**
     * Returns a new Link and leaves this one unchanged.
     */
    fun withNext(newNext: Any?) = Link(previous, newNext)

    fun withPrevious(newPrevious: Any?) = Link(newPrevious, next)
}
