package unnamed

/** Marks a missing previous or next neighbour of a [Link]; compared by identity. */
internal object NoLink
