/*
 * Shows a five-segment password strength meter with a label. It inflates its own binding and keeps
 * the five segment views in order in `indicators`. A caller turns a numeric score into a level
 * with `Strength.forStrength`, then passes a non-null level to `updateStrength`. That call tints
 * the leading segments in the level's colour and sets the matching text.
 */
package nl.elmeno.tmobile.my.password

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.Colors
import androidx.core.content.ContextCompat
import unnamed.PasswordStrengthBinding
import unnamed.Strings

class PasswordStrengthView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PasswordStrengthBinding.inflate(LayoutInflater.from(context), this, true)
    private val indicators = listOf(
            binding.firstIndicator,
            binding.secondIndicator,
            binding.thirdIndicator,
            binding.fourthIndicator,
            binding.fifthIndicator
    )

    enum class Strength(val colourRes: Int, val numberColoured: Int, val textMessage: Int) {
        WEAK(Colors.strengthWeak, 2, Strings.passwordStrengthWeak),
        MEDIUM(Colors.strengthMedium, 3, Strings.passwordStrengthMedium),
        STRONG(Colors.strengthStrong, 5, Strings.passwordStrengthStrong);

        companion object {
            /**
             * Only scores 3, 4 and 5 map to a level. Any other score, such as 2 or 6, gives null,
             * which callers must handle before calling `updateStrength`.
             */
            fun forStrength(strength: Int) = when (strength) {
                3 -> WEAK
                4 -> MEDIUM
                5 -> STRONG
                else -> null
            }
        }
    }

    fun updateStrength(state: Strength) {
        // Segment i (0-based) is tinted when i + 1 <= numberColoured. For MEDIUM (3), indices 0 to
        // 2 are tinted and indices 3 and 4 are cleared.
        indicators.forEachIndexed { i, it ->
            if (i + 1 <= state.numberColoured) {
                it.setColorFilter(ContextCompat.getColor(context, state.colourRes), PorterDuff.Mode.SRC_IN)
            } else {
                // Clearing is needed because a segment may still carry a tint from an earlier,
                // stronger level.
                it.clearColorFilter()
            }
        }

        binding.strengthText.setText(state.textMessage)
    }
}
