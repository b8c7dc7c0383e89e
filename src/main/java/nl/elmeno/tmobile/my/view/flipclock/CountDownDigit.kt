/*
 * Draws a single flip-clock digit as four stacked halves: front and back, upper and lower, each
 * holding its own text view. A value change first puts the new text on the back upper half. The
 * front upper half then rotates away over half the duration. Next, the front halves take the new
 * text and the front lower half rotates into view. Finally, the back lower half is updated. Size,
 * text and background setters apply to every half at once.
 */
package nl.elmeno.tmobile.my.view.flipclock

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import unnamed.ViewCountdownClockDigitBinding

class CountDownDigit(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var binding: ViewCountdownClockDigitBinding =
        ViewCountdownClockDigitBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Listed in the same order as textViews, so index i in one array matches index i in the other.
     */
    private val layouts = arrayOf(binding.frontUpper, binding.frontLower, binding.backUpper, binding.backLower)
    private val textViews = arrayOf<TextView>(
        binding.frontUpperText,
        binding.frontLowerText,
        binding.backUpperText,
        binding.backLowerText
    )
    private val transparentColor: Int = Color.parseColor("#00000000")
    /**
     * The default is 600 ms, and each of the two flip stages gets half of it.
     */
    private var animationDuration: Long = 600L


    init {
        // Measuring with zero specs (UNSPECIFIED) gives the text views a measured size before the
        // first layout pass.
        textViews.forEach { it.measure(0, 0) }
    }

    private val halfOfAnimationDuration: Long
        get() = animationDuration / 2

    fun setDigitSize(digitHeight: Int, digitWidth: Int) {
        layouts.forEach {
            val lp = it.layoutParams
            lp.height = digitHeight
            lp.width = digitWidth
            it.layoutParams = lp
        }
        // Only the divider's width is changed, and its params are changed in place without being
        // reassigned.
        binding.digitDivider.layoutParams.width = digitWidth
    }

    private fun setNewText(text: String) {
        binding.frontUpper.clearAnimation()
        binding.frontLower.clearAnimation()
        // All four halves get the same text, so the digit jumps straight to the new value with no
        // flip.
        textViews.forEach { it.text = text }
    }

    fun setDigitText(text: String, animate: Boolean) {
        if (animate) {
            animateTextChange(text)
        } else {
            setNewText(text)
        }
    }

    fun animateTextChange(text: String) {
        // The back upper half holds the target of the most recent request, so asking for the same
        // value again is ignored, even while a flip is still running.
        if (binding.backUpperText.text == text) {
            return
        }

        binding.frontUpper.clearAnimation()
        binding.frontLower.clearAnimation()
        binding.backUpperText.text = text
        // Both halves hinge on the shared edge. The X pivot is the front upper half's right edge
        // minus half its width, so left 0 and right 100 give a pivot of 50.
        binding.frontUpper.pivotY = binding.frontUpper.bottom.toFloat()
        binding.frontLower.pivotY = binding.frontUpper.top.toFloat()
        val width = binding.frontUpper.right - binding.frontUpper.left
        binding.frontUpper.pivotX = (binding.frontUpper.right - width / 2).toFloat()
        binding.frontLower.pivotX = (binding.frontUpper.right - width / 2).toFloat()

        // The first stage accelerates until the upper half is edge-on at -90 degrees, and only
        // then chains into the second stage.
        binding.frontUpper.animate().setDuration(halfOfAnimationDuration).rotationX(-90f)
            .setInterpolator(AccelerateInterpolator()).withEndAction { startFlipAnimation() }
            .start()
    }

    fun setAnimationDuration(animationDuration: Long) {
        this.animationDuration = animationDuration
    }

    fun setBottomDrawable(drawable: Drawable?) {
        // A null drawable falls back to a transparent background, and both lower halves always get
        // the same background.
        val drawable = drawable ?: ColorDrawable(transparentColor)
        binding.frontLower.background = drawable
        binding.backLower.background = drawable
    }

    fun setDigitTextSize(unit: Int, size: Float) {
        textViews.forEach { it.setTextSize(unit, size) }
    }

    fun setTextColor(color: Int) {
        val color = if (color == 0) transparentColor else color
        textViews.forEach { it.setTextColor(color) }
    }

    fun setTopDrawable(drawable: Drawable?) {
        val drawable = drawable ?: ColorDrawable(transparentColor)
        binding.frontUpper.background = drawable
        binding.backUpper.background = drawable
    }

    fun getDivider(): View {
        return binding.digitDivider
    }

    private fun startFlipAnimation() {
        // At the edge-on moment the front upper half takes the new text and snaps flat again. The
        // front lower half starts edge-on at 90 degrees and decelerates down to 0.
        binding.frontUpperText.text = binding.backUpperText.text
        binding.frontUpper.rotationX = 0f
        binding.frontLower.rotationX = 90f
        binding.frontLowerText.text = binding.backUpperText.text
        binding.frontLower.animate().setDuration(halfOfAnimationDuration).rotationX(0f)
            .setInterpolator(DecelerateInterpolator()).withEndAction { finishFlip() }.start()
    }

    private fun finishFlip() {
        // The back lower half is updated last, once the front lower half lies flat over it.
        binding.backLowerText.text = binding.frontLowerText.text
    }
}
