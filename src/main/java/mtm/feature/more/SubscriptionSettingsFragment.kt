/*
 * Shows the settings screen for one linked subscription, which is passed in through the fragment
 * arguments and read back on each access. A layout helper supplies the list items, an optional
 * divider decoration and whether items react to clicks, and a RecyclerView shows those items.
 * Clicks lead to navigation, and tracked items log an event first. A Compose header shows the
 * type-dependent title, a back action and, for most types, the formatted phone number.
 */
package mtm.feature.more

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppTheme
import unnamed.BindableItem
import unnamed.DataBindingAdapter
import unnamed.DefaultErrorView
import unnamed.DefaultErrorViewState
import unnamed.FragmentSubscriptionSettingsBinding
import unnamed.Injector
import unnamed.LinkedSubscription
import unnamed.LinkedSubscriptionArgument
import unnamed.NavigationPage
import unnamed.PhoneNumber
import unnamed.SimCardEnablePage
import unnamed.SubscriptionType
import unnamed.ToolBarAction
import unnamed.TrackedNavigationItem
import nl.elmeno.tmobile.my.fragment.main.base.requireMainActivity

class SubscriptionSettingsFragment : BaseMainFragment<FragmentSubscriptionSettingsBinding>() {

    /**
     * Page logger that records one page view on every onResume.
     */
    private val tracker = Injector.component().createPageLogger(SubscriptionSettingsFragment::class.java)
    /**
     * Event logger used when a TrackedNavigationItem is clicked.
     */
    private val subscriptionHandler = Injector.component().createEventLogger(SubscriptionSettingsFragment::class.java)

    /**
     * Created once per fragment instance and consulted for clickability, decoration and items.
     */
    private val layoutHelper: SubscriptionSettingsLayoutHelper = SubscriptionSettingsLayoutHelper.create()
    /**
     * Navigates with false as the second argument; if mainActivity() or its navigator is null, the
     * click does nothing.
     */
    private val dashboardClickHandler: (NavigationPage) -> Unit = { page: NavigationPage ->
        this.mainActivity()?.navigator()?.navigate(page, false)
    }

    private val adapter: DataBindingAdapter<BindableItem<*, *>> = DataBindingAdapter<BindableItem<*, *>>().apply {
        // Items are only clickable when the layout helper allows it
        if (layoutHelper.isClickable()) {
            // The listener is attached at construction, so if isClickable() is false, no item
            // reacts to clicks.
            setOnItemClickListener { item, _, _ ->
                if (item is NavigationPage) {
                    dashboardClickHandler.invoke(item)
                }
                // The event is logged before navigating to the item's page.
                if (item is TrackedNavigationItem) {
                    subscriptionHandler.trackEvent(item.event())
                    dashboardClickHandler.invoke(item.page())
                }
            }
        }
    }
    /**
     * When null, no decoration is added to the list.
     */
    private val itemDecoration: RecyclerView.ItemDecoration? = layoutHelper.itemDecoration()

    companion object {
        // Argument key under which the linked subscription is stored
        private val ARG_KEY: String = LinkedSubscriptionArgument::class.java.simpleName

        // The subscription getter reads this argument back, so a fragment built any other way
        // fails when requireArguments() finds no arguments.
        fun newInstance(linkedSubscription: LinkedSubscription): SubscriptionSettingsFragment {
            return SubscriptionSettingsFragment().apply {
                arguments = bundleOf(ARG_KEY to linkedSubscription)
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_subscription_settings

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // All binding setup runs only when the base class returned a view, which ensures binding
        // is inflated.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
            itemDecoration?.let {
                binding.recyclerView.addItemDecoration(it)
            }
            binding.setTitle(titleText)
            binding.setDisplayName(userData()?.customer()?.displayName())
            // The same click handler is given to the helper, so the items it builds can navigate.
            val subscriptionItems = layoutHelper.createItems(subscription, dashboardClickHandler)
            adapter.setItems(subscriptionItems)
            binding.composeView.setContent {
                AppTheme {
                    DefaultErrorView(
                        DefaultErrorViewState(
                            titleText.toString(),
                            ToolBarAction({ activity?.onBackPressed() }),
                            // THUIS subscriptions show no phone number
                            subscription
                                .takeIf {
                                    it.type() != SubscriptionType.THUIS
                                }
                                ?.let {
                                    PhoneNumber.parse(it.phoneNumber())
                                }?.format(PhoneNumber.NumberFormat.NATIONAL_WITH_SPACING),
                        ),
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This also fires when the user returns to the fragment from the back stack, not just on
        // first display.
        tracker.trackPageView()
    }

    /**
     * Re-read on every access; throws if the key is missing or holds another Parcelable type.
     */
    private val subscription: LinkedSubscription
        get() = requireArguments().getParcelable<Parcelable>(ARG_KEY)!! as LinkedSubscription

    override val headerMode: BaseMainFragment.HeaderMode get() = BaseMainFragment.HeaderMode.Neither

    override val resultType get() = BaseMainFragment.ResultType.MORE_SECOND_LEVEL

    override val titleText: CharSequence
        get() = when (subscription.type()) {
            SubscriptionType.PREPAID -> getString(R.string.menu_settings_prepaid)
            SubscriptionType.THUIS -> getString(R.string.menu_settings_thuis)
            else -> getString(R.string.menu_settings)
        }

    override val screenName: String get() = "Needs a name"

    private val navigateToSettingsListener = View.OnClickListener {
        requireMainActivity().navigator.navigate(SimCardEnablePage)
    }
}
