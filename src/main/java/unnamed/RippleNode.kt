package unnamed

import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.isUnspecified
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

/**
 * Draws the pressed-state ripple of a component through a [RippleInstance] obtained from
 * [rippleFactory].
 *
 * @param bounded indicates if the ripple is drawn inside the layout bounds
 * @param radius the ripple radius, or unspecified to derive it from the drawn size
 * @param color the color of the ripple
 * @param rippleAlpha the alpha values of the ripple
 * @param rippleFactory provides and releases the [RippleInstance] used by this node
 */
internal class RippleNode(
    private val bounded: Boolean,
    private val radius: Dp,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
    private val rippleFactory: RippleFactory,
) :
    RippleStateLayer(bounded, rippleAlpha),
    RememberObserver {

    /**
     * The starting value carries no meaning; only its flips matter, because each flip invalidates
     * drawIndication.
     */
    private var isPressed by mutableStateOf(true)

    private var ripple: RippleInstance? by mutableStateOf(null)
    private var size: Size = Size.Zero
    /**
     * Stays -1 and size stays Zero until the first draw, so a press before any draw starts with
     * those values.
     */
    private var radiusPx: Int = -1

    override fun onRemembered() {
    }

    override fun onForgotten() {
        disposeRipple()
    }

    override fun onAbandoned() {
        disposeRipple()
    }

    private val onAnimationEnd: () -> Unit = {
        // Flipping the state read in drawIndication makes the ripple redraw.
        isPressed = !isPressed
    }

    override fun ContentDrawScope.drawIndication() {
        // Size and radius are cached here because addRipple runs outside the draw scope and needs
        // them.
        this@RippleNode.size = size
        radiusPx =
            if (radius.isUnspecified) RippleRadius.endRadius(this, bounded, size).roundToInt()
            else radius.roundToPx()
        val targetValue = color.value
        val alpha = rippleAlpha.value.pressedAlpha
        // Content is drawn first so the state layer and ripple paint over it.
        drawContent()
        drawStateLayer(radius, targetValue)
        with(drawContext.canvas) {
            // Read so that this draw is invalidated by onAnimationEnd.
            isPressed
            ripple?.apply {
                this.update(size, radiusPx, targetValue, alpha)
                draw(this@with.nativeCanvas)
            }
        }
    }

    override fun addRipple(interaction: PressInteraction.Press, scope: CoroutineScope) {
        // Each press asks the factory for an instance keyed by this node. Assigning it replaces
        // any earlier ripple and, being state, triggers a redraw.
        val rippleInstance = rippleFactory.create(this)
        with(rippleInstance) {
            start(interaction, bounded, size, radiusPx, color.value, rippleAlpha.value.pressedAlpha, onAnimationEnd)
        }
        ripple = rippleInstance
    }

    override fun removeRipple(interaction: PressInteraction.Press) {
        // Ending does not clear the reference; clearRipple does that separately.
        ripple?.end()
    }

    fun disposeRipple() {
        // Both forget and abandon land here, so the factory can release whatever it holds for this
        // node.
        rippleFactory.dispose(this)
    }

    /**
     * Clears the reference to the current ripple.
     */
    fun clearRipple() {
        ripple = null
    }
}
