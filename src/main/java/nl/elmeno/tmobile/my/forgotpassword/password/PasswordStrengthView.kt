/*
 * Shows five bar images and a text label that together display a password strength. The first init
 * block inflates the layout before the bar fields are initialised, and this order matters because
 * Kotlin runs initialisers and init blocks in the order they are declared. Strength ties a numeric
 * score to a colour, a number of bars to tint and a message, and updateStrength tints that many
 * bars from the left while clearing the rest.
 */
package nl.elmeno.tmobile.my.forgotpassword.password

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import unnamed.ColorIds
import androidx.core.content.ContextCompat
import unnamed.LayoutIds
import unnamed.PasswordStringIds
import unnamed.ViewIds

/**
 * A view showing the strength of the password entered.
 */
class PasswordStrengthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Inflate before the bars below are looked up
    init {
        View.inflate(context, LayoutIds.passwordStrengthView, this)
    }

    private val bars: List<ImageView>

    private val first: ImageView = findViewById<ImageView>(ViewIds.strengthBar1)

    private val second: ImageView = findViewById<ImageView>(ViewIds.strengthBar2)

    private val third: ImageView = findViewById<ImageView>(ViewIds.strengthBar3)

    private val fourth: ImageView = findViewById<ImageView>(ViewIds.strengthBar4)

    private val fifth: ImageView = findViewById(ViewIds.strengthBar5)

    enum class Strength(val colourRes: Int, val numberColoured: Int, val textMessage: Int) {
        /**
         * Strength of a weak password
         */
        WEAK(ColorIds.strengthWeak, 2, PasswordStringIds.strengthWeak),

        /**
         * Strength of a medium password
         */
        MEDIUM(ColorIds.strengthMedium, 3, PasswordStringIds.strengthMedium),

        /**
         * Strength of a strong password
         */
        STRONG(ColorIds.strengthStrong, 5, PasswordStringIds.strengthStrong);

        companion object {
            /**
             * Scores 3, 4 and 5 map to WEAK, MEDIUM and STRONG; any other score, such as 2 or 6,
             * gives null, which callers must handle.
             */
            fun fromStrength(strength: Int): Strength? {
                if (strength == 3) {
                    return WEAK
                }
                if (strength == 4) {
                    return MEDIUM
                }
                return if (strength != 5) null else STRONG
            }
        }
    }

    init {
        // List order sets the fill direction: index 0 is strengthBar1, so tinting always starts
        // from the first bar.
        bars = listOf(first, second, third, fourth, fifth)
    }

    fun updateStrength(state: Strength) {
        bars.forEachIndexed { i, next ->
            val barNumber: Int = i + 1
            // Bars are counted from one, so MEDIUM with numberColoured 3 tints indices 0 to 2 and
            // clears indices 3 and 4.
            if (barNumber <= state.numberColoured) {
                next.setColorFilter(
                    ContextCompat.getColor(context, state.colourRes),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                // The same bars are reused on every call, so going from STRONG to WEAK must remove
                // the tint from bars three to five.
                next.clearColorFilter()
            }
        }
        // The label is looked up on each call rather than kept in a field.
        val textView: TextView = findViewById(ViewIds.strengthText)
        textView.setText(state.textMessage)
    }
}
