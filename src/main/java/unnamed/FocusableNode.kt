/*
 * Makes a Compose element focusable by delegating to child nodes and passing each focus change on
 * to them. onFocusEvent is the single entry point: on a new state it may scroll the element into
 * view, refreshes semantics, and then tells the interaction, bounds, event and handler nodes in
 * turn. Position and placement callbacks are forwarded to the bounds node and the bring-into-view
 * node, and semantics are supplied by the interaction handler. setInteractionSource swaps the
 * source on the interaction node without rebuilding the others.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlinx.coroutines.launch

class FocusableNode(
    interactionSource: MutableInteractionSource?
) : DelegatingNode(),
    FocusEventModifierNode,
    LayoutAwareModifierNode,
    SemanticsModifierNode,
    GlobalPositionAwareModifierNode {
    private val focusableInteraction = delegate(FocusableInteractionHandler())
    private val focusInteraction = delegate(FocusableInteractionNode(interactionSource))
    private val focusEventHandler = delegate(FocusEventHandler())

    private val focusedBoundsNode = delegate(FocusedBoundsNode())
    /**
     * The same requester instance is handed to the delegated node below and is used again when
     * focus is gained.
     */
    private val bringIntoViewRequester = BringIntoViewRequester()
    private val bringIntoViewRequesterNode = delegate(BringIntoViewRequesterNode(bringIntoViewRequester))

    private var lastFocusState: FocusState? = null

    fun setInteractionSource(interactionSource: MutableInteractionSource?) {
        focusInteraction.updateInteractionSource(interactionSource)
    }

    override fun onFocusEvent(focusState: FocusState) {
        // Comparing with the stored state drops repeated events, so an unchanged state neither
        // relaunches bring-into-view nor notifies the delegates again.
        if (lastFocusState != focusState) {
            val isFocused = focusState.isFocused
            if (isFocused) {
                // The suspend call runs in the node's coroutine scope so the event callback
                // returns at once.
                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
            }
            // Semantics are invalidated only while the node is attached.
            if (isAttached) { invalidateSemantics() }
            focusInteraction.onFocusChanged(focusState.isFocused)
            focusedBoundsNode.setObserving(focusState.isFocused)
            focusEventHandler.notifyEvent(isFocused)
            focusableInteraction.updateFocused(isFocused)
            // Stored only after every delegate has been notified, so the next event is compared
            // with this one.
            lastFocusState = focusState
        }
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        focusedBoundsNode.onGloballyPositioned(coordinates)
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        with(focusableInteraction) { applySemantics() }
    }

    override fun onPlaced(coordinates: LayoutCoordinates) {
        bringIntoViewRequesterNode.onPlaced(coordinates)
    }
}
