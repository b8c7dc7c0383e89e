package unnamed

internal open class SupervisedChildJob(parent: ParentJob?): JobNode(true), ChildCancelHandler2 {
    init {
        initParent(parent)
    }

    /**
     * Reads parentHandle, so it must stay declared after the init block that calls initParent.
     */
    private val supervised = parentHandle.run {
        this is ParentLinkNode && job.hasSupervisorAncestor()
    }

    override val isSupervised: Boolean get() = supervised

    /**
     * A failing child does not cancel this job; the child handles its own exception.
     */
    override fun childCancelled(cause: Throwable): Boolean = false

    // Whether this job or one of the jobs above it through parent links is supervised
    private tailrec fun JobNode.hasSupervisorAncestor(): Boolean {
        return when {
            isSupervised  -> true
            else -> {
                // The walk ends at the first handle that is not a ParentLinkNode.
                val parentNode = parentHandle as? ParentLinkNode ?: return false
                parentNode.job.hasSupervisorAncestor()
            }
        }
    }

    override val isSupervisor: Boolean
        get() = true
}
