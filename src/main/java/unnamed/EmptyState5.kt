package unnamed

/**
 * Passes null to AbstractContext; reuse EMPTY instead of creating new instances.
 */
public class EmptyState5 : AbstractContext(null) {
    companion object {
        @JvmField
        public val EMPTY: EmptyState5 = EmptyState5()
    }
}
