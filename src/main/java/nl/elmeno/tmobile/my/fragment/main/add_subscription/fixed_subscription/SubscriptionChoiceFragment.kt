/*
 * Shows a two-option choice screen for adding a subscription, and each option opens a browser
 * destination chosen by a string resource. The screen content is only set when a session exists.
 * The first option's destination depends on whether the session has no subscriptions. Cancel and
 * the navigation icon both go back through the activity.
 */
package nl.elmeno.tmobile.my.fragment.main.add_subscription.fixed_subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AddThuisSubscriptionViewModel
import unnamed.Browser
import unnamed.ChoiceProp
import unnamed.IconRes
import unnamed.LayoutIds
import unnamed.PageDecoration
import unnamed.PageTheme
import unnamed.StringRes
import unnamed.StringResource
import unnamed.SubscriptionChoiceBinding
import unnamed.SubscriptionType
import unnamed.AddThuisViewModelFactory

class SubscriptionChoiceFragment : BaseMainFragment<SubscriptionChoiceBinding>() {

    /**
     * Assigned only in onCreateView, and only after a session has been found.
     */
    private lateinit var viewModel: AddThuisSubscriptionViewModel

    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Neither

    override val layoutId: Int = LayoutIds.li_internetkoppelen_same_ibqan_multiple_zip

    override val screenName get() = "linkSubscriptionChoice"

    override val lifecycleObservers: List<PageDecoration>
        get() = listOf(PageDecoration(PageTheme.Variant.Highlight))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // Without a session, the content is never set and noSessionView takes over the
            // returned view.
            val session = services.session ?: return noSessionView(view)
            viewModel = ViewModelProvider(this, AddThuisViewModelFactory(session.capi)).get(AddThuisSubscriptionViewModel::class.java)

            // The content lambda captures the session found above, so the branch in the first
            // choice reads isNoSubscriptions when the option is clicked, not when the screen is
            // built.
            binding.subscriptionType.setContent {
                // The first choice goes to one of two link forms: the "thuis" form when the
                // session has no subscriptions, otherwise the general form. The second choice
                // always goes to the self form.
                SubscriptionType(
                    title = StringResource(StringRes.linkInlog),
                    subTitle = StringResource(StringRes.linkSub),
                    choice_first = ChoiceProp(
                        IconRes.ic_icn_light_n,
                        title = StringResource(StringRes.link_type_gekoppeld),
                        onClick = {
                            if (session.isNoSubscriptions) navigateTo(StringRes.thuis_subscription_choice_link_form)
                            else navigateTo(StringRes.subscription_choice_link_form)
                        }
                    ),
                    choice_second = ChoiceProp(
                        IconRes.ic_icn_fiber_n,
                        title = StringResource(StringRes.add_subscription_other_subscription),
                        onClick = { navigateTo(StringRes.thuis_subscription_choice_link_self_form) }
                    ),
                    onCancelClick = { activity?.onBackPressed() },
                    onNavigationIconClick = { activity?.onBackPressed() }
                )
            }
        }
        return view
    }

    /**
     * Hands the raw resource id to Browser with both flags true. VerifyIBanFragment instead
     * resolves its strings with getString before building a Browser.
     */
    private fun navigateTo(urlRes: Int) {
        presenter().navigator().navigate(Browser(urlRes, true, true))
    }
}
