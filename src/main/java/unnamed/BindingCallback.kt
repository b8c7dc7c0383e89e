package unnamed

import androidx.databinding.ViewDataBinding

/**
 * Callbacks on a screen's binding. A screen lists it among its page modules (lifecycle observers):
 * it hears of the binding being created when the screen starts and bound when it resumes.
 */
interface BindingCallback<in FD, in D : ViewDataBinding> : FragmentObserver<FD, D> {
    fun onCreated(delegate: FD, binding: D)

    fun onBound(delegate: FD, binding: D)

    override fun onStart(host: FD, binding: D) = onCreated(host, binding)

    override fun onResume(host: FD, binding: D) = onBound(host, binding)

    override fun onPause(host: FD, binding: D) {}

    override fun onStop(host: FD, binding: D) {}
}
