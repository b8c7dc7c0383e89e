/*
 * Shows the subscription settings screen: a vertical list of menu rows below a composed action bar
 * with a title and a formatted phone number. The linked subscription travels in the arguments
 * bundle under TAG through newInstance. onCreateView merges it into subscriptionData, which then
 * drives both the rows from menuHelper and the title. Row clicks pass from the adapter listener to
 * the navigator, and rows that carry analytics log the click first. toolbarTitle depends on
 * subscriptionData, so it gives the intended title only after onCreateView has assigned it.
 */
package mtm.feature.more.more_menu.subscription_menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import mtm.feature.more.more_menu.subscription_menu.SubscriptionMenuBuilder.SubscriptionDataMediator
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.ActionBar
import unnamed.ActionBarProperties
import unnamed.NavigationIcon
import unnamed.BindingItem
import unnamed.BlockedScaffold
import unnamed.ContractType
import unnamed.DI
import unnamed.Destination
import unnamed.DestinationWithAnalyticsItem
import unnamed.FragmentSubscriptionSettingsBinding
import unnamed.ItemAdapter
import unnamed.LinkedSubscription
import unnamed.PhoneNumber
import unnamed.R
import unnamed.SubscriptionDestination
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import nl.elmeno.tmobile.my.fragment.main.base.requireMainActivity

class SubscriptionSettingsFragment : BaseMainFragment<FragmentSubscriptionSettingsBinding>() {

    private val screenTracker = DI.injector().createPageLogger(SubscriptionSettingsFragment::class.java)
    private val actionHandler = DI.injector().createReporter(SubscriptionSettingsFragment::class.java)

    private val menuHelper = SubscriptionMenu.create()
    private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
        // The click listener is attached only when menuHelper.isEnabled is true; otherwise tapping
        // a row does nothing.
        if (menuHelper.isEnabled) {
            listener = { item: Any, _: ViewDataBinding, _: Int ->
                if (item is Destination) {
                    // pageClickHandler is declared further down, but the lambda reads it only when
                    // a click happens, after construction has finished initializing it.
                    pageClickHandler(item)
                }

                if (item is DestinationWithAnalyticsItem) {
                    // Rows with analytics log their click before navigating to their destination.
                    actionHandler.track(item.analyticsArgs)
                    pageClickHandler(item.destination)
                }
            }
        }
    }

    private val itemDecoration = menuHelper.itemDecoration

    override val layoutId = R.layout.fragment_subscription_settings
    override val headerMode = BaseMainFragment.HeaderMode.Neither
    override val resultType = BaseMainFragment.ResultType.MORE_SECOND_LEVEL
    override val screenName: String
        get() = "abonnements_instellingen"

    /**
     * Does nothing when the fragment is not attached to a main activity.
     */
    private val pageClickHandler: (Destination) -> Unit = { page ->
        mainActivity?.navigator?.navigate(page, false)
    }

    private val settingsClickListener = View.OnClickListener {
        requireMainActivity().navigator.navigate(SubscriptionDestination)
    }

    /**
     * Reads the arguments on each access, so it throws when no arguments were set. It is null when
     * newInstance received null.
     */
    val linkedSubscription get() = requireArguments().getParcelable(TAG) as LinkedSubscription?

    private var subscriptionData: SubscriptionDataMediator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.apply {
            // The list gets its layout manager, adapter and decoration before the session check,
            // so it is set up even when the empty view is returned.
            binding.subscriptionList.run {
                layoutManager = LinearLayoutManager(this@SubscriptionSettingsFragment.context, LinearLayoutManager.VERTICAL, false)
                adapter = this@SubscriptionSettingsFragment.adapter
                itemDecoration?.let { addItemDecoration(it) }
            }

            // Without a session the result of emptyView replaces the inflated view, and the title,
            // rows and action bar are skipped.
            val userSession = session ?: return emptyView(this)
            binding.userName = userSession.user.formattedName

            // This must run before toolbarTitle is read on the next line and in the composition;
            // otherwise the title falls back to the generic one.
            subscriptionData = SubscriptionDataMediator.Factory.create(linkedSubscription)
            binding.title = toolbarTitle

            // The handler is passed along so the built rows can navigate the same way adapter
            // clicks do.
            val items = menuHelper.buildItems(subscriptionData, pageClickHandler)
            adapter.setItems(items)
            binding.composeView.setContent {
                BlockedScaffold {
                    val title = toolbarTitle.toString()
                    // Home (thuis) subscriptions show no phone number below the title
                    val subtitle = if (subscriptionData?.contractType != ContractType.THUIS)
                        // If parsing yields null, the action bar shows no subtitle.
                        PhoneNumber.parse(subscriptionData?.msisdn)?.format(PhoneNumber.NumberFormat.NATIONAL_WITH_SPACING)
                    else null
                    ActionBar(
                        ActionBarProperties(
                            title,
                            NavigationIcon({ activity?.onBackPressed() }),
                            subtitle
                        )
                    )
                }
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The page view is logged on every resume, including returns from screens opened through
        // the rows.
        screenTracker.trackPageView()
    }

    /**
     * A null subscriptionData, or any contract type other than prepaid and home, gives the general
     * settings title.
     */
    val toolbarTitle: CharSequence
        get() {
            val contractType = subscriptionData?.contractType
            return when (contractType) {
                ContractType.PREPAID -> getString(R.string.menu_settings_prepaid)
                ContractType.THUIS -> getString(R.string.menu_settings_thuis)
                else -> getString(R.string.menu_settings)
            }
        }

    companion object {
        /**
         * The same key stores and reads the argument, and a null linkedSubscription is stored as a
         * null value under it.
         */
        private const val TAG = "LinkedSubscriptionKey"

        fun newInstance(linkedSubscription: LinkedSubscription?) =
            SubscriptionSettingsFragment().apply {
                arguments = bundleOf(TAG to linkedSubscription)
            }
    }

}
