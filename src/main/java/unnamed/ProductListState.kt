/*
 * Declares a measurable list state with its node, per-key counts, parent, change listeners, and
 * reset, clear and layout requests.
 */
package unnamed

interface ProductListState: Measurable {
    val stateFlow: StateHolder
    val node: ListNode
    val counts: Map<CountKey, Int>
    val parent: ProductListState

    val isAttached: Boolean

    fun addOnChangeListener(
        listener: (ProductListState) -> Unit,
    )

    fun reset()

    fun clear()

    fun requestLayout()
}
