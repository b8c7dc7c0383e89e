package unnamed

/**
 * Holds the coroutine-suspended marker wrapped by ResultHelper.wrap.
 */
val defaultValue = ResultHelper.wrap(CoroutineSuspension.coroutineSuspended)

// Runs this block's body for [value] to completion.
fun <T, R> ReceiverBlock<T, R>.applyTransform(value: T): R {
    return CoroutineRunner(this.block,value).runUntilComplete()
}
