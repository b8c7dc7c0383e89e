/*
 * Shows a contractor screen as a list. On view creation it builds a ContractorViewModel from the
 * session's capiResources and user, wires the toolbar back button, and attaches the shared adapter
 * and spacing decoration to the RecyclerView. On each resume it logs a page view, subscribes to
 * the view model's state, puts success items into the adapter and toggles the progress indicator.
 * viewModel is set only when a session exists and a view was inflated, so onResume must check it
 * before subscribing.
 */
package mtm.feature.subscription.contractor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.BindingItem
import unnamed.BlockModelAdapter
import unnamed.ContractorViewModelFactory
import unnamed.FragmentContractorBinding
import unnamed.ContractorViewModel
import unnamed.ItemAdapter
import unnamed.LinkItem
import unnamed.Loading
import unnamed.NavigationItem
import unnamed.RxUtils
import unnamed.SectionItem
import unnamed.SubscriptionIds
import unnamed.Spacing
import unnamed.SuccessState
import unnamed.DI

class ContractorFragment : BaseMainFragment<FragmentContractorBinding>() {

    private val tracker = DI.injector().createPageLogger(ContractorFragment::class.java)

    private val adapter = ItemAdapter<BindingItem<*, *>>()

    override val layoutId: Int
        get() = SubscriptionIds.CONTRACTOR

    override val headerMode: BaseMainFragment.HeaderMode
        get() = BaseMainFragment.HeaderMode.Neither

    /**
     * The decoration receives ItemSpacing.spacing as a function reference, so all per-item spacing
     * rules live in that object.
     */
    private val itemDecoration = BlockModelAdapter(ItemSpacing::spacing)

    private lateinit var viewModel: ContractorViewModel

    override val resultType get() = BaseMainFragment.ResultType.SUBSCRIPTION

    override val screenName get() = "contractor"

    override val navigationItem get() = NavigationItem.SUBSCRIPTION

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session the base class's no-session view is returned, and viewModel stays
        // uninitialized.
        val sessionHolder = sessionHolder() ?: return noSessionView(view)

        if (view != null) {

            viewModel = ViewModelProvider(
                    this,
                    ContractorViewModelFactory(
                            sessionHolder.capi.capiResources,
                            sessionHolder.user
                    )
            ).get(ContractorViewModel::class.java)

            binding.toolbar.setOnBackClickListener(backClickListener)

            binding.recyclerView.apply {
                adapter = this@ContractorFragment.adapter
                addItemDecoration(itemDecoration)
            }

        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Logged before the viewModel check, so a page view is recorded even when nothing is
        // subscribed.
        tracker.trackPageView()

        if (!::viewModel.isInitialized) return

        // Subscribed again on every resume and added to pauseDisposables. Errors and every state other
        // than Loading hide the progress indicator, so it does not stay on screen.
        pauseDisposables.add(RxUtils.subscribeBy(
            viewModel.viewState(),
            onError = { hideProgress() },
            onValueReceived = { state ->
                when (state) {
                    is SuccessState -> {
                        hideProgress()
                        adapter.setItems(state.data.items)
                    }
                    is Loading -> showProgress()
                    else -> hideProgress()
                }
            }
        ))
    }

    // Spacing of each list item, chosen by its type and position
    object ItemSpacing {

        fun spacing(item: BindingItem<*, *>, itemIndex: Int, adapterSize: Int): Spacing {
            // The trailing value is 40 only when itemIndex equals adapterSize, and 0 otherwise;
            // with adapterSize 5, index 3 gives 0.
            val lastItem = if (adapterSize == itemIndex) {
                40
            } else {
                0
            }

            // The first item is decided by its type alone. Later SectionItems get Spacing(16, 16,
            // 0, 0), and other later items get Spacing(0, lastItem, 0, 0). For example, a LinkItem
            // at index 0 gives Spacing(16, 0, 0, 0), and a plain item at index 3 gives Spacing(0,
            // 0, 0, 0).
            return if (itemIndex == 0) {
                when (item) {
                    is LinkItem -> Spacing(16, 0, 0, 0)
                    else -> Spacing(16, 16, 0, 0)
                }
            } else    when (item) {
                is SectionItem -> Spacing(16, 16, 0, 0)
                else -> Spacing(0, lastItem, 0, 0)
            }
        }
    }
}
