package unnamed

import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

/**
 * Node that handles [PointerEvent] with [PointerEventType.Enter] and [PointerEventType.Exit]
 * and dispatches [HoverInteraction.Enter] or [HoverInteraction.Exit] to the provided
 * [interactionSource].
 *
 * If an in-flight [HoverInteraction.Enter] exists on cancellation, detach, or update, a
 * [HoverInteraction.Exit] will be sent synchronously, without using [coroutineScope].
 *
 * @param interactionSource the [MutableInteractionSource] to be notified when this hover state changes
 * @constructor create an instance, with an initial [MutableInteractionSource]
 */
class HoverableNode(
    var interactionSource: MutableInteractionSource
) : Modifier.Node(), PointerInputModifierNode {
    /**
     * The currently active [HoverInteraction.Enter], or null if one is not active. This is
     * used to track the in-flight [HoverInteraction.Enter] so that the corresponding
     * [HoverInteraction.Exit] can be sent later.
     */
    var hoverInteraction: HoverInteraction.Enter? = null

    /**
     * On the main pass, launches the emission of a hover enter or exit interaction for
     * enter and exit events.
     */
    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        // Only the Main pass reacts, so each Enter or Exit event is handled once rather than once
        // per pass.
        if (pass == PointerEventPass.Main) {
            when (pointerEvent.type) {
                PointerEventType.Enter -> coroutineScope.launch { emitEnter() }
                PointerEventType.Exit -> coroutineScope.launch { emitExit() }
            }
        }
    }

    override fun onCancelPointerInput() {
        disposeInteraction()
    }

    suspend fun emitEnter() {
        // A second Enter while one is in flight is ignored, so hover enters are never sent twice
        // in a row.
        if (hoverInteraction == null) {
            val interaction = HoverInteraction.Enter()
            interactionSource.emit(interaction)
            hoverInteraction = interaction
        }
    }

    suspend fun emitExit() {
        // This does nothing when no Enter is in flight, so an Exit is always paired with an
        // earlier Enter.
        hoverInteraction?.let { oldValue ->
            val interaction = HoverInteraction.Exit(oldValue)
            interactionSource.emit(interaction)
            hoverInteraction = null
        }
    }

    /**
     * Tries to dispose the current [hoverInteraction], using [MutableInteractionSource.tryEmit] directly.
     */
    fun disposeInteraction() {
        hoverInteraction?.let { oldValue ->
            val interaction = HoverInteraction.Exit(oldValue)
            // tryEmit does not suspend, so the Exit goes out immediately during cancel, detach or
            // update without a coroutine.
            interactionSource.tryEmit(interaction)
            hoverInteraction = null
        }
    }

    fun update(interactionSource: MutableInteractionSource) {
        // An unchanged source keeps its hover state. A new source is adopted only after the old
        // one receives the pending Exit, so no Enter is left unmatched.
        if (interactionSource != this.interactionSource) {
            disposeInteraction()
            this.interactionSource = interactionSource
        }
    }

    override fun onDetach() {
        disposeInteraction()
    }
}
