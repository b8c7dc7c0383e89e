/*
 * Tracks nodes waiting for dispatch and flushes them in depth order. addNode and setRoot store a
 * node and mark it pending. clearNodes then sorts the stored nodes and handles each one that is
 * still pending by dispatching callbacks and clearing the flag across its whole subtree. After
 * that it empties the list.
 */
package unnamed

import java.util.Comparator

private class NodeTree {
    private val nodes = NodeVector(arrayOfNulls<Node>(16), 0)

    fun clearNodes() {
        nodes.sortWith(DepthComparator)
        // The sorted list is deepest first, so the reversed walk starts at the shallowest nodes.
        // With depths [3, 1], the depth-1 node runs first and clears its subtree's flags, so a
        // stored descendant is then skipped.
        nodes.forEachReversed { node ->
            if (node.isPendingDispatch()) {
                deactivateRecursive(node)
            }
        }
        nodes.clear()
    }

    private fun deactivateRecursive(node: Node) {
        // Callbacks fire for every child reached, whether or not it was pending.
        node.dispatchCallbacks()
        node.setPendingDispatch(false)
        val childList = node.childNodes()
        childList.forEach { child ->
            deactivateRecursive(child)
        }
    }

    fun addNode(node: Node) {
        nodes.add(node)
        node.setPendingDispatch(true)
    }

    fun setRoot(rootNode: Node){
        // Any stored nodes are dropped without dispatching.
        nodes.clear()
        nodes.add(rootNode)
        rootNode.setPendingDispatch(true)
    }

    fun hasNodes() = nodes.isNotEmpty()

    companion object {
        // Deeper nodes first, ties broken by identity hash
        object DepthComparator : Comparator<Node> {
            override fun compare(n1: Node, n2: Node): Int {
                val res = n2.depth().compareTo(n1.depth())
                if (res != 0) return res
                return n1.hashCode().compareTo(n2.hashCode())
            }
        }
    }
}
