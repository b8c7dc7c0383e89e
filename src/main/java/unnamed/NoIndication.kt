/*
 * An Indication whose single shared instance ignores the interaction source and draws only the
 * content, so presses and focus give no visual feedback.
 */
package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationInstance
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

object NoIndication : Indication {
    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance {
        return NoIndicationInstance
    }

    object NoIndicationInstance : IndicationInstance {

        override fun ContentDrawScope.drawIndication() {
            // Without this call the component's content itself would not be drawn.
            drawContent()
        }
    }
}
