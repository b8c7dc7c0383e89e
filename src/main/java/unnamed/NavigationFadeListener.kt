/*
 * Collapses or restores a navigation bar and extra views when vertical scroll from a RecyclerView
 * or ListenableScrollView crosses an offset of 100. Both scroll callbacks feed onScrollOffset,
 * which chooses collapseViews or restoreViews based on isCollapsedState. On collapse the
 * navigation bar fades in and the extra views hide; restore does the reverse. ALPHA views fade,
 * while HEIGHT views scale and resize to heights captured by layout listeners set up in init.
 * animatingCount, kept by listeners on timed animations, blocks restores and non-immediate
 * collapses while those animations run.
 */
package unnamed

import android.animation.Animator
import android.util.SparseIntArray
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import nl.elmeno.tmobile.my.view.ListenableScrollView

class NavigationFadeListener private constructor(
    toolbarDelegate: ToolbarDelegate?,
    private val view: NavigationLayoutBinding,
    private val otherChangingViews: Map<TransformMode, List<View>?>
) : RecyclerView.OnScrollListener(), ListenableScrollView.OnScrollChangedListener {

    /**
     * Wraps the one list in an immutable one-entry map, so only the given mode is ever animated.
     */
    constructor(
        toolbarDelegate: ToolbarDelegate?,
        view: NavigationLayoutBinding,
        changedWhenCollapsed: List<View>?,
        mode: TransformMode
    ) : this(toolbarDelegate, view, Collections.singletonMap(mode, changedWhenCollapsed))

    constructor(
        toolbarDelegate: ToolbarDelegate?,
        view: NavigationLayoutBinding,
        transparentWhenCollapsed: List<View>?
    ) : this(toolbarDelegate, view, transparentWhenCollapsed, TransformMode.ALPHA)

    constructor(view: NavigationLayoutBinding, transparentWhenCollapsed: List<View>?) : this(
        null,
        view,
        transparentWhenCollapsed
    )

    /** Mapping between views to their actual height. Used to animate views using the height property. */
    private val childHeights = SparseIntArray(1)
    /**
     * Set only by collapseViews and restoreViews; onScrollOffset reads it so that each threshold
     * crossing triggers one transition.
     */
    var isCollapsedState = false
        private set

    /**
     * Every mode maps hidden to 0 and shown to 1, used as alpha or Y scale.
     */
    enum class TransformMode(
        private val hiddenValue: Float,
        private val shownValue: Float
    ) {
        ALPHA(0f, 1f), HEIGHT(0f, 1f);

        fun createAnimator(
            view: View,
            visible: Boolean,
            heightLookUp: SparseIntArray
        ): ViewPropertyAnimator {
            val value = if (visible) shownValue else hiddenValue
            val animator: ViewPropertyAnimator
            when (this) {
                HEIGHT -> {
                    // An id with no recorded height reads as 0 from SparseIntArray, so the view's
                    // height stays at 0 throughout.
                    val height = heightLookUp[view.id]
                    animator = view.animate().scaleY(value).setUpdateListener { valueAnimator ->
                        val fraction = if (visible) valueAnimator.animatedFraction
                        else (1.0 - valueAnimator.animatedFraction).toFloat()
                        // Height follows the fraction while showing and its complement while
                        // hiding: with 200 px recorded, fraction 0.25 gives 50 px when showing and
                        // 150 px when hiding.
                        ViewUtils.setHeight(view, (height * fraction).toInt())
                    }
                }

                else -> animator = view.animate().alpha(value)
            }

            return animator
        }
    }

    /** Number of animations that are currently running. */
    private var animatingCount = 0

    init {
        initHeightRecording()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val scrollOffset = recyclerView.computeVerticalScrollOffset()
        onScrollOffset(scrollOffset)
    }

    override fun onScrollChanged(l: Int, t: Int, oldL: Int, oldT: Int) {
        onScrollOffset(t)
    }

    /**
     * Only HEIGHT-mode views get layout listeners; heights come from later layout passes, so a
     * view that has never been laid out has no entry.
     */
    private fun initHeightRecording() {
        val views = otherChangingViews[TransformMode.HEIGHT]
        if (views.isNullOrEmpty()) {
            return
        }

        for (view in views) {
            view.addOnLayoutChangeListener { changedView, _, top, _, bottom, _, _, _, _ ->
                recordHeight(
                    changedView,
                    bottom - top
                )
            }
        }
    }

    // Keeps the largest height seen for each view
    private fun recordHeight(view: View, height: Int) {
        // -1 marks a view not yet recorded, so even a first height of 0 is stored.
        val currentHeight = childHeights[view.id, -1]
        if (currentHeight == -1 || height > currentHeight) {
            childHeights.put(view.id, height)
        }
    }

    private fun animateTransition(
        mode: TransformMode,
        view: View,
        visible: Boolean,
        duration: Long
    ) {
        var animator = mode.createAnimator(view, visible, childHeights)
        // With duration 0 this method sets neither a duration nor a listener, so such animations
        // are not counted in animatingCount.
        if (duration > 0) {
            animator = animator.setDuration(duration)
            animator.setListener(object : Animator.AnimatorListener {
                // Ensures the counter drops once per started animation, since a cancel is also
                // followed by an end callback.
                private var running = false

                override fun onAnimationStart(animation: Animator) {
                    running = true
                    animatingCount++
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (running) {
                        running = false
                        animatingCount--
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    if (running) {
                        running = false
                        animatingCount--
                    }
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing
                }
            })
        }

        animator.start()
    }

    private fun animateViews(
        mode: TransformMode, views: List<View>?, visible: Boolean, duration: Long
    ) {
        if (views.isNullOrEmpty()) {
            return
        }

        for (view in views) {
            animateTransition(mode, view, visible, duration)
        }
    }

    /** Restores the views to their visible depending on transform mode preference. */
    private fun restoreViews() {
        // Skipped while timed animations run; isCollapsedState stays true, so the next scroll
        // event at offset 100 or less tries again.
        if (animatingCount > 0) {
            return
        }
        // The navigation bar fades out over 200 ms, while the other views return over 300 ms.
        val restoreDuration = 200L
        animateTransition(
            TransformMode.ALPHA, view.navigationBar, false, restoreDuration
        )
        for (mode in otherChangingViews.keys) {
            animateViews(mode, otherChangingViews[mode], true, 300L)
        }
        isCollapsedState = false
    }

    private fun onScrollOffset(scrollOffset: Int) {
        // Offset 150 while expanded collapses the views; offset 80 while collapsed restores them;
        // exactly 100 counts as the restored side.
        if (scrollOffset > 100 && !isCollapsedState) {
            collapseViews(false)
        } else if (scrollOffset <= 100 && isCollapsedState) {
            restoreViews()
        }
    }

    fun collapseViews(immediate: Boolean) {
        // An immediate collapse skips this check and runs even while timed animations are in
        // progress.
        if (animatingCount > 0 && !immediate) {
            return
        }

        val duration = if (immediate) 0L else 300L
        animateTransition(
            TransformMode.ALPHA, view.navigationBar, true, duration
        )
        for (mode in otherChangingViews.keys) {
            animateViews(mode, otherChangingViews[mode], false, duration)
        }
        isCollapsedState = true
    }

    companion object
}
