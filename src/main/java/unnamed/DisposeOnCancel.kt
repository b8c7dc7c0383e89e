/*
 * Cancel handler that disposes its wrapped handle whenever invoked, ignoring the cause.
 */
package unnamed

class DisposeOnCancel(private val handle: DisposableHandle) : CancelHandler() {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString() = "DisposeOnCancel[$handle]"
}
