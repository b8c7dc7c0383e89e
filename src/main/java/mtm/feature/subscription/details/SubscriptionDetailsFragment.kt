/*
 * Shows a list of fixed monthly cost items built by a CapiBasketViewModel, which is configured
 * with the session's capiResources, the base class's exVat() setting and a boolean from the
 * fragment arguments. The companion's create stores that boolean, and onCreateView reads it back
 * and builds the view model. onCreateView then sets up the RecyclerView with a vertical layout,
 * the shared adapter, a no-op item listener and the spacing decoration. Each resume subscribes to
 * the view state and hands success data to the adapter, while other states and errors are ignored.
 */
package mtm.feature.subscription.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.BindingItem
import unnamed.BlockModelAdapter
import unnamed.CapiBasketViewModel
import unnamed.CapiBasketViewModelFactory
import unnamed.DividerItem
import unnamed.ItemAdapter
import unnamed.LinkItem
import unnamed.RxUtils
import unnamed.SectionItem
import unnamed.FragmentSubscriptionDetailsBinding
import unnamed.SubscriptionIds
import unnamed.Spacing
import unnamed.SuccessState

class SubscriptionDetailsFragment : BaseMainFragment<FragmentSubscriptionDetailsBinding>() {

    private val adapter = ItemAdapter<BindingItem<*, *>>()
    /**
     * This listener does nothing, so item events from the adapter are dropped.
     */
    private val binder = { _: Any?, _: ViewDataBinding, _: Int -> }

    private val itemDecoration = BlockModelAdapter(ItemSpacing::spacing)

    private lateinit var viewModel: CapiBasketViewModel

    override val layoutId get() = SubscriptionIds.DETAILS

    override val screenName get() = "Vaste_maandelijkse_kosten"

    override val headerMode get() = BaseMainFragment.HeaderMode.Neither

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val sessionHolder = sessionHolder() ?: return noSessionView(view)
        // Missing arguments and a missing key both give false.
        val subType = arguments?.getBoolean(SUBSCRIPTION_TYPE, false) ?: false

        // Unlike the view setup below, the view model is created even when super returned no view,
        // as long as a session exists.
        viewModel = ViewModelProvider(this, CapiBasketViewModelFactory(
            capiResources = sessionHolder.capi.capiResources,
            exVat = exVat(),
            isAcceptedSubscription = subType
        )).get(CapiBasketViewModel::class.java)

        if (view != null) {
            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
                adapter = this@SubscriptionDetailsFragment.adapter

                addItemDecoration(itemDecoration)
            }

            adapter.listener = binder
            binding.toolbar.setOnBackClickListener(backClickListener)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        if (!::viewModel.isInitialized) return

        pauseDisposables.add(RxUtils.subscribeBy(
            source = viewModel.viewState(),
            onError = { },
            onValueReceived = { state ->
                if (state is SuccessState) {
                    adapter.setItems(state.data)
                }
            }
        ))
    }

    // Spacing of each list item, chosen by its type and position
    object ItemSpacing {

        @JvmStatic
        fun spacing(item: BindingItem<*, *>, itemIndex: Int, adapterSize: Int): Spacing {
            // Branch order matters here. A LinkItem is matched before the index checks, so a
            // LinkItem at index 0 gets Spacing(16, 0, 0, 0) only when it is the sole item
            // (adapterSize 1), and all zeros otherwise. The index checks come before the remaining
            // type checks, so a DividerItem at index 2 gets Spacing(24, 16, 0, 0), not Spacing(0,
            // 8, 0, 0).
            return when {
                item is LinkItem -> {
                    if (adapterSize == 1) {
                        Spacing(16, 0, 0, 0)
                    } else {
                        Spacing(0, 0, 0, 0)
                    }
                }
                itemIndex == 0 -> Spacing(16, 8, 0, 0)
                itemIndex == 2 -> Spacing(24, 16, 0, 0)
                item is DividerItem -> Spacing(0, 8, 0, 0)
                item is SectionItem -> Spacing(16, 16, 0, 0)
                else -> Spacing(0, 0, 0, 0)
            }
        }
    }

    companion object {

        private const val SUBSCRIPTION_TYPE: String = "subscription_type"

        /**
         * isSubHome is stored under SUBSCRIPTION_TYPE and later passed to the view model as
         * isAcceptedSubscription.
         */
        fun create(isSubHome: Boolean): SubscriptionDetailsFragment {
            val args = Bundle().apply {
                putBoolean(SUBSCRIPTION_TYPE, isSubHome)
            }

            return SubscriptionDetailsFragment().apply { arguments = args }
        }
    }
}
