/*
 * Invoking the handler runs childCancelled, which ignores the cause and passes the child's t of
 * job to the child's I.
 */
package unnamed

internal class ChildCancelHandler(
        private val child: tc0<*>
) : WrappedChildHandle() {

    override fun invoke(cause: Throwable?) {
        childCancelled(cause)
    }

    override fun childCancelled(cause: Throwable?) {
        child.I(child.t(job))
    }

}
