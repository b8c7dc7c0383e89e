/*
 * Base screen that lists roaming bundles for the zone a subclass chooses, refreshes them and opens
 * a price dialog when an offer is tapped. onCreateView builds the AccountInfoViewModel from the
 * session and subclass values and wires the list and pull-to-refresh. onResume subscribes to the
 * view model's state and effects and feeds it inputs through refreshSubject. Success states fill
 * the adapter and set isSelectable for the next dialog.
 */
package mtm.feature.aanvuller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.buy.template.BuyTemplateDialog
import unnamed.AccountInfo
import unnamed.AccountInfoViewModel
import unnamed.DI
import unnamed.BindingItem
import unnamed.BundleOffer
import unnamed.BundlesInput
import unnamed.CapiServicesTimeout
import unnamed.ColorIds
import unnamed.RoamingBundlesLoadFailed
import unnamed.ErrorState
import unnamed.FragmentRoamingBundlesBinding
import unnamed.InfoViewModelFactory
import unnamed.ItemAdapter
import unnamed.LayoutIds
import unnamed.ListPosition
import unnamed.ListSectionItem
import unnamed.Loading
import unnamed.AccountListDestination
import unnamed.PriceSource
import unnamed.ProductPriceFragment
import io.reactivex.subjects.PublishSubject
import unnamed.RefreshInput
import unnamed.RoamingBundlesData
import unnamed.RoamingBundleItem
import unnamed.Spacing
import unnamed.SuccessState
import unnamed.TimeoutInput
import unnamed.UiText
import unnamed.isSessionValid
import io.reactivex.rxkotlin.plusAssign
import unnamed.spacingDecoration
import io.reactivex.rxkotlin.subscribeBy

