/*
 * Reports the WebView's own vertical scrolling to a nested-scrolling parent, but only the part of
 * each move that lies between the top of the page and a configured collapsed height.
 * onScrollChanged turns each position change into a clipped delta, opens a vertical nested scroll,
 * and dispatches a pre-scroll and then a scroll through NestedScrollingChildHelper, which every
 * NestedScrollingChild override delegates to. Around each dispatch it pushes true and then false
 * into a subject. Once 50 ms pass with no further values, the trailing false reaches
 * stopNestedScroll on the main thread, so the nested scroll closes only when scrolling goes quiet.
 */
package nl.elmeno.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import unnamed.AttributeIdTable

/**
 * Enables a WebView to take part in parent-scrolling
 */
class ExitUntilCollapsedWebView @JvmOverloads constructor(
        context: Context
        , attrs: AttributeSet? = null
        , defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr), NestedScrollingChild {

    /**
     * Reused output buffer for dispatchNestedPreScroll; the helper writes the parent's consumed x
     * and y into it, and index 1 holds the vertical pixels the parent took.
     */
    private val scrollConsumed = IntArray(2)
    /**
     * Keeps the parent found by startNestedScroll and the enabled flag for all the
     * nested-scrolling overrides below.
     */
    private val childHelper = NestedScrollingChildHelper(this)

    /** Height at which the view is collapsed */
    private var collapsedHeight: Int = 0

    /** This pipeline detects scroll-start & scroll-stop transitions. */
    private var scrollSubject = PublishSubject.create<Boolean>()

    /**
     * Runs after the property initializers above, so childHelper and scrollSubject already exist
     * when init needs them.
     */
    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Goes through the overridden setter into childHelper; the helper's dispatch calls do
        // nothing while it is disabled.
        isNestedScrollingEnabled = true
        readAttributes(context, attrs)
        subscribeScrollEvents()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // The dimension comes back in pixels and is rounded. With no attribute it stays 0, and
        // then the first branch of onScrollChanged always applies, so only a move to a negative
        // top would give a nonzero delta.
        context.obtainStyledAttributes(attrs, AttributeIdTable.ExitUntilCollapsedWebView, 0, 0)
                .run {
                    try {
                        // Use dimen for collapsedHeight
                        collapsedHeight = getDimension(AttributeIdTable.ExitUntilCollapsedWebView_collapsedHeight, 0f).roundToInt()
                    } finally {
                        // Runs in finally so the typed array is returned even if reading the
                        // dimension throws.
                        recycle()
                    }
                }
    }

    /**
     * Replaces scrollSubject with a fresh subject and subscribes to it, dropping the Disposable.
     * The error handler calls this again, so a stream that errored is swapped for a working one
     * that later onNext calls reach.
     */
    @SuppressLint("RxLeakedSubscription")
    private fun subscribeScrollEvents() {
        scrollSubject = PublishSubject.create()
        scrollSubject.run {
            // A value passes only after 50 ms without another, and the filter drops true, so each
            // burst gives one stopNestedScroll. Example: dispatches at 0, 10 and 20 ms give a
            // single false at about 70 ms.
            debounce(50, TimeUnit.MILLISECONDS)
                    .filter { !it }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { FirebaseCrashlytics.getInstance().recordException(it) }
                    .subscribe(
                            { stopNestedScroll() }
                            // If a stream terminates (e.g. onError got called) we create a new subscription
                            , { subscribeScrollEvents() }
                    )
        }
    }

    /* Called when the webview scrolls itself. We interfere in this process and notify the parent so we stay in sync. */
    override fun onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        // Example with collapsedHeight 200: from 150 to 260 gives 200 - 150 = 50; from 250 to 180
        // gives 180 - 200 = -20; from 250 to 300 gives 0; from 100 to 60 gives -40.
        val deltaScrollY = when {
            /* Was collapsed: only report the part that moves back below the collapsed height */
            oldTop >= collapsedHeight -> if (top <= collapsedHeight) top - collapsedHeight else 0
            /* Not collapsed, scroll position increased */
            top > oldTop -> top.coerceAtMost(collapsedHeight) - oldTop
            /* Not collapsed, scroll position decreased */
            else -> top - oldTop
        }

        if (deltaScrollY != 0) {
            scrollSubject.onNext(true)
            startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            // The parent's vertical share is taken off first. A delta of 50 with 30 consumed
            // reports 30 consumed and 20 unconsumed.
            val remainder = if (dispatchNestedPreScroll(0, deltaScrollY, scrollConsumed, null))
                deltaScrollY - scrollConsumed[1]
            else
                deltaScrollY
            dispatchNestedScroll(0, scrollConsumed[1], 0, remainder, null)
            scrollSubject.onNext(false)
        }
        // The WebView's own handling runs only after the parent has been told of the move.
        super.onScrollChanged(left, top, oldLeft, oldTop)
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?): Boolean {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent()
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll()
    }
}
