package unnamed

/**
 * A function with no parameters (kotlin.jvm.functions.Function0). The operator form lets callers
 * write producer().
 */
typealias Producer<R> = () -> R
