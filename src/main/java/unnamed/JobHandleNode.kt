/*
 * Linked-list node that stands for a handle registered on a job; disposing the handle removes the
 * node from that job.
 */
package unnamed

internal abstract class JobHandleNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete {

    override val isActive: Boolean get() = true
    override val list: NodeList? get() = null

    /**
     * Must be assigned before dispose or toString is called, or reading it throws.
     */
    public lateinit var job: JobNode

    public override fun dispose() { job.removeNode(this) }

    override fun toString(): String =
        "${this.classSimpleName}@${this.hexAddress}[job@${job.hexAddress}]"
}
