/*
 * Scrolls one image upward without end by stacking two copies of it in a frame. The constructor
 * inflates the layout, loads the optional image attribute into both image views and builds a
 * linear animator from 0 to 1 that repeats forever. The animator runs only while the view is
 * attached to a window. On each frame the companion function moves both copies up by the same
 * fraction of the image height, keeping the second copy exactly one height below the first.
 */
package nl.elmeno.tmobile.my.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import java.util.concurrent.TimeUnit
import unnamed.AttributeIdTable
import androidx.core.content.ContextCompat
import unnamed.IdRes
import unnamed.LayoutIds

class InfiniteImageSlideAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val backgroundOne: ImageView
    val backgroundTwo: ImageView
    /**
     * Built once in the constructor and shared by the attach and detach callbacks, so one animator
     * serves the view's whole life.
     */
    private val slideAnimator: ValueAnimator

    init {
        LayoutInflater.from(context).inflate(LayoutIds.infiniteImageSlide, this, true)
        backgroundOne = findViewById(IdRes.backgroundOne)
        backgroundTwo = findViewById(IdRes.backgroundTwo)
        context.obtainStyledAttributes(attrs, AttributeIdTable.InfiniteImageSlideAnimationViewStyleable, 0, 0).run {
            val imageSource = getResourceId(AttributeIdTable.imageSrc, 0)
            // A resource id of 0 means the attribute was not set, so both image views keep
            // whatever the layout gave them.
            if (imageSource != 0) {
                val image = ContextCompat.getDrawable(context, imageSource)
                backgroundOne.setImageDrawable(image)
                backgroundTwo.setImageDrawable(image)
            }
            recycle()
        }

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        // One pass of 135 seconds moves the images up by one full image height; the slow linear
        // rate gives a steady crawl.
        animator.duration = TimeUnit.SECONDS.toMillis(135)
        // The listener calls the companion function with this view, so each frame reads the
        // current image height.
        animator.addUpdateListener { updateSlidePosition(this, it) }
        slideAnimator = animator
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starting on attach and cancelling on detach keeps frame updates running only while the
        // view is in a window.
        slideAnimator.start()
    }

    override fun onDetachedFromWindow() {
        slideAnimator.cancel()
        super.onDetachedFromWindow()
    }

    companion object {

        // Shifts both images up by the animated fraction of their height, the second one right below the first
        private fun updateSlidePosition(
            slideView: InfiniteImageSlideAnimationView,
            animation: ValueAnimator
        ) {
            val value = animation.animatedValue as Float
            val height = slideView.backgroundOne.height
            // Example: height 400 and value 0.25 give offset -100, with the second copy at 300; at
            // value 1 the copies sit at -400 and 0, the same layout the frame shows when the value
            // restarts at 0.
            val offset = -1f * value * height
            slideView.backgroundOne.translationY = offset
            slideView.backgroundTwo.translationY = offset + height
        }
    }
}
