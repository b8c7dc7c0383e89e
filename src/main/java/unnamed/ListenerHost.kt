package unnamed

/** A host (activity) that hands its bottom sheets their [DialogListener] when they attach. */
interface ListenerHost {
    fun getListener(): DialogListener?
}
