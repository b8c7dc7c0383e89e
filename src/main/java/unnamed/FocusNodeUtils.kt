/*
 * Finds the focus state a focus event node should report and pushes recomputed states up the tree.
 * getFocusState searches the node and its delegates first, then its descendants.
 * invalidateFocusAncestors climbs from a focus target through its own chain, then through each
 * parent layout node's chain. It calls onFocusEvent with getFocusState on each FocusEventNode it
 * meets, until it reaches another focus target or runs out of parents. Both functions expand
 * delegating nodes the same way: a single matching delegate is followed in place, and several are
 * put on a stack that is popped in turn.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode

/**
 * Returns the state of the first active, active-parent or captured [FocusTargetNode] found in this
 * node or among its descendants, or [FocusStateImpl.Inactive] if there is none.
 */
fun FocusEventNode.getFocusState(): FocusState {
    // Only the focus-target bit is tested. A node whose I1() lacks it is neither checked nor
    // expanded, and the next node is popped.
    val focusTargetMask = NodeKindMask.of(1024)
    var current: Modifier.Node? = node
    var stack: NodeVector<Modifier.Node>? = null
    while (current != null) {
        if (current is FocusTargetNode) {
            // Any other state, such as Inactive, does not end the search; the walk goes on to the
            // remaining delegates and then to the descendants.
            when (val focusState = current.m2()) {
                FocusStateImpl.Active, FocusStateImpl.ActiveParent, FocusStateImpl.Captured -> return focusState
                else -> {}
            }
        } else if ((current.I1() and focusTargetMask) != 0 && current is NodeDelegator) {
            var delegate: Modifier.Node? = current.firstDelegate()
            var count = 0
            while (delegate != null) {
                if ((delegate.I1() and focusTargetMask) != 0) {
                    count++
                    if (count == 1) {
                        // The first match replaces current, so a delegator with one matching
                        // delegate needs no stack.
                        current = delegate
                    } else {
                        // On the second match the stack is made with room for 16. The first match,
                        // still held in current, is pushed before the new one so neither is lost.
                        // current is then nulled so the later matches only go onto the stack.
                        if (stack == null) {
                            stack = NodeVector(arrayOfNulls<Modifier.Node>(16), 0)
                        }
                        if (current != null) {
                            stack.add(current)
                            current = null
                        }
                        stack.add(delegate)
                    }
                }
                delegate = delegate.E1()
            }
            // With exactly one match the loop runs again on that delegate; with none or several it
            // falls through to the pop.
            if (count == 1) {
                continue
            }
        }
        // The loop ends when this pop leaves current null.
        current = NodeTraversal.pop(stack)
    }

    // Descendants are searched only after the node's own delegates gave no focused target. check
    // throws IllegalStateException with this message when N1() is false.
    check(node.N1()) { "visitChildren called on an unattached node" }
    // branches is a stack of chains still to scan; taking from the end gives a depth-first order.
    val branches = NodeVector(arrayOfNulls<Modifier.Node>(16), 0)
    val child = node.E1()
    // When node.E1() is null, the children added by NodeTraversal.addChildren seed the search
    // instead.
    if (child == null) {
        NodeTraversal.addChildren(branches, node)
    } else {
        branches.add(child)
    }
    while (branches.isNotEmpty()) {
        var branch: Modifier.Node? = branches.removeAt(branches.size - 1)
        // If a branch's D1() lacks the focus-target bit, the branch itself is skipped and only its
        // children are queued.
        if ((branch.D1() and focusTargetMask) == 0) {
            NodeTraversal.addChildren(branches, branch)
            continue
        }
        while (branch != null) {
            // Along the chain reached through E1(), the first node whose I1() has the bit is
            // searched with the same delegate walk as above.
            if ((branch.I1() and focusTargetMask) != 0) {
                var branchStack: NodeVector<Modifier.Node>? = null
                while (branch != null) {
                    if (branch is FocusTargetNode) {
                        when (val focusState = branch.m2()) {
                            FocusStateImpl.Active, FocusStateImpl.ActiveParent, FocusStateImpl.Captured -> return focusState
                            else -> {}
                        }
                    } else if ((branch.I1() and focusTargetMask) != 0 && branch is NodeDelegator) {
                        var delegate: Modifier.Node? = branch.firstDelegate()
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.I1() and focusTargetMask) != 0) {
                                count++
                                if (count == 1) {
                                    branch = delegate
                                } else {
                                    if (branchStack == null) {
                                        branchStack = NodeVector(arrayOfNulls<Modifier.Node>(16), 0)
                                    }
                                    if (branch != null) {
                                        branchStack.add(branch)
                                        branch = null
                                    }
                                    branchStack.add(delegate)
                                }
                            }
                            delegate = delegate.E1()
                        }
                        if (count == 1) {
                            continue
                        }
                    }
                    branch = NodeTraversal.pop(branchStack)
                }
                // Once that node has been searched, the rest of its chain is not scanned and its
                // children are not queued.
                break
            }
            branch = branch.E1()
        }
    }
    return FocusStateImpl.Inactive
}

