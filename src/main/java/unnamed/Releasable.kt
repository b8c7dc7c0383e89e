/*
 * A managed resource that also offers an explicit release operation.
 */
package unnamed

internal interface Releasable : ManagedResource {
    fun release()
}
