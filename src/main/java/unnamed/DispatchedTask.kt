/*
 * Runs a resumed coroutine continuation on a scheduler thread and hands it its result, a failure,
 * or the cancellation of its Job. Subclasses supply the delegate and the stored state; run takes
 * that state, picks the outcome and resumes the wrapped continuation inside its context. Anything
 * thrown along the way, or by the task context's afterTask, goes to handleFatalException and is
 * reported through the coroutine exception handler.
 */
package unnamed

internal abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : SchedulerTask() {

    internal abstract val delegate: Continuation<T>

    internal abstract fun takeState(): Any?

    internal open fun onCancellation(takenState: Any?, cause: Throwable) {}

    /**
     * Only a CancelledContinuation state counts as exceptional here, and its cause is returned;
     * any other state counts as a success.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? {
        if (state is CancelledContinuation) return state.cause
        return null
    }

    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T = state as T

    internal fun handleFatalException(exception: Throwable?, other: Throwable?) {
        // Both null means the task finished normally and there is nothing to report.
        if (exception == null && other == null) return
        if (exception != null && other != null) {
            exception.addSuppressed(other)
        }
        // When both are present, the run failure is the cause and the afterTask failure travels as
        // suppressed.
        val cause = exception ?: other!!
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause)
        // Reported against the delegate's context, so that context's exception handling receives
        // the wrapped error.
        CoroutineExceptionHandlerImpl.handleCoroutineException(this.delegate.context, reason)
    }

    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            withContinuationContext(continuation, delegate.countOrElement) {
                val context = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                /*
                * Check whether continuation was originally resumed with an exception.
                * If so, it dominates cancellation, otherwise it's a justification to stop, serve the exception
                * and don't proceed to the original 'block'.
                */
                val job = if (exception == null && resumeMode.isCancellableMode) context[Job] else null
                // For example, with a cancellable mode and a Job that is no longer active, the
                // continuation resumes with the Job's cancellation exception even though a
                // successful state was taken.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // afterTask runs even when resuming threw, and its own failure is caught so both
            // errors can be reported together.
            val result = runCatching { taskContext.afterTask() }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
