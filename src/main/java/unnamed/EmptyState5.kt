package unnamed

/**
 * Singleton destination with no arguments (the navigator opens its web page); EMPTY is the same
 * instance for Java callers.
 */
public object EmptyState5 : Destination() {
        @JvmField
        public val EMPTY: EmptyState5 = this
}
