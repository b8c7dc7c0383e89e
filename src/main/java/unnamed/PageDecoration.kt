package unnamed

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

/** The look a screen asks for while it is shown. */
object PageTheme {
    enum class Variant { Default, Highlight }
}

/**
 * Colours the status bar of the screen's activity in the variant's colour while the screen is
 * started, and puts the earlier colour back when it stops.
 */
class PageDecoration(private val variant: PageTheme.Variant) : FragmentObserver<Any?, ViewDataBinding> {
    private var previousColor: Int? = null

    override fun onStart(host: Any?, binding: ViewDataBinding) {
        val activity = host as? Activity ?: return
        if (variant == PageTheme.Variant.Highlight) {
            previousColor = activity.window.statusBarColor
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.highlight)
        }
    }

    override fun onResume(host: Any?, binding: ViewDataBinding) {}

    override fun onPause(host: Any?, binding: ViewDataBinding) {}

    override fun onStop(host: Any?, binding: ViewDataBinding) {
        val activity = host as? Activity ?: return
        previousColor?.let { activity.window.statusBarColor = it }
        previousColor = null
    }
}
