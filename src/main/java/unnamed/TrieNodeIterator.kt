/*
 * Walks a trie depth-first using path as a stack of per-depth cursors, with index marking the
 * cursor currently positioned on a value. The constructor points path[0] at the root buffer and
 * calls advance, which descends through findLeafIndex or climbs upward, moving parent cursors
 * forward, until a value is found or every level is spent. next returns the current value and then
 * advances, so hasNext is settled before each call.
 */
package unnamed

/**
 * Iterates over the entries stored in a trie of [Node]s, walking down and back up along [path].
 */
abstract class TrieNodeIterator<K, V, T>(node: Node<K, V>, val path: Array<PathEntry<K, V, T>>) : Iterator<T> {
    var index = 0
    private var hasMore = true

    init {
        hasMore = true
        path[0].set(node.buffer, node.entryCount() * 2)
        index = 0
        advance()
    }

    fun ensureHasNext() {
        if (!hasNext())
            throw NoSuchElementException()
    }

    fun nextKey(): K {
        ensureHasNext()
        return path[index].key()
    }

    fun advance() {
        if (path[index].hasValue()) {
            return
        }
        // go up the tree until we find something
        for (i in index downTo 0) {
            var leafIndex = findLeafIndex(i)
            if (leafIndex == -1 && path[i].hasNode()) {
                path[i].moveNext()
                leafIndex = findLeafIndex(i)
            }
            if (leafIndex != -1) {
                index = leafIndex
                return
            }
            if (i > 0) {
                path[i - 1].moveNext()
            }
            // A spent level is reset to the empty buffer so its cursor no longer matches anything.
            path[i].set(Node.EMPTY.buffer, 0)
        }
        hasMore = false
    }

    fun findLeafIndex(pathIndex: Int): Int {
        when {
            path[pathIndex].hasValue() -> return pathIndex
            path[pathIndex].hasNode() -> {
                val node = path[pathIndex].node()
                // At depth 6 the next cursor spans the whole child buffer instead of entryCount()
                // * 2 slots, so path needs at least eight entries.
                if (pathIndex == 6) {
                    path[pathIndex + 1].set(node.buffer, node.buffer.size)
                } else {
                    path[pathIndex + 1].set(node.buffer, node.entryCount() * 2)
                }
                return findLeafIndex(pathIndex + 1)
            }
            else -> return -1
        }
    }

    override fun hasNext() = hasMore


    override fun next(): T {
        ensureHasNext()
        val element = path[index].next()
        advance()
        return element
    }
}
