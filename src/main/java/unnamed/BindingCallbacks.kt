package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Receive callbacks for general View behaviors. Screens hand it to their base fragment as a
 * lifecycle observer: it hears of the screen being created (started) and bound (resumed).
 */
object BindingCallbacks : FragmentObserver<Any?, ViewDataBinding> {
    /** The one instance, under the names the screens read it by. */
    @JvmStatic
    val instance: BindingCallbacks get() = this

    @JvmStatic
    val BINDER: BindingCallbacks get() = this

    /**
     * showView and hideView do nothing, so creating and binding leave the root view unchanged.
     */
    fun onCreated(delegate: Any?, binding: ViewDataBinding) {
        showView(binding.root)
    }

    fun onBound(delegate: Any?, binding: ViewDataBinding) {
        hideView(binding.root)
    }

    override fun onStart(host: Any?, binding: ViewDataBinding) = onCreated(host, binding)

    override fun onResume(host: Any?, binding: ViewDataBinding) = onBound(host, binding)

    override fun onPause(host: Any?, binding: ViewDataBinding) {}

    override fun onStop(host: Any?, binding: ViewDataBinding) {}

    /** No-op. */
    @JvmStatic
    fun showView(view: View) {
    }

    /** No-op. */
    @JvmStatic
    fun hideView(view: View) {
    }
}