/**
 * Passes this node to the focus owner of its owner.
 */
fun FocusEventNode.clearFocusFor() = NodeTraversal.requireOwner(this).focusOwner.invalidate(this)

/**
 * Starts at this target's own node and moves up through each layout node's chain. Returns as soon
 * as it meets a different focus target, so only event nodes between this target and the next one
 * above are notified.
 */
fun FocusTargetNode.invalidateFocusAncestors() {
    val focusEventMask = NodeKindMask.of(4096)
    val focusTargetMask = NodeKindMask.of(1024)
    val self = node
    // A node is considered when its I1() has either the focus-event bit or the focus-target bit.
    val mask = focusEventMask or focusTargetMask
    check(node.N1()) { "visitAncestors called on an unattached node" }
    var ancestor: Modifier.Node? = node
    var layoutNode: LayoutTreeNode? = NodeTraversal.requireLayoutNode(this)
    while (layoutNode != null) {
        // A layout node whose head D1() has neither bit is skipped entirely, and ancestor is reset
        // to the parent's tail below.
        if ((layoutNode.nodeChain().head().D1() and mask) != 0) {
            while (ancestor != null) {
                if ((ancestor.I1() and mask) != 0) {
                    // stop at the next focus target above this one
                    if (ancestor !== self && (ancestor.I1() and focusTargetMask) != 0) {
                        return
                    }
                    // Only nodes with the event bit are notified; a node with just the
                    // focus-target bit at this point can only be self, and it is passed over.
                    if ((ancestor.I1() and focusEventMask) != 0) {
                        var current: Modifier.Node? = ancestor
                        var stack: NodeVector<Modifier.Node>? = null
                        while (current != null) {
                            if (current is FocusEventNode) {
                                // Each FocusEventNode, whether the ancestor itself or one of its
                                // delegates, gets the state that getFocusState recomputes over its
                                // own subtree.
                                current.onFocusEvent(current.getFocusState())
                            } else if ((current.I1() and focusEventMask) != 0 && current is NodeDelegator) {
                                var delegate: Modifier.Node? = current.firstDelegate()
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.I1() and focusEventMask) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = NodeVector(arrayOfNulls<Modifier.Node>(16), 0)
                                            }
                                            if (current != null) {
                                                stack.add(current)
                                                current = null
                                            }
                                            stack.add(delegate)
                                        }
                                    }
                                    delegate = delegate.E1()
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = NodeTraversal.pop(stack)
                        }
                    }
                }
                ancestor = ancestor.K1()
            }
        }
        layoutNode = layoutNode.parentNode()
        // The walk resumes from the tail of the parent's chain. At the root, layoutNode becomes
        // null and the function ends.
        ancestor = layoutNode?.nodeChain()?.tail()
    }
}