abstract class AbstractAvailableRoamingBundlesFragment : BaseMainFragment<FragmentRoamingBundlesBinding>(),
    BuyTemplateDialog.CloseListener {

    /**
     * Set only in onCreateView when a session exists; onResume checks isInitialized and does
     * nothing more without it.
     */
    private lateinit var viewModel: AccountInfoViewModel

    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Neither

    override val resultType = BaseMainFragment.ResultType.DATA_BUNDLES

    abstract fun getHeader(): UiText?
    abstract fun getRoamingVariant(): Zone

    /**
     * The one input stream to the view model: a pull-to-refresh, closing the order dialog and each
     * resume push inputs into it.
     */
    private val refreshSubject = PublishSubject.create<BundlesInput>()
    private val logger = DI.injector().createPageLogger(javaClass)
    private val itemFactory = ViewFactory.FACTORY.create()

    /**
     * Taken from the latest success state and passed to every order dialog opened afterwards.
     */
    private var isSelectable = true

    /**
     * Only BundleOffer items react to a tap; any other bound item is ignored.
     */
    private val bindingCallback: (Any?, ViewDataBinding, Int) -> Unit = { item, _, _ ->
        when (item) {
            is BundleOffer -> showOrderDialog(item)
        }
    }

    private var adapter: ItemAdapter<BindingItem<*, *>> = ItemAdapter<BindingItem<*, *>>().apply {
        listener = bindingCallback
    }

    override val layoutId: Int = LayoutIds.roamingBundles

    /**
     * Section items at the Top or Only position return null and other section items use 24. Bundle
     * items at Top or Only use 24 and the rest use 0, so rows after the first in a group get no
     * gap.
     */
    private val itemDecoration =
        spacingDecoration(
            Spacing(32),
            SPACING
        ) { default, model, _, _ ->
            when (model) {
                is ListSectionItem -> {
                    if (model.position == ListPosition.Top || model.position == ListPosition.Only) {
                        null
                    } else {
                        default.copy(24)
                    }
                }
                is RoamingBundleItem -> {
                    if (model.positionFromIndices == ListPosition.Top || model.positionFromIndices == ListPosition.Only) {
                        default.copy(24)
                    } else {
                        default.copy(0)
                    }
                }
                else -> default
            }
        }

    private val clickListener = View.OnClickListener {
        navigator.navigate(AccountListDestination)
    }

    /**
     * Keeps the bundle list from being logged more than once per fragment instance.
     */
    private var bundlesAdded = false

    /** The analytics source of what this screen opens: its own screen name. */
    private fun getSource(): String? = screenName

    /**
     * An empty list leaves the flag unset, so a later non-empty list is still logged once.
     */
    private fun showBundles(bundles: List<PriceSource>) {
        if (!bundlesAdded && bundles.isNotEmpty()) {
            DI.injector().createClock().logItems(bundles, "bundles", exVat())
            bundlesAdded = true
        }
    }

    /**
     * The dialog is shown only while attached to an activity, but the event is tracked either way.
     */
    private fun showOrderDialog(bundle: BundleOffer?) {
        activity?.let { activity ->
            ProductPriceFragment.newInstance(
                bundle,
                exVat(),
                isSelectable,
                false,
                services,
                presenter,
                this,
                false,
            ).show(activity.supportFragmentManager, null)
        }
        DI.injector().createEventLogger(javaClass).trackEvent("dialog_shown")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // Without a session a fallback view is returned and the view model stays uninitialized.
        val user = capiSession ?: return noSessionView(root)

        viewModel = ViewModelProvider(
            this,
            InfoViewModelFactory(
                AccountInfo(
                    user.getCapi().getClientKey(),
                    getHeader(),
                    getSource(),
                    getRoamingVariant(),
                    user.isSessionValid(),
                    CapiServicesTimeout.isTimedOut(services)
                )
            )
        ).get(AccountInfoViewModel::class.java)
        binding.bundleList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.bundleList.adapter = adapter
        binding.bundleList.addItemDecoration(itemDecoration)

        // The last flag is false only for the EuZoneAlt variant.
        itemFactory.showPopup(binding, user.user, clickListener, getRoamingVariant() !is Zone.EuZoneAlt) {
            backClickListener.onClick(it)
        }

        binding.refreshLayout.setColorSchemeResources(
            ColorIds.refreshIndicator
        )

        binding.refreshLayout.setOnRefreshListener {
            refreshSubject.onNext(RefreshInput)
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        logger.trackPageView()
        if (!::viewModel.isInitialized) return
        // All subscriptions go into pauseDisposables. The state and effect streams are subscribed
        // before inputs flow, so the first Loading and result are not missed.
        pauseDisposables += viewModel.viewState().subscribeBy(
            onError = { stopRefreshing() },
            onNext = {
                when (it) {
                    is Loading<*> -> startRefreshing()
                    is SuccessState<RoamingBundlesData> -> {
                        stopRefreshing()
                        // A missing bundle list counts as empty, which does not mark the bundles
                        // as logged.
                        it.data.bundleList?.bundles?.let { bundles -> showBundles(bundles) } ?: showBundles(emptyList())
                        isSelectable = it.data.isSelectable
                        adapter.setItems(it.data.items)
                    }
                    is ErrorState<*> -> stopRefreshing()
                    else -> {}
                }
            }
        )
        pauseDisposables += viewModel.viewEffects().subscribeBy(
            onError = { stopRefreshing() },
            onNext = {
                when (it) {
                    is RoamingBundlesLoadFailed -> stopRefreshing()
                    else -> {}
                }
            }
        )
        // A PublishSubject delivers only to current subscribers, so the TimeoutInput below must
        // come after processInputs subscribes or it is lost.
        pauseDisposables += viewModel.processInputs(refreshSubject)
        refreshSubject.onNext(
            TimeoutInput(
                capiSession.isSessionValid(),
                CapiServicesTimeout.isTimedOut(services)
            )
        )
    }

    fun stopRefreshing() {
        binding.refreshLayout.isRefreshing = false
    }

    fun startRefreshing() {
        binding.refreshLayout.isRefreshing = true
    }

    /**
     * Reloads the bundles after the order dialog closes.
     */
    override fun onClosed() {
        refreshSubject.onNext(RefreshInput)
    }

    companion object {
        private const val SPACING = 32
    }
}
