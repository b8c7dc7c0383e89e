/*
 * Wraps an Int code as one of three execution modes. toString names codes 0, 1 and 2 as Blocking,
 * Optional and Async, and prints any other value as Invalid.
 */
package unnamed

/**
 * The constructor is private, so instances come only from the companion constants.
 */
public inline class ExecutionMode private constructor(@PublishedApi internal val value: Int) {
    override fun toString(): String = when (this) {
        BLOCKING -> "Blocking"
        OPTIONAL -> "Optional"
        ASYNC -> "Async"
        else -> "Invalid(value=$value)"
    }

    public companion object {
        @PublishedApi
        internal val BLOCKING: ExecutionMode = ExecutionMode(0)
        @PublishedApi
        internal val OPTIONAL: ExecutionMode = ExecutionMode(1)
        @PublishedApi
        internal val ASYNC: ExecutionMode = ExecutionMode(2)
    }
}
