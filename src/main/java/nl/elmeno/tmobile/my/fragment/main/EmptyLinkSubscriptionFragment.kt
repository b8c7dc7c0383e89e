/*
 * Shows a fixed Compose view for a linked subscription with no content, offering two browser
 * destinations: getting a SIM and ordering a subscription. A chosen destination is passed to the
 * host's navigator. The navigation item it reports comes from an identifier that newInstance
 * stores in the arguments; resolveNavigationItem maps that identifier back to one of four items.
 * The result type and header mode are fixed values returned through their getters.
 */
package nl.elmeno.tmobile.my.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment

import unnamed.AppTheme
import unnamed.FragmentEmptyLinkSubscriptionBinding
import unnamed.NavigationItem
import unnamed.Browser
import unnamed.Destination
import unnamed.EmptySubscriptionView
import unnamed.R

class EmptyLinkSubscriptionFragment : BaseMainFragment<FragmentEmptyLinkSubscriptionBinding>() {

    override val layoutId: Int get() {
        return R.layout.fragment_empty_link_subscription
    }

    override val screenName: String get() {
        return "leeg_gekoppeld_abonnement"
    }

    private val screenType = BaseMainFragment.ResultType.DASHBOARD

    private val displayMode = BaseMainFragment.HeaderMode.Both

    override val navigationItem: NavigationItem
        get() = resolveNavigationItem()

    // Only these items can host this screen; anything else falls back to More.
    private fun resolveNavigationItem(): NavigationItem {

        // The default covers a missing key, and the elvis operator covers a fragment created
        // without arguments.
        val identifier = arguments?.getString(
            "navigation_identifier",
            "More"
        ) ?: "More"

        // For example, an identifier resolving to OVERVIEW keeps OVERVIEW, while any other result,
        // including the default "More", gives MORE.
        return when (NavigationItem.byIdentifier(identifier)) {
            NavigationItem.OVERVIEW -> {
                NavigationItem.OVERVIEW
            }

            NavigationItem.INVOICES -> {
                NavigationItem.INVOICES
            }

            NavigationItem.SUBSCRIPTION -> {
                NavigationItem.SUBSCRIPTION
            }

            else -> {
                NavigationItem.MORE
            }
        }
    }

    override val headerMode: BaseMainFragment.HeaderMode get() = displayMode

    override val resultType: BaseMainFragment.ResultType get() {
        return screenType
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // The Compose content is set only when the base class produced a view, since binding
            // is used here.
            binding.composeView.setContent {
                AppTheme {
                    EmptySubscriptionView(
                        requireContext(),
                        arrayListOf<Destination>(
                            Browser(
                                R.string.get_sim,
                                true,
                                true
                            ),
                            Browser(
                                R.string.order_subscription,
                                true,
                                true
                            )
                        ),
                        { link ->
                            host.navigator.navigate(
                                link
                            )
                        }
                    )
                }
            }
        }

        return view
    }

    companion object Factory {
        /**
         * Store the item's identifier so that resolveNavigationItem can map it back; a fragment
         * built without this factory reports MORE.
         */
        fun newInstance(navigationItem: NavigationItem): EmptyLinkSubscriptionFragment {
            return EmptyLinkSubscriptionFragment().apply {
                arguments = Bundle().apply {
                    putString("navigation_identifier", navigationItem.identifier)
                }
            }
        }
    }
}
