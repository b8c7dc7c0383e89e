/*
 * EditText that merges caller-supplied drawable states into its own, so state-list backgrounds can
 * react to them. Assigning extraStates rebuilds the drawable state at once.
 */
package mtm.lib.ui.inputfield

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

open class StateEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    var extraStates: IntArray? = intArrayOf()
        set(value) {
            field = value
            refreshDrawableState()
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // may still be null while the super constructor builds the first drawable state
        val extras = extraStates
        // Null or empty extras return the base state unchanged; otherwise slots are reserved so
        // mergeDrawableStates can append the extras.
        return if (extras != null && extras.isNotEmpty()) {
            val drawableState = super.onCreateDrawableState(extraSpace + extras.size)
            View.mergeDrawableStates(drawableState, extras)
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }
}
