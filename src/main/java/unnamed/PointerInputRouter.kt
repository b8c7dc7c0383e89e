/*
 * Keeps a tree of pointer-input modifier nodes under a root tracker node and routes pointer events
 * through it. updatePointerInput records, for one pointer id, the chain of nodes that pointer hit.
 * dispatchPointerEvent hit-tests the root and then its children against the root coordinates.
 * cancelPointerInput cancels the tree and then clears it, and resetTracking only resets it.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.util.fastForEach

class PointerInputRouter(private val rootCoordinates: NodeCoordinates) {
    private val hitPathTracker = HitPathNode()

    // Follows the existing path while nodes match, then appends new nodes for the remainder.
    fun updatePointerInput(
        pointerId: Long,
        pointerInputNodes: List<Modifier.Node>
    ) {
        // Stays true while each node matches an existing child, and after the first mismatch every
        // later node is created. For example, given an existing path A→B→D and new input A, B, C,
        // nodes A and B are reused and C is appended under B.
        var connect = true
        var currentNode = hitPathTracker

        pointerInputNodes.fastForEach { finger ->
            var pointerInputNode: PointerInputNode? = null
            if (connect) {
                val index = currentNode.children.firstOrNull { it.modifierNode == finger }
                if (index != null) {
                    pointerInputNode = index
                    pointerInputNode.markMatched()
                    // The id is added only once, so repeated updates for the same pointer do not
                    // duplicate it.
                    if (!pointerInputNode.pointerIds.contains(PointerId.wrap(pointerId))) {
                        pointerInputNode.pointerIds += PointerId.wrap(pointerId)
                    }
                } else {
                    connect = false
                }
            }

            if (!connect) {
                pointerInputNode = PointerInputNode(finger)
                pointerInputNode.pointerIds += PointerId.wrap(pointerId)
                currentNode.children += pointerInputNode
            }
            // Never null at this point: the node was either matched above or created in the branch
            // just before.
            currentNode = pointerInputNode!!
        }
    }

    fun dispatchPointerEvent(
        internalPointerEvent: InternalPointerEvent,
        isInBounds: Boolean
    ): Boolean {
        val result = hitPathTracker.hitTest(
            pointerEvent = internalPointerEvent.changes,
            parentCoordinates = rootCoordinates,
            internalPointerEvent = internalPointerEvent,
            isInBounds = isInBounds
        )
        // When the root's own hit test fails, the children are not tested and the event is
        // reported as unhandled.
        if (!result) {
            return false
        }

        val childResult = hitPathTracker.hitTestChildren(
            pointerEvent = internalPointerEvent.changes,
            parentCoordinates = rootCoordinates,
            internalPointerEvent = internalPointerEvent,
            isInBounds = isInBounds
        )

        // The children were already tested above, so they receive the event even when the root
        // itself reports a hit.
        return hitPathTracker.wasHit(internalPointerEvent) || childResult
    }

    fun cancelPointerInput() {
        hitPathTracker.cancel()
        hitPathTracker.clear()
    }

    fun resetTracking() {
        hitPathTracker.reset()
    }
}
