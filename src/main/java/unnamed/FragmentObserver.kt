package unnamed

import androidx.databinding.ViewDataBinding

/**
 * Follows the lifecycle of a BaseFragment, getting its host and its binding at each step.
 */
interface FragmentObserver<in FD, in D : ViewDataBinding> {
    fun onStart(host: FD, binding: D)

    fun onResume(host: FD, binding: D)

    fun onPause(host: FD, binding: D)

    fun onStop(host: FD, binding: D)
}
