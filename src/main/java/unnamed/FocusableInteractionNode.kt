package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import kotlinx.coroutines.launch

internal class FocusableInteractionNode(
    private var interactionSource: MutableInteractionSource?
) : Modifier.Node() {
    private var focusInteraction: FocusInteraction.Focus? = null

    /**
     * Emits an unfocus for the current focus interaction, if any,
     * and forgets that interaction.
     */
    private fun emitUnfocus() {
        // A local copy lets the nullable var be smart-cast.
        val interactionSource = interactionSource 
        if (interactionSource != null) {
            focusInteraction?.let { interaction ->
                interactionSource.tryEmit(FocusInteraction.Unfocus(interaction))
            }
        }
        // Cleared even without a source, so a later source never receives a stale unfocus.
        focusInteraction = null
    }

    private fun emitWithFallback(interactionSource: MutableInteractionSource, interaction: Interaction) {
        // Attached nodes emit through their own scope, so the suspending emit can wait for
        // collectors. Detached nodes have no usable scope, so tryEmit is used, and it may drop the
        // interaction.
        if (isAttached) {
            coroutineScope.launch {
                interactionSource.emit(interaction)
            }
        } else {
            interactionSource.tryEmit(interaction)
        }
    }

    /**
     * Callback for when the focus state for the element changes. Any previous focus
     * interaction is unfocused; when focused, a new focus interaction is emitted.
     * @param isFocused whether the element is now focused.
     */
    fun onFocusChanged(isFocused: Boolean) {
        val interactionSource = interactionSource ?: return

        if (isFocused) {
            // A repeated focus first closes the previous interaction, so at most one Focus is ever
            // open.
            focusInteraction?.let { oldValue ->
                emitWithFallback(interactionSource, FocusInteraction.Unfocus(oldValue))
                focusInteraction = null
            }
            val interaction = FocusInteraction.Focus()
            emitWithFallback(interactionSource, interaction)
            focusInteraction = interaction
        } else {
            focusInteraction?.let { focusInteraction ->
                emitWithFallback(interactionSource, FocusInteraction.Unfocus(focusInteraction))
                this.focusInteraction = null
            }
        }
    }

    /**
     * Callback to update the underlying interaction source.
     * @param interactionSource the new interactionSource of the element - may be the same as the 
     * current interactionSource.
     */
    fun updateInteractionSource(interactionSource: MutableInteractionSource?) {
        // The old source is unfocused before switching, so it is not left holding an open Focus.
        if (this.interactionSource != interactionSource) {
            emitUnfocus()
            this.interactionSource = interactionSource
        }
    }
}
