/*
 * Shows the more menu as a vertical list whose items come from a MoreItemsBuilder, with state
 * loaded on each resume from the session's resources through a MoreResourceLoader. Load results go
 * through applyState, which adds the session user and the watch debug flag, and then into
 * renderState, which keeps the last state in currentState and rebuilds the adapter's items. Item
 * taps and builder callbacks both reach pageSelectListener, which navigates through the main
 * activity's navigator, dismisses the watch helper, or opens the watch token dialog. The watch
 * helper exists only when remote config enables it, and it re-renders currentState with a new
 * debug flag.
 */
package mtm.feature.more.more_menu

import unnamed.PageModule
import unnamed.PageContext
import androidx.databinding.ViewDataBinding
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.perf.FirebasePerformance
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.abs
import nl.elmeno.tmobile.my.R
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AnalyticsTracker
import unnamed.BindingCallbacks
import unnamed.BindingItem
import unnamed.ClickTracker
import unnamed.DI
import unnamed.CrashlyticsLogger
import unnamed.Destination
import unnamed.DestinationWithAnalyticsItem
import unnamed.FragmentMoreBinding
import unnamed.DashboardDestination
import unnamed.ItemAdapter
import unnamed.LocaleManager
import unnamed.MoreDestination
import unnamed.MoreMenuInfo
import unnamed.AccountListDestination
import unnamed.SubscriptionDestination
import unnamed.WatchStatusHelper
import unnamed.WatchUtil
import unnamed.applyInsetsPadding
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import nl.elmeno.tmobile.my.fragment.main.base.requireMainActivity

class MoreFragment : BaseMainFragment<FragmentMoreBinding>() {

    private val screenTracker: AnalyticsTracker.PageLogger =
        DI.injector().createPageLogger(MoreFragment::class.java)
    /**
     * Records the analyticsArgs of a tapped DestinationWithAnalyticsItem before it navigates.
     */
    private val actionDispatcher: ClickTracker = DI.injector().createReporter(MoreFragment::class.java)

    /**
     * Supplies the list items, the optional decoration and the flag that decides whether the
     * adapter handles taps itself.
     */
    private val itemBuilder: MoreItemsBuilder = MoreItemsBuilder.createBuilder()

