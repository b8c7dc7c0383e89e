package unnamed

/**
 * Callbacks for [LifecycleObserver] with empty default implementations, so that only the
 * needed ones have to be overridden.
 */
interface DefaultLifecycleObserver : LifecycleObserver {

    /**
     * Like every method here, k, u and y do nothing unless overridden.
     */
    fun k(owner: LifecycleOwner) {}

    fun onStart(owner: LifecycleOwner) {}

    fun u(owner: LifecycleOwner) {}

    fun y(owner: LifecycleOwner) {}

    fun onStop(owner: LifecycleOwner) {}

    fun onDestroy(owner: LifecycleOwner) {}
}
