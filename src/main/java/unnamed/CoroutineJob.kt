package unnamed

/**
 * Being a DisposableHandle, it can also be released through dispose.
 */
interface CoroutineJob : DisposableHandle {

    /**
     * The parent job, or `null` if there is none.
     */
    public val parent: ParentJob?

    /**
     * Notifies this handle that a child was cancelled with [cause].
     */
    public fun childCancelled(cause: Throwable): Boolean
}
