package unnamed

/** The list rows' spacing is [Spacing]; spacing providers name it ItemSpacing. */
typealias ItemSpacing = Spacing
