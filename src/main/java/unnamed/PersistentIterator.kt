/*
 * Iterates a map builder's trie while allowing removal and value replacement during iteration.
 * next records the key it returns and enables remove. remove and replaceValue change the builder,
 * rebuild the path to the key that was due next, and then resync expectedModCount so that later
 * next calls do not throw ConcurrentModificationException.
 */
package unnamed

import java.util.ConcurrentModificationException

open class PersistentIterator<K, V, T>(
        val builder: MapBuilder<K, V>,
        path: Array<PathEntry<K, V, T>>
) :
        TrieNodeIterator<K, V, T>(builder.root, path) {
    var currentKey: K? = null

    var canRemove = false
    var expectedModCount = builder.modCount

    fun checkForComodification() {
        if (builder.modCount != expectedModCount) throw ConcurrentModificationException()
    }

    fun ensureCanRemove() {
        if (!canRemove) throw IllegalStateException()
    }

    /**
     * Walks down from the root, and the shift grows by 5 per level, so pathIndex 2 gives shift 10.
     * Once the shift exceeds 30, the node's keys are scanned one by one. Otherwise the path stops
     * at a direct entry or descends into the child node.
     */
    fun rebuildPath(keyHash: Int, node: Node<*, *>, key: K?, pathIndex: Int) {
        val shift = pathIndex * 5
        if (shift > 30) {
            // past the last hash level: search the node's keys one by one
            path[pathIndex].reset(node.buffer, node.buffer.size, 0)
            while (path[pathIndex].currentKey() != key) path[pathIndex].advance()
            setIndex(pathIndex)
            return
        }
        val bit = 1 shl fragment(keyHash, shift)
        if (node.hasEntry(bit)) {
            val entryIndex = node.entryIndex(bit)
            path[pathIndex].reset(node.buffer, node.dataSize * 2, entryIndex)
            setIndex(pathIndex)
            return
        } else {
            val nodeIndex = node.nodeIndex(bit)
            val child = node.nodeAt(nodeIndex)
            path[pathIndex].reset(node.buffer, node.dataSize * 2, nodeIndex)
            rebuildPath(keyHash, child, key, pathIndex + 1)
        }
    }

    /**
     * Returns early for absent keys, leaving both the builder and expectedModCount unchanged.
     */
    fun replaceValue(key: K, newValue: V) {
        if (!builder.containsKey(key)) return
        if (hasNext()) {
            val oldKey = this.nextKey()
            builder.put(key, newValue)
            rebuildPath(oldKey?.hashCode() ?: 0, builder.root, oldKey, 0)
        } else {
            builder.put(key, newValue)
        }
        expectedModCount = builder.modCount
    }

    override fun next(): T {
        checkForComodification()
        currentKey = nextKey()
        canRemove = true
        return super.next()
    }

    override fun remove() {
        ensureCanRemove()
        if (hasNext()) {
            val oldKey = nextKey()

            builder.mutableMap.remove(currentKey)
            rebuildPath(oldKey?.hashCode() ?: 0, builder.root, oldKey, 0)
        } else {
            builder.mutableMap.remove(currentKey)
        }

        currentKey = null
        canRemove = false
        expectedModCount = builder.modCount
    }
}
