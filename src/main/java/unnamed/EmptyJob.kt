package unnamed

/**
 * Job state without a child handle.
 */
internal class EmptyJob(override val isActive: Boolean) : JobState {
    override fun getParentHandle(): ChildHandle? = null

    /**
     * Reported as New when inactive; no other states are distinguished.
     */
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
