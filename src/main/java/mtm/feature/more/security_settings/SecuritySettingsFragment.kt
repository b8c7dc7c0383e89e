/*
 * Shows a vertical list of security setting rows built by SecuritySettingsProvider and sends row
 * taps to the main activity's navigator. Tap handling is attached in the init block, before any
 * view exists, and only when the provider enables it. onCreateView attaches the adapter, the
 * provider's optional decoration, the toolbar title, the user name and the app bar listeners, and
 * fills the adapter as its last step. onResume logs a page view, and onDataReady hides the loader
 * on the UI thread.
 */
package mtm.feature.more.security_settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.R
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.view.header.AppBar
import unnamed.DestinationWithAnalyticsItem
import unnamed.BindingItem
import unnamed.DI
import unnamed.Destination
import unnamed.ItemAdapter
import unnamed.AccountListDestination
import unnamed.SecuritySettingsBinding
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity

class SecuritySettingsFragment : BaseMainFragment<SecuritySettingsBinding>() {

    private val screenTracker = DI.injector().createPageLogger(SecuritySettingsFragment::class.java)
    private val actionHandler = DI.injector().createReporter(SecuritySettingsFragment::class.java)

    private val settingsProvider: SecuritySettingsProvider =
        SecuritySettingsProvider.create()
    private val adapter = ItemAdapter<BindingItem<*, *>>()
    /**
     * Read once when the fragment is constructed; a null value means no decoration is added to the
     * list.
     */
    private val itemDecoration: RecyclerView.ItemDecoration? = settingsProvider.itemDecoration

    override val layoutId = R.layout.security_settings_layout

    override val screenName: String
        get() = "Beveiliging"

    override val headerMode: BaseMainFragment.HeaderMode get() {
        return BaseMainFragment.HeaderMode.Neither
    }

    override val resultType: BaseMainFragment.ResultType? get() {
        return BaseMainFragment.ResultType.MORE_SECOND_LEVEL
    }

    /**
     * Navigates with false as the second argument and does nothing if mainActivity or its
     * navigator is null; the same lambda is passed to buildItems so items can navigate themselves.
     */
    private val onPageClick: (Destination) -> Unit = { page -> mainActivity?.navigator?.navigate(page, false) }
    private val onAvatarClick: View.OnClickListener = View.OnClickListener { view: View -> openProfile(view) }

    init {
        // Set listener to handle clicks for navigating to other fragments
        if (settingsProvider.isSettingsEnabled) {
            // Items of any other type are ignored; a DestinationWithAnalyticsItem logs its
            // analytics arguments before navigating to the destination it wraps.
            adapter.listener = { item, _: ViewDataBinding, _: Int ->
                if (item is Destination) {
                    onPageClick(item)
                }
                if (item is DestinationWithAnalyticsItem) {
                    actionHandler.track(item.analyticsArgs)
                    onPageClick(item.destination)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // All binding setup is skipped when the base class returns no view.
        if (view != null) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recyclerView.adapter = adapter
            itemDecoration?.let { binding.recyclerView.addItemDecoration(it) }
            binding.setToolbarTitle(getAppBarTitle())
            binding.setUserName(session?.user?.formattedName)
            val appBar = binding.root.findViewById<AppBar>(R.id.app_bar)
            appBar.setOnAvatarClickListener(onAvatarClick)
            appBar.setOnBackClickListener(backClickListener)
            // Items are set only after the layout manager and adapter are attached, so the first
            // layout already has its data.
            adapter.setItems(settingsProvider.buildItems(resources, onPageClick))
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        screenTracker.trackPageView()
    }

    override fun onDataReady() {
        val activity = getActivity()
        if (activity != null) {
            // The loader is hidden through runOnUiThread because this changes a view; nothing
            // happens when the fragment has no activity.
            activity!!.runOnUiThread { hideLoader() }
        }
    }

    private fun hideLoader() {
        binding.loader.visibility = View.GONE
    }

    fun getAppBarTitle() : CharSequence? {
        // Returns null when the fragment is not attached to a context.
        return getContext()?.getString(R.string.security_settings_title)
    }

    private fun openProfile(view: View) {
        // Navigates through host rather than mainActivity and opens the account list whichever
        // view was tapped.
        host.navigator.navigate(AccountListDestination)
    }
}
