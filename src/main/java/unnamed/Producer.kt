package unnamed

/**
 * A function with no parameters. The operator form lets callers write producer().
 */
interface Producer<out R> : FunctionBase<R> {
    operator fun invoke(): R
}
