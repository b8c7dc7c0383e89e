/*
 * Shows device credit information as a list built by a DeviceCreditViewModel, which is configured
 * with the session's capiResources and a current-subscription flag from the fragment arguments.
 * createDeviceCreditFragment stores that flag, and onCreateView reads it and builds the view
 * model. onCreateView then sets up the RecyclerView with a vertical layout, the spacing decoration
 * and an adapter whose listener forwards Destination events to the navigator. Each resume logs a
 * page view, then subscribes to the view state, fills the adapter from the success data's info and
 * drives the progress indicator.
 */
package mtm.feature.subscription.device_credit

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
import unnamed.Destination
import unnamed.FragmentDeviceCreditBinding
import unnamed.DeviceCreditViewModel
import unnamed.DeviceCreditViewModelFactory
import unnamed.ItemAdapter
import unnamed.Loading
import unnamed.NavigationItem
import unnamed.RxUtils
import unnamed.Spacing
import unnamed.SubscriptionIds
import unnamed.SuccessState
import unnamed.DI

class DeviceCreditFragment : BaseMainFragment<FragmentDeviceCreditBinding>() {

    private val adapter = ItemAdapter<BindingItem<*, *>>()

    private val tracker = DI.injector().createPageLogger(DeviceCreditFragment::class.java)

    override val layoutId: Int get() = SubscriptionIds.DEVICE_CREDIT

    override val headerMode: BaseMainFragment.HeaderMode get() = BaseMainFragment.HeaderMode.Neither

    private val itemDecoration = BlockModelAdapter(ItemSpacing::spacing)

    private lateinit var viewModel: DeviceCreditViewModel

    override val resultType get() = BaseMainFragment.ResultType.SUBSCRIPTION

    override val screenName get() = "toestel_krediet"

    override val navigationItem get() = NavigationItem.SUBSCRIPTION

    /**
     * Item callbacks that carry a Destination are navigated to. Any other object is ignored, and
     * the binding and index arguments are unused.
     */
    private val binder: (Any?, ViewDataBinding, Int) -> Unit = { o: Any?, _: ViewDataBinding, _: Int ->
        when (o) {
            is Destination -> navigator.navigate(o)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session the no-session view is returned before the arguments are read or the
        // view model is built.
        val sessionHolder = sessionHolder() ?: return noSessionView(view)

        if (view != null) {
            // Absent arguments or an absent key default to false, meaning not the current
            // subscription.
            val isCurrent = arguments?.getBoolean(SUBSCRIPTION_TYPE_FLAG, false) ?: false

            // Created only when a view exists; onResume skips subscribing while this lateinit is unset.
            viewModel = ViewModelProvider(
                    this,
                    DeviceCreditViewModelFactory(
                            capiResources = sessionHolder.capi.capiResources,
                            isCurrentSubscription = isCurrent
                    )
            ).get(DeviceCreditViewModel::class.java)
            binding.toolbar.setOnBackClickListener(backClickListener)

            binding.recyclerView.apply {
                layoutManager = LinearLayoutManager(this@DeviceCreditFragment.context, LinearLayoutManager.VERTICAL, false)
                addItemDecoration(itemDecoration)
            }

            adapter.listener = binder
            binding.recyclerView.adapter = adapter
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Recorded on every resume, before the viewModel check, so it runs even when nothing is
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
                        // Only the info part of the success data reaches the list.
                        adapter.setItems(state.data.info)
                    }
                    is Loading -> showProgress()
                    else -> hideProgress()
                }
            }
        ))
    }

    // Only the first list item gets spacing
    object ItemSpacing {

        @JvmStatic
        fun spacing(item: BindingItem<*, *>, itemIndex: Int, adapterSize: Int): Spacing {
            // item and adapterSize are ignored; for example, index 0 gives Spacing(16, 16, 0, 0)
            // and index 4 gives all zeros.
            return when (itemIndex) {
                0 -> Spacing(16, 16, 0, 0)
                else -> Spacing(0, 0, 0, 0)
            }
        }
    }

    companion object {

        private const val SUBSCRIPTION_TYPE_FLAG = "subscription_type_flag"

        /**
         * The flag is read back in onCreateView under the same key and becomes the view model's
         * isCurrentSubscription.
         */
        fun createDeviceCreditFragment(isCurrentSubscription: Boolean): DeviceCreditFragment {

            val args = Bundle()
            args.putBoolean(SUBSCRIPTION_TYPE_FLAG, isCurrentSubscription)

            val fragment = DeviceCreditFragment()
            fragment.arguments = args

            return fragment
        }
    }
}
