/*
 * Locates semantics modifier nodes in a layout node's modifier chain and derives semantics helpers
 * from them. SemanticsNode and outerMergingSemantics walk the chain from head through child links
 * using the same search. Nodes whose kindSet includes the semantics kind are examined, and
 * delegating nodes are searched through their delegates, with a stack used only when more than one
 * delegate matches. aggregateChildKindSet lets either walk stop as soon as nothing further down
 * can match. findParent climbs ancestors, and the id extensions shift a node's id into separate
 * numeric ranges.
 */
package unnamed

import androidx.compose.ui.Modifier

/**
 * Creates a SemanticsNode for the first semantics modifier node in the node chain of [layoutNode].
 */
internal fun SemanticsNode(layoutNode: LayoutNode, mergingEnabled: Boolean): SemanticsNode {
    val nodes = layoutNode.nodes
    // kind mask of semantics nodes
    val mask = nodeKind(8)
    var semanticsModifierNode: SemanticsModifierNode? = null
    // The head's aggregateChildKindSet summarizes every node below it, so a zero here skips the
    // walk entirely.
    if ((nodes.aggregateChildKindSet and mask) != 0) {
        var node: Modifier.Node? = nodes.head
        search@ while (node != null) {
            if ((node.kindSet and mask) != 0) {
                var current: Modifier.Node? = node
                // The stack is allocated lazily, so a level with at most one matching delegate
                // costs no allocation.
                var stack: MutableVector<Modifier.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        semanticsModifierNode = current
                        break@search
                    }
                    // a delegating node is searched through its delegates of the same kind
                    if ((current.kindSet and mask) != 0 && current is DelegatingNode) {
                        // Worked case: delegates A, B and C, with A and C matching. A becomes
                        // current at count 1. At C, A is pushed and current cleared, then C is
                        // pushed, so both are later resumed through pop.
                        var delegate = current.delegate
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.kindSet and mask) != 0) {
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.child
                        }
                        // With exactly one match, current already holds that delegate, so the loop
                        // restarts on it without touching the stack.
                        if (count == 1) {
                            continue
                        }
                    }
                    // Reached after a non-semantics node, or a delegating node with zero or
                    // several matching delegates. Work resumes with a node saved on the stack.
                    current = stack.pop()
                }
            }
            // Once nothing below this node carries the semantics kind, the rest of the chain is
            // skipped.
            if ((node.aggregateChildKindSet and mask) == 0) {
                break
            }
            node = node.child
        }
    }
    // These assertions make it a precondition that the chain holds a SemanticsModifierNode and
    // that collapsedSemantics is set; otherwise a NullPointerException is thrown.
    val semanticsNode = semanticsModifierNode!!.node
    val config = layoutNode.collapsedSemantics!!
    return SemanticsNode(semanticsNode, mergingEnabled, layoutNode, config)
}

/**
 * Finds the closest parent layout node that matches the selector.
 * If none of the parents do, null is returned.
 */
internal fun LayoutNode.findParent(selector: (LayoutNode) -> Boolean): LayoutNode? {
    // The search starts at parent, so the receiver itself is never tested, and the nearest
    // matching ancestor wins.
    var currentParent = this.parent
    while (currentParent != null) {
        if (selector(currentParent)) {
            return currentParent
        } else {
            currentParent = currentParent.parent
        }
    }

    return null
}

/**
 * The first semantics modifier node in the node chain of this layout node that merges the
 * semantics of its descendants, or null if there is none.
 */
internal val LayoutNode.outerMergingSemantics: SemanticsModifierNode?
    get() {
        val nodes = this.nodes
        // kind mask of semantics nodes
        val mask = nodeKind(8)
        var mergingNode: SemanticsModifierNode? = null
        if ((nodes.aggregateChildKindSet and mask) != 0) {
            var node: Modifier.Node? = nodes.head
            search@ while (node != null) {
                if ((node.kindSet and mask) != 0) {
                    var current: Modifier.Node? = node
                    var stack: MutableVector<Modifier.Node>? = null
                    while (current != null) {
                        if (current is SemanticsModifierNode) {
                            // Non-merging semantics nodes are passed over and the search goes on,
                            // so the first merging one in chain order is returned.
                            if (current.shouldMergeDescendantSemantics) {
                                mergingNode = current
                                break@search
                            }
                        } else if ((current.kindSet and mask) != 0 && current is DelegatingNode) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and mask) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        current = stack.pop()
                    }
                }
                if ((node.aggregateChildKindSet and mask) == 0) {
                    break
                }
                node = node.child
            }
        }
        return mergingNode
    }

/**
 * For example, id 42 gives 2,000,000,042. Ids above 147,483,647 wrap past Int.MAX_VALUE into
 * negative values.
 */
internal val SemanticsNode.mergedSemanticsId: Int
    get() = id + 2_000_000_000

/**
 * Reads Role from the node's own unmerged config and yields null when it is unset.
 */
internal val SemanticsNode.role: Role?
    get() = unmergedConfig.getOrNull(SemanticsProperties.Role)

/**
 * Uses the 1,000,000,000 offset, which lies between plain ids and merged ids; id 42 gives
 * 1,000,000,042.
 */
private val SemanticsNode.roleFakeNodeId: Int
    get() = id + 1_000_000_000
