package mtm.feature.swipe_refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull-to-refresh layout that also loads more when its list is scrolled past its end: pulling
 * down at the top calls the refresh listener, scrolling on at the bottom calls the load listener
 * (while loading is enabled and no load is running).
 */
open class RefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var loadEnabled = true
    private var loading = false
    private var onLoad: (() -> Unit)? = null

    fun setLoadEnable(enabled: Boolean) {
        loadEnabled = enabled
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    fun setOnLoadListener(listener: () -> Unit) {
        onLoad = listener
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        // Scroll that the list could not take at its end asks for more.
        if (dyUnconsumed > 0 && loadEnabled && !loading && !isRefreshing) {
            onLoad?.let {
                loading = true
                it()
            }
        }
    }
}
