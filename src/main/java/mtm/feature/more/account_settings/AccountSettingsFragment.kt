/*
 * Shows the account settings screen as a vertical list of rows. When the view is created, a
 * session is required. The fragment then attaches the adapter and the optional decoration, fills
 * the title, avatar and toolbar listeners, and loads rows built for the session user. The adapter
 * listener set in init handles row clicks, which go through the main activity's navigator. A page
 * view is logged on each resume.
 */
package mtm.feature.more.account_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.view.header.AppBar
import unnamed.BindingItem
import unnamed.DI
import unnamed.Destination
import unnamed.FragmentAccountSettingsBinding
import unnamed.ItemAdapter
import unnamed.MoreIds
import unnamed.MoreLayouts
import unnamed.MoreStrings
import unnamed.AccountListDestination
import unnamed.DestinationWithAnalyticsItem
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import nl.elmeno.tmobile.my.fragment.main.base.requireMainActivity

class AccountSettingsFragment : BaseMainFragment<FragmentAccountSettingsBinding>() {

    private val screenTracker = DI.injector().createPageLogger(AccountSettingsFragment::class.java)
    private val clickTracker = DI.injector().createReporter(AccountSettingsFragment::class.java)

    /**
     * Created during construction, so the init block below can already read enabled.
     */
    private val settings = AccountSettingsContent.create()
    private val adapter = ItemAdapter<BindingItem<*, *>>()
    private val itemDecoration = settings.itemDecoration
    /**
     * Uses safe calls, so a click made while no main activity is attached does nothing.
     */
    private val onItemClick: (Destination) -> Unit = {
        mainActivity?.navigator?.navigate(it, false)
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order. settings, adapter,
     * onItemClick and clickTracker are therefore ready here. Without enabled, no listener is set
     * and clicks are ignored.
     */
    init {
        if (settings.enabled) {
            // Destination rows navigate directly. Rows with analytics log their click first, then
            // navigate to the destination they wrap.
            adapter.listener = { item, _, _ ->
                val page = item as? Destination
                if (page != null) {
                    onItemClick(page)
                }
                if (item is DestinationWithAnalyticsItem) {
                    clickTracker.track(item.analyticsArgs)
                    onItemClick(item.destination)
                }
            }
        }
    }

    private val onAvatarClick = View.OnClickListener {
        requireMainActivity().navigator.navigate(AccountListDestination)
    }

    override val layoutId = MoreLayouts.fragment_account_settings

    override val headerMode = BaseMainFragment.HeaderMode.Neither

    override val resultType = BaseMainFragment.ResultType.MORE_SECOND_LEVEL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session, the screen returns the no-session view and skips all list setup.
        val session = services.session ?: return noSessionView(view)

        view?.let {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.adapter = adapter
            // Adds the decoration only when the content supplies one.
            itemDecoration?.let { binding.recyclerView.addItemDecoration(it) }

            binding.setTitle(screenTitle())
            binding.setAvatar(session.user?.avatar())

            val toolbar = binding.root.findViewById<AppBar>(MoreIds.app_bar)
            toolbar.setOnAvatarClickListener(onAvatarClick)
            toolbar.setOnBackClickListener(backClickListener)

            // Rebuilt each time the view is created. If session.user is null, only the rows that
            // do not depend on the user appear.
            val list = settings.buildItems(session.user, onItemClick)
            adapter.setItems(list)
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen logs another page view.
        screenTracker.trackPageView()
    }

    override val screenName: String get() = "not_tracked"

    fun screenTitle(): CharSequence = getString(MoreStrings.account_settings)
}
