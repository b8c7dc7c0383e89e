/*
 * Finds the first SemanticsModifierNode reachable from the modifier chain of rootNode and wraps
 * its node in a new SemanticsNode with a fresh SemanticsConfiguration. The search runs only when
 * NodeChain.aggregateChildKindSet shares a bit with the mask. Inside a DelegatingNode, a single
 * matching delegate becomes the next candidate, while several are pushed onto a stack that
 * NodeUtils.popOrNull drains. The caller relies on such a node existing, because with none the
 * non-null assertion throws.
 */
package unnamed

import androidx.compose.ui.Modifier

public class NodeFinder(
    private val rootNode: RootNode
) {

    public fun getSemanticsNode(): SemanticsNode {
        var semanticsModifierNode: SemanticsModifierNode? = null
        val nodes = rootNode.nodes
        val mask = NodeKind.mask(8)
        // Walks the node chain from the head, descending into delegates, until the first semantics node is found
        if (NodeChain.aggregateChildKindSet(nodes) and mask != 0) {
            var current: Modifier.Node? = nodes.head
            search@ while (current != null) {
                if (current.I1() and mask != 0) {
                    var child: Modifier.Node? = current
                    // The stack is created lazily, so chains where each delegating node has at
                    // most one matching delegate allocate no stack.
                    var stack: MutableVector<Modifier.Node>? = null
                    while (child != null) {
                        if (child is SemanticsModifierNode) {
                            semanticsModifierNode = child
                            break@search
                        }
                        if (child.I1() and mask != 0 && child is DelegatingNode) {
                            var delegate: Modifier.Node? = child.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.I1() and mask != 0) {
                                    ++count
                                    if (count == 1) {
                                        // For example, with matching delegates A and B, A first
                                        // becomes child; on B, both A and B are pushed and child
                                        // is cleared, so the next candidate comes from popOrNull.
                                        child = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                        }
                                        if (child != null) {
                                            stack.add(child)
                                            child = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.E1()
                            }
                            // With exactly one match the inner loop restarts on that delegate
                            // without popping; zero matches fall through to the pop.
                            if (count == 1) {
                                continue
                            }
                        }
                        child = NodeUtils.popOrNull(stack)
                    }
                }
                if (current.D1() and mask == 0) {
                    break
                }
                current = current.E1()
            }
        }

        val node = semanticsModifierNode!!.getNode()
        return SemanticsNode(node, false, rootNode, SemanticsConfiguration())
    }
}
