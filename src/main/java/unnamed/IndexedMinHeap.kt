/*
 * Array-backed binary min-heap in which each node records its owning heap and current slot, so a
 * known node can be removed without searching. add, remove, poll and peek lock on the heap itself.
 * The size lives in a volatile field behind an atomic updater, so isEmpty reads it without the
 * lock. swap keeps each node's index equal to its slot, and removal clears heap and sets index to
 * -1.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class IndexedMinHeap<T> where T : HeapNode, T : Comparable<T> {
    @Volatile
    private var _size: Int = 0
    private val size: Int get() = SIZE_UPDATER.get(this)

    companion object {
        private val SIZE_UPDATER =
            AtomicIntegerFieldUpdater.newUpdater(IndexedMinHeap::class.java, "_size")
    }

    private var items: Array<T?>? = null

    fun first(): T? = items?.get(0)


    val isEmpty: Boolean
        get() = size == 0

    fun peek(): T? = synchronized(this) { first() }

    fun add(node: T): Unit = synchronized(this) {
        node.heap = this
        val a = ensureCapacity()
        val n = size
        SIZE_UPDATER.set(this, n + 1)
        a[n] = node
        node.index = n
        siftUp(n)
    }

    /**
     * Starts with four slots and doubles when full, e.g. the fifth add grows the array to eight;
     * it runs before size is incremented.
     */
    private fun ensureCapacity(): Array<T?> {
        var a = this.items

        // Grow array if needed.
        if (a == null) {
            @Suppress("UNCHECKED_CAST")
            a = arrayOfNulls<HeapNode>(4) as Array<T?>
            items = a
        } else if (size >= a.size) {
            a = a.copyOf(size * 2)
            items = a
        }
        return a
    }

    fun remove(node: T): Boolean {
        synchronized(this){
            if (node.heap == null) return false
            removeAt(node.index)
            return true
        }
    }

    private fun removeAt(i: Int): T {
        val a = items!!
        // Decrementing first makes size the index of the last element. When a middle slot is
        // removed, that element moves into slot i and sifts up if it is smaller than its parent,
        // otherwise down. E.g. with size 5 and i=1, element 4 moves to slot 1.
        SIZE_UPDATER.set(this, size.minus(1))
        if(i < size) {
            swap(i, size)
            val p = (i - 1) / 2

            if (i > 0 && a[i]!! < a[p]!!) {
                swap(i, p)
                siftUp(p)
            } else {
                siftDown(i)
            }

        }

        val last = a[size]!!
        last.heap = null
        last.index = -1
        a[size] = null
        return last
    }

    fun poll(): T? = synchronized(this) {
        when {
            size > 0 -> removeAt(0)
            else -> null
        }
    }


    private fun swap(i: Int, j: Int) {
        val a = items!!
        val tmp = a[j]!!
        val x = a[i]!!

        a[i] = tmp
        a[j] = x

        tmp.index = i
        x.index = j
    }

    private fun siftDown(k: Int) {
        var k = k
        while (true) {
            var child = 2 * k + 1 // assume left is least

            // No children? Bail!
            if (child >= size) return

            // Set child to right if right is least val.
            val a = items!!
            val right = child + 1
            if (right < size && a[right]!! < a[child]!!) child = right

            // If parent lte to least child, bail!
            if (a[k]!! <= a[child]!!) return

            // Otherwise swap least child and continue down
            swap(k, child)
            k = child
        }
    }

    private fun siftUp(k: Int) {
        var k = k
        while (k > 0) {
            val a = items!!
            // The parent of slot k is (k-1)/2, e.g. slot 5's parent is slot 2.
            val p = (k - 1) / 2
            if (a[p]!! <= a[k]!!) break

            swap(k, p)
            k = p
        }
    }
}
