package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Receive callbacks for general View behaviors.
 */
object BindingCallbacks : BindingCallback<Any, ViewDataBinding> {
    /** The one instance, under the names the screens list it by. */
    @JvmStatic
    val instance: BindingCallbacks get() = this

    @JvmStatic
    val BINDER: BindingCallbacks get() = this

    /**
     * showView and hideView do nothing, so creating and binding leave the root view unchanged.
     */
    override fun onCreated(delegate: Any, binding: ViewDataBinding) {
        showView(binding.root)
    }

    override fun onBound(delegate: Any, binding: ViewDataBinding) {
        hideView(binding.root)
    }

    /** No-op. */
    @JvmStatic
    fun showView(view: View) {
    }

    /** No-op. */
    @JvmStatic
    fun hideView(view: View) {
    }
}
