/*
 * Keeps the queue as a chain of QueueNode segments behind one reference. offer, poll and close all
 * work on the current node, and when it reports being frozen they move the reference to its
 * successor by compare-and-set and retry.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal open class LockFreeQueue<E>(singleConsumer: Boolean) {

    @Volatile
    private var _cur: Any = QueueNode<E>(8, singleConsumer = singleConsumer)

    companion object {
        // The updater finds the field by the name "_cur", so renaming that field breaks it.
        @JvmField
        val curUpdater: AtomicReferenceFieldUpdater<LockFreeQueue<*>, Any>  =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue::class.java, Any::class.java, "_cur")
    }




    /**
     * Returns false once the queue is closed; a frozen node is replaced by its successor before retrying.
     */
    fun offer(element: E): Boolean {
        while (true) {
            val t = curUpdater.get(this) as QueueNode<E>
            when (t.addLast(element)) {
                0 -> return true
                2 -> return false
                // A failed compare-and-set means another thread already advanced the reference,
                // and the loop just rereads it.
                1 -> curUpdater.compareAndSet(this, t, t.next())
            }
        }
    }

    fun close() {
        while (true) {
            val cur = curUpdater.get(this)
            cur as QueueNode<E>
            if (cur.close()) return
            val next = cur.next()
            curUpdater.compareAndSet(this, cur, next)
        }
    }

    val size: Int
        get() = (curUpdater.get(this) as QueueNode<E>).size


    fun poll(): E? {
        while (true) {
            val cur = curUpdater.get(this) as QueueNode<E>
            val result = cur.removeFirst()
            if (result !== QueueNode.REMOVE_FROZEN) return result as E
            curUpdater.compareAndSet(this, cur, cur.next())
        }
    }

}
