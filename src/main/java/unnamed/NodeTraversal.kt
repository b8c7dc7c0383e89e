/*
 * Returns the first node reached through E1 whose I1 bits intersect types, or null if it first
 * meets a node carrying stopNodeType bits.
 */
package unnamed

import androidx.compose.ui.Modifier

inline fun NodeOwner.findNodeUntil(types: Int, stopNodeType: Int): Modifier.Node? {
    var node: Modifier.Node? = this.node.E1()
    if (node == null) return null
    // Skips the walk when the first node's D1 bits share nothing with types.
    if (node.D1() and types == 0) return null

    while (node != null) {
        val nodeKindSet = node.I1()
        // The stop check runs first, so a node matching both masks yields null.
        val containsStopType = nodeKindSet and stopNodeType != 0
        if (containsStopType) return null

        if (nodeKindSet and types != 0) {
            return node
        }
        node = node.E1()
    }
    return null
}

inline fun NodeOwner.findFirstNode(types: Int, stopNodeType: Int): Modifier.Node? {
    return findNodeUntil(types, stopNodeType)
}
