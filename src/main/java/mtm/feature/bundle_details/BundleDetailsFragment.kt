/*
 * Shows the bundle items for one filter and keeps the list, the empty view and the swipe-refresh
 * spinner in step with a view model. The filter arrives through fragment arguments and goes to the
 * view model, which is built in onCreateView only when a session exists. onResume then subscribes
 * to the model's view state and passes the refresh-input subject to processInputs. Both
 * subscriptions are added to subscriptions. If onCreateView left the view model unset, onResume
 * only records the page view.
 */
package mtm.feature.bundle_details

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AnalyticsTracker
import unnamed.BaseItem
import unnamed.BundleDetails
import unnamed.BundleDetailsBinding
import unnamed.BundleDetailsInput
import unnamed.BundleDetailsModelFactory
import unnamed.BundleStatus.Filter
import unnamed.ColorIds
import unnamed.CrashlyticsLogger
import unnamed.DI
import unnamed.Destination
import unnamed.ErrorState
import unnamed.ItemAdapter
import unnamed.BundleDetailsLayoutIds
import unnamed.LoadedResult
import unnamed.LoadingState
import unnamed.AccountListDestination
import io.reactivex.subjects.PublishSubject
import unnamed.RefreshInput
import unnamed.StringIds
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class BundleDetailsFragment : BaseMainFragment<BundleDetailsBinding>() {

    /**
     * A PublishSubject delivers only to current subscribers, so a refresh emitted before onResume
     * connects processInputs is lost.
     */
    private val inputSubject = PublishSubject.create<BundleDetailsInput>()

    private lateinit var viewModel: BundleDetailsModel

    private val adapter: ItemAdapter<BaseItem<*, *>> = ItemAdapter()
    /**
     * Only clicks whose data is a Destination navigate. Any other payload, including null, is
     * ignored.
     */
    private val itemClickHandler: ((Any?, ViewDataBinding, Int) -> Unit) = { data: Any?, _, _ ->
        if (data is Destination) {
            presenter.navigator.navigate(data)
        }
    }
    private val panelFactory: PanelFactory = PanelFactory.createProvider()
    /**
     * The decoration comes from the same panelFactory that binds the panel, and it is added to the
     * recycler view in onCreateView.
     */
    private val itemDecoration: RecyclerView.ItemDecoration = panelFactory.createViewHolder()

    private val tracker: AnalyticsTracker.PageLogger = DI.injector().createPageLogger(BundleDetailsFragment::class.java)

    override val layoutId: Int
        get() = BundleDetailsLayoutIds.fragment_bundle_details

    override val headerMode: BaseMainFragment.HeaderMode
        get() = BaseMainFragment.HeaderMode.Neither

    override val resultType: BaseMainFragment.ResultType
        get() = BaseMainFragment.ResultType.DATA_BUNDLES

    companion object FilterArgs {
        fun newInstance(filter: Filter): BundleDetailsFragment {
            val fragment = BundleDetailsFragment()
            val bundle = Bundle()
            bundle.putParcelable("key_filter", filter)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * On API 33 and up this uses the typed getParcelable overload, and below that the generic
         * one. A null bundle or a missing key falls back to Filter.Data(listOf("NL")).
         */
        fun getFilter(bundle: Bundle?): Filter {
            return when {
                Build.VERSION.SDK_INT >= 33 -> {
                    bundle?.getParcelable("key_filter", Filter::class.java)
                }
                else -> {
                    bundle?.getParcelable<Filter>("key_filter")
                }
            } ?: Filter.Data(listOf("NL"))
        }
    }

    private val avatarClickListener = View.OnClickListener {
        presenter.navigator.navigate(AccountListDestination)
    }

    private fun requestRefresh() {
        inputSubject.onNext(RefreshInput)
    }

    /**
     * Turns off the spinner before swapping views. An empty item list goes to the same empty state
     * used for errors.
     */
    private fun showDetails(details: BundleDetails) {
        hideLoading()
        adapter.setItems(details.items)
        if (details.items.isEmpty()) {
            showEmptyState()
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun showEmptyState() {
        hideLoading()
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Hides the empty view but leaves the recycler view's visibility as it was, so old items stay
     * visible while reloading.
     */
    override fun showLoading() {
        binding.swipeRefresh.isRefreshing = true
        binding.emptyView.visibility = View.GONE
    }

    override val screenName: String get() {
        return "verbruikstatus"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session the view model is never assigned. The isInitialized check in onResume
        // depends on this.
        val session = capiSession ?: return onSessionMissing(view)
        view?.let {
            val args = FilterArgs
            // ViewModelProvider returns the existing model for this fragment if one was already
            // created. The factory's filter is read only on first creation.
            val provider = ViewModelProvider(this, BundleDetailsModelFactory(session.getCapi().capiManager, args.getFilter(arguments), session.user))
            viewModel = provider.get(BundleDetailsModel::class.java)

            // header
            binding.setTitle(getString(StringIds.nav_drawer_consumption_title))
            binding.header.setOnBackClickListener(backClickListener)
            binding.header.setOnAvatarClickListener(avatarClickListener)

            // recycler view
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@BundleDetailsFragment.context, LinearLayoutManager.VERTICAL, false)
                adapter = this@BundleDetailsFragment.adapter
            }
            adapter.listener = itemClickHandler
            binding.recyclerView.addItemDecoration(itemDecoration)

            // panel
            panelFactory.bindPanel(binding, session.user, args.getFilter(arguments))
            // swipe refresh
            binding.swipeRefresh.setColorSchemeResources(ColorIds.refresh)
            binding.swipeRefresh.setOnRefreshListener {
                requestRefresh()
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
        // Stops here when onCreateView found no session, so no view-model access happens on an
        // uninitialized property.
        if (!::viewModel.isInitialized) return

        // A stream error and an ErrorState are handled the same way: log, then show the empty
        // state. An onError also ends this subscription, so later states are no longer rendered.
        subscriptions.plusAssign(
            viewModel.viewState().subscribeBy(
                onError = {
                    CrashlyticsLogger.logError("DashboardDetailsFragment", "Error", it)
                    showEmptyState()
                },
                onNext = {
                    when (it) {
                        is LoadedResult -> showDetails(it.data)
                        is LoadingState -> showLoading()
                        is ErrorState -> {
                            CrashlyticsLogger.logError("DashboardDetailsFragment", "LCE Error", it.error)
                            showEmptyState()
                        }
                    }
                }
            )
        )

        // Refresh requests from the swipe gesture reach the model only through this subscription.
        subscriptions.plusAssign(viewModel.processInputs(inputSubject))
    }

    private fun trackScreenView() {
        val filter = FilterArgs.getFilter(arguments)
        // Both branches call the same trackPageView. A filter that matches neither branch records
        // no page view.
        when {
            filter is Filter.Calling || filter == Filter.Blocked -> {
                tracker.trackPageView()
            }
            filter == Filter.Overview || filter == Filter.Inactive || filter == Filter.Idle || filter is Filter.Pending || filter is Filter.PrepaidUnlimited
                    || filter is Filter.UnlimitedDay || filter is Filter.UnlimitedWeekend || filter is Filter.FlexCap || filter is Filter.Data
                    || filter is Filter.SlowSpeed || filter is Filter.PrepaidData || filter is Filter.PayPerMB -> {
                tracker.trackPageView()
            }
        }
    }
}
