/*
 * Loading view that fills its parent and centers a ProgressBar. showLoading makes the bar visible,
 * hideLoading and dismissLoading both hide it, and scroll callbacks are ignored.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import android.widget.RelativeLayout

class ProgressIndicatorView(context: Context, attrs: AttributeSet? = null) : ph4(context, attrs) {
    private val progressBar: ProgressBar = ProgressBar(context)

    init {
        val mParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        layoutParams = mParams
        addView(progressBar)
        val resources = context.resources
        // Sizes are in dp converted to pixels. At density 2.0 the bar is 60×60 px with a 20 px
        // right margin.
        val d = resources.displayMetrics.density
        val params = progressBar.layoutParams as LayoutParams
        params.height = (30 * d).toInt()
        params.width = (30 * d).toInt()
        params.addRule(CENTER_IN_PARENT)
        params.rightMargin = (10 * d).toInt()
        progressBar.layoutParams = params
    }

    override fun onScroll(percent: Float, verticalFraction: Float, horizontalFraction: Float) {
    }

    override fun hideLoading() {
        progressBar.visibility = GONE
    }

    override fun showLoading() {
        progressBar.visibility = VISIBLE
    }

    override fun dismissLoading() {
        progressBar.visibility = GONE
    }
}
