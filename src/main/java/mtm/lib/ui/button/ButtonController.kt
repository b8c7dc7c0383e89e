/*
 * Contract for buttons that move between idle, loading and reveal states.
 */
package mtm.lib.ui.button

interface ButtonController {
    enum class ButtonState { IDLE, LOADING, REVEAL }

    interface ButtonListener

    fun reveal()

    fun showLoading(progressAnim: String? = null)

    fun reset()
}