    /**
     * The lambda reads pageSelectListener only when a tap happens, after construction, so its
     * later declaration is fine.
     */
    private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
        // When the builder is not enabled, no adapter listener is set here, and taps reach
        // pageSelectListener only through the callback passed to buildItems.
        if (itemBuilder.isEnabled()) {
            listener = { item, _, _ ->
                if (item is Destination) {
                    pageSelectListener.invoke(item)
                }
                if (item is DestinationWithAnalyticsItem) {
                    // Subscription destinations notify the main activity before the tap is tracked
                    // and navigation happens.
                    if (item.destination is SubscriptionDestination) {
                        mainActivity?.onSubscriptionSelected()
                    }
                    actionDispatcher.track(item.analyticsArgs)
                    pageSelectListener.invoke(item.destination)
                }
            }
        }
    }

    /**
     * Stays null when remote config turns the watch off or there was no context at view creation,
     * and then MoreDestination always navigates.
     */
    private var watchStatusHelper: WatchStatusHelper? = null

    /**
     * May be null, and it is added to the list only when present.
     */
    private val itemDecoration = itemBuilder.createItemDecoration()
    /**
     * Holds the last rendered state, so the watch helper can re-render with a new debug flag
     * without reloading.
     */
    private var currentState: MoreMenuInfo? = null
    /**
     * Holds the watch token read and is cleared with the view.
     */
    private val tokenDisposables = CompositeDisposable()

    /**
     * While a watch helper exists, a MoreDestination only dismisses it and does not navigate. A
     * AccountListDestination opens the token dialog and still navigates.
     */
    private val pageSelectListener: (Destination) -> Unit = { page ->
        if (page is MoreDestination && watchStatusHelper != null) {
            watchStatusHelper?.dismiss()
        } else {
            if (page is AccountListDestination) showTokenOptionsDialog()
            // When mainActivity or its navigator is null, the safe calls skip navigation.
            mainActivity?.navigator?.navigate(page, false)
        }
    }

    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Both

    override val resultType: BaseMainFragment.ResultType = BaseMainFragment.ResultType.MORE

    override val layoutId: Int = R.layout.fragment_more

    /**
     * Uses the same literal as the performance trace started in onResume.
     */
    override val screenName: String
        get() = "meer"

    /**
     * Goes to DashboardDestination and ignores which view was clicked.
     */
    private val moreClickListener = View.OnClickListener {
        onMoreClicked(it)
    }

    private fun onMoreClicked(view: View) {
        requireMainActivity().navigator.navigate(DashboardDestination)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The setup block runs only when super returns a view, and the watch helper is created
        // here because it needs the context.
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(this@MoreFragment.context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
            itemDecoration?.let(binding.recyclerView::addItemDecoration)
            // Keeps up to 20 off-screen item views so they are reused without rebinding.
            binding.recyclerView.setItemViewCacheSize(20)
            binding.collapsingToolbar.title = getHeaderTitleText()
            initWatchStatusHelper()
            setupAppBarListener()

            (binding.coordinatorLayout as CoordinatorLayout).applyInsetsPadding(binding.toolbar)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose leaves the container usable when this fragment instance
        // creates its view again.
        tokenDisposables.clear()
    }

    override fun onPause() {
        super.onPause()
        // A failure in the activity callback is logged to Crashlytics instead of being rethrown
        // out of onPause.
        try {
            mainActivity?.onMoreMenuPaused()
        } catch (e: Exception) {
            CrashlyticsLogger.logError("More", "", e)
        }
    }

    override fun onResume() {
        // The trace covers only starting the load, because the results arrive asynchronously after
        // trace.stop.
        val trace = FirebasePerformance.startTrace("meer")
        super.onResume()

        screenTracker.trackPageView()

        // Without a session nothing loads and the list keeps its earlier items.
        if (capiSession() != null) {
            update()
        }

        trace.stop()
    }

    private fun applyState(info: MoreMenuInfo) {
        // Skips rendering when detached. Otherwise it replaces user with the current session user
        // and debug with the helper's flag. For example, loaded info with debug false while the
        // helper reports true renders with debug true.
        if (activity == null) return
        val user = capiSession()?.user
        val debug = watchStatusHelper?.isDebug ?: false
        renderState(info.copy(user = user, debug = debug))
    }

    private fun renderState(value: MoreMenuInfo?) {
        currentState = value
        // With no context it stores the value but leaves the list unchanged. A null value also
        // only resets currentState.
        val res = context?.resources ?: return

        value?.let {
            val items = itemBuilder.buildItems(it, pageSelectListener)
            adapter.setItems(items)
        }
    }

    private fun initWatchStatusHelper() {
        val isWatchEnabled = LocaleManager.model.remoteConfig().isWatchEnabled
        // The callback receives the new debug flag. If no state has loaded yet, currentState is
        // null and nothing is rebuilt.
        if (isWatchEnabled) watchStatusHelper = context?.let {
            WatchStatusHelper(it) {
                renderState(currentState?.copy(debug = it))
            }
        }
    }

    private fun showTokenOptionsDialog() {
        activity?.let { activity ->
            AlertDialog.Builder(activity)
                .setTitle(R.string.more_token_options)
                .setItems(arrayOf("Send current token", "Show watch token", "Delete watch token")) { dialog: DialogInterface, option: Int ->
                    onTokenOptionSelected(dialog, option)
                }
                .show()
        }
    }

    private fun onTokenOptionSelected(dialog: DialogInterface, option: Int) {
        // A new WatchUtil per choice. Each action runs on the io scheduler and reports its result
        // as a toast on the main thread.
        val watchUtil = WatchUtil(activity, LocaleManager.model)
        when (option) {
            0 -> {
                watchUtil
                    .sendTokenToWatch()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Toast.makeText(context, "Error while sending token to watch", Toast.LENGTH_SHORT).show() },
                        onComplete = { Toast.makeText(context, "Token sent to watch", Toast.LENGTH_SHORT).show() }
                    )
            }
            1 -> {
                // Kept in tokenDisposables so destroying the view cancels it. Each emitted token
                // shows its own long toast.
                tokenDisposables += watchUtil.currentTokenFromWatch()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Toast.makeText(context, "Error while retrieving token", Toast.LENGTH_SHORT).show() },
                        onNext = { Toast.makeText(context, "Token: $it", Toast.LENGTH_LONG).show() }
                    )
            }
            2 -> {
                watchUtil
                    .deleteCurrentToken()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Toast.makeText(context, "Error while deleting token", Toast.LENGTH_SHORT).show() },
                        onComplete = { Toast.makeText(context, "Deleted watch token", Toast.LENGTH_SHORT).show() }
                    )
            }
            else -> {
                // Reached for any index outside 0 to 2.
                Toast.makeText(activity, "Unknown option selected", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun update() {
        // The subscription is held in pauseDisposables. The progress bar shows on subscribe and
        // hides on each result or on error.
        val session = capiSession() ?: return
        val resources = session.capi.resources
        pauseDisposables += MoreResourceLoader.createLoader()
            .load(resources)
            .doOnSubscribe { showProgress() }
            .doOnNext { hideProgress() }
            .doOnError {
                hideProgress()
                CrashlyticsLogger.logError("More", "Exception loading more resources", it)
            }
            .onErrorResumeNext(ErrorFallbackMapper)
            .subscribeBy(
                onNext = { applyState(it) },
                onError = { applyState(MoreMenuInfo(userCount = 1)) }
            )
    }

    private fun setupAppBarListener() {
        // The collapsed header is only shown while the app bar is fully collapsed
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                binding.collapsedTitle.visibility = View.VISIBLE
            } else {
                binding.collapsedTitle.visibility = View.GONE
            }
        }
    }

    fun getHeaderTitleText(): CharSequence? {
        // Returns null when the fragment has no context.
        return context?.getString(R.string.more_title)
    }

    override fun hideProgress() {
        // runOnUiThread makes this callable from loader callbacks on any thread. It does nothing
        // when detached.
        activity?.runOnUiThread { binding.progressBar.visibility = View.GONE }
    }

    override fun showProgress() {
        activity?.runOnUiThread { binding.progressBar.visibility = View.VISIBLE }
    }

    override fun modules(): List<PageModule<PageContext, ViewDataBinding>> = listOf(BindingCallbacks.instance)

    // On a loading error, builds the menu state from the stored user count instead
    private object ErrorFallbackMapper : Function<Throwable, ObservableSource<out MoreMenuInfo>> {

        override fun apply(it: Throwable): ObservableSource<out MoreMenuInfo> {
            // Maps the configured account count into a MoreMenuInfo that sets only userCount, then
            // turns it into an Observable for onErrorResumeNext.
            return DI.injector().createConfigProvider().accountCount()
                .map(IntToErrorStateMapper)
                .toObservable()
        }

        private object IntToErrorStateMapper : Function<Int, MoreMenuInfo> {
            override fun apply(it: Int): MoreMenuInfo = MoreMenuInfo(userCount = it)
        }

    }
}
