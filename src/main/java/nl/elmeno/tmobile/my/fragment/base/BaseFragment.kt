/*
 * Base for data-bound screens that inflate through LayoutFragment, take the generated binding from
 * the root view and pass lifecycle callbacks on to a list of observers. Subscriptions are kept in
 * two containers that are cleared in onPause and onStop, after the observers have run and before
 * the superclass call. Tracking, storage, logging and orchestrator events are delegated to the
 * host, which is the context or activity cast to FD. The binding and root view exist only after
 * onCreateView, and the lifecycle overrides that pass binding depend on it having run.
 */
package nl.elmeno.tmobile.my.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.orchestrator.OrchestratorEvent
import androidx.databinding.DataBindingUtil
import unnamed.CapiSession
import unnamed.FragmentObserver
import unnamed.LayoutFragment
import unnamed.LocaleManager
import unnamed.Model
import unnamed.ModelProvider

abstract class BaseFragment<FD : ModelProvider, D : ViewDataBinding> : LayoutFragment() {
    private lateinit var rootView: View
    open lateinit var binding: D
    private var progressView: View? = null

    /** The binding of this fragment's layout, as the binding property holds it. */
    fun binding(): D = binding
    /**
     * Subscriptions added here live until the next onPause, and those in stopDisposables until the
     * next onStop. clear leaves each container usable for the next resume or start.
     */
    val pauseDisposables = CompositeDisposable()
    val stopDisposables = CompositeDisposable()

    /**
     * The view models are RxJava 2 while the fragment's disposables are RxJava 3: an RxJava 2
     * subscription added here is disposed when the RxJava 3 container clears it.
     */
    operator fun CompositeDisposable.plusAssign(disposable: io.reactivex.disposables.Disposable) {
        add(disposable)
    }

    fun CompositeDisposable.add(disposable: io.reactivex.disposables.Disposable): Boolean =
        add(Disposable.fromAction { disposable.dispose() })
    abstract val screenName: String?
    open val lifecycleObservers : List<FragmentObserver<FD, D>> = emptyList()
    val services : Model get() = LocaleManager.model
    /**
     * Set through setFirstLaunch. While it is true, onResume still sets the screen name but skips
     * trackScreen.
     */
    private var firstLaunch: Boolean = false
    /**
     * Throws NullPointerException when the model holds no session.
     */
    val session: CapiSession get() = services.session!!

    /**
     * This prefers context and falls back to activity. The cast throws if both are null or the
     * object does not implement FD. Its getter has a name of its own: under Fragment's final
     * getHost() the bridges that javac writes into the Java screens would fail to load.
     */
    @get:JvmName("getScreenHost")
    val host: FD get() = (if (context != null) context else activity) as FD

    /**
     * Returns an empty string instead of calling getString when the fragment has no context.
     */
    fun getStringOrEmpty(id: Int) = if (context != null) getString(id) else ""

    open fun hideKeyboard() {
        val host = activity?:return
        // Does nothing when there is no activity or the service is not an InputMethodManager.
        val im = host.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?:return
        im.hideSoftInputFromWindow(host.window.decorView.windowToken, 0)
    }

    override fun onPause() {
        lifecycleObservers.forEach { observer -> observer.onPause(host, binding) }
        pauseDisposables.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        hideProgress()
        // A null screenName still reaches trackScreen, while setScreenName skips it.
        screenName.also {
            setScreenName(it)
            if (!firstLaunch) {
                trackScreen(it)
            }
        }
        lifecycleObservers.forEach { observer -> observer.onResume(host, binding) }
    }

    override fun onStart() {
        super.onStart()
        lifecycleObservers.forEach { observer -> observer.onStart(host, binding) }
    }

    override fun onStop() {
        lifecycleObservers.forEach { observer -> observer.onStop(host, binding) }
        stopDisposables.clear()
        super.onStop()
    }

    fun forwardEvent(event: OrchestratorEvent, m: ElriFenViewModel?) {
        host.onOrchestratorEvent(event, m)
    }

    fun storeValue(key: String, value: String?) {
        host.storeValue(key, value)
    }

    fun trackScreen(screenName: String?) {
        host.trackScreen(screenName)
    }

    fun logEvent(name: String?, bundle: Bundle?) {
        if (name != null) {
            host.logEvent(name, bundle)
        }
    }

    fun setScreenName(screenName: String?) {
        if (screenName != null) {
            host.setScreenName(screenName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super inflates the layout, and a null view stops creation with a RuntimeException.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)?: throw RuntimeException("Error inflating view")
        this.rootView = rootView
        // The layout must be a data binding layout. getBinding returns null otherwise, and this
        // throws.
        binding = (DataBindingUtil.getBinding<ViewDataBinding>(rootView)?: throw RuntimeException("Error initializing databinding")) as D
        // The progress view is optional: showProgress and hideProgress do nothing on layouts
        // without android.R.id.progress.
        progressView = rootView.findViewById(android.R.id.progress)
        return this.rootView
    }

    open fun showProgress() {
        progressView?.visibility = View.VISIBLE
    }

    open fun hideProgress() {
        progressView?.visibility = View.GONE
    }

    fun setFirstLaunch(firstLaunch: Boolean) {
        this.firstLaunch = firstLaunch
    }

    /**
     * Falls back to the root view kept by onCreateView. Before that, reading rootView throws
     * because it is lateinit.
     */
    override fun getView(): View = super.getView() ?: rootView
}
