/*
 * Wraps another applier and shifts every index by a fixed offset, but only for operations at the
 * root level. It counts down and up calls to know the depth. Example: with offset 3 at depth 0,
 * remove(2, 1) becomes remove(5, 1), but after one down() it passes through as remove(2, 1).
 */
package unnamed

class OffsetApplier<N>(private val applier: ApplierKt<N>, private val offset: Int) : ApplierKt<N> {
    override val current: N
        get() = this.applier.current

    // Indices are shifted by the offset only while at the root level.
    private var depth = 0

    override fun move(from: Int, to: Int, count: Int) {
        // Both ends of a root-level move are shifted, so move(0, 4, 1) with offset 2 becomes
        // move(2, 6, 1).
        val offsetFrom = if (this.depth == 0) from + this.offset else from
        val offsetTo = if (this.depth == 0) to + this.offset else to
        this.applier.move(offsetFrom, offsetTo, count)
    }

    override fun clear() {
        // Clearing is refused because a clear would not stay within the offset range.
        runtimeError("Clear is not valid on OffsetApplier")
    }

    override fun down(node: N) {
        // The depth rises before delegating, so later calls at this level are no longer shifted.
        this.depth++
        this.applier.down(node)
    }

    override fun up() {
        // An up without a matching down raises an error and leaves depth unchanged.
        if (this.depth <= 0) {
            runtimeError("OffsetApplier up called with no corresponding down")
        }
        this.depth--
        this.applier.up()
    }

    override fun remove(index: Int, count: Int) {
        val offsetIndex = if (this.depth == 0) index + this.offset else index
        this.applier.remove(offsetIndex, count)
    }

    override fun insertTopDown(index: Int, instance: N) {
        val offsetIndex = if (this.depth == 0) index + this.offset else index
        this.applier.insertTopDown(offsetIndex, instance)
    }

    override fun insertBottomUp(index: Int, instance: N) {
        val offsetIndex = if (this.depth == 0) index + this.offset else index
        this.applier.insertBottomUp(offsetIndex, instance)
    }
}
