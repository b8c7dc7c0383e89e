/*
 * Shows the personal information screen as a vertical list built from the default
 * FirstNameViewFactory each time the view is created. Taps go through the adapter listener to
 * pageClickHandler, which navigates with the main activity's navigator. Items that carry analytics
 * are tracked first. In the app bar, the avatar opens the account list and the back button uses
 * the base listener. A page view is logged on every resume.
 */
package mtm.feature.more.personal_information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.view.header.AppBar
import unnamed.AnalyticsTracker
import unnamed.BindingItem
import unnamed.ClickTracker
import unnamed.DI
import unnamed.Destination
import unnamed.FragmentPersonalInfoBinding
import unnamed.ItemAdapter
import unnamed.AccountListDestination
import unnamed.DestinationWithAnalyticsItem
import unnamed.R
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import nl.elmeno.tmobile.my.fragment.main.base.requireMainActivity

class PersonalInformationFragment :
    BaseMainFragment<FragmentPersonalInfoBinding>() {
    private val tracker: AnalyticsTracker.PageLogger = DI.injector().createPageLogger(
        PersonalInformationFragment::class.java
    )
    private val trackingHelper: ClickTracker = DI.injector().createReporter(
        PersonalInformationFragment::class.java
    )
    /**
     * This is declared before the init block because that block reads isEnabled during
     * construction. Moving it below would leave it unset at that point.
     */
    private val featureFlags: FirstNameViewFactory = FirstNameViewFactory.DEFAULT

    private val adapter: ItemAdapter<BindingItem<*, *>> = ItemAdapter()

    /**
     * The click listener is attached only when the factory is enabled. Items are still set in
     * onCreateView either way, so a disabled factory gives a list that ignores taps.
     */
    init {
        if (featureFlags.isEnabled) {
            // pageClickHandler is declared after this block, but the lambda reads it only on a
            // tap, after construction has finished.
            adapter.listener = { item, _: ViewDataBinding, _: Int ->
                if (item is Destination) {
                    pageClickHandler(item)
                }
                if (item is DestinationWithAnalyticsItem) {
                    // Analytics-wrapped items are tracked before navigating to the destination
                    // they wrap.
                    trackingHelper.track(item.analyticsArgs)
                    pageClickHandler(item.destination)
                }
            }
        }
    }

    private val itemDecoration: RecyclerView.ItemDecoration? = featureFlags.itemDecoration

    /**
     * Does nothing when the fragment has no main activity or that activity has no navigator.
     */
    private val pageClickHandler: (Destination) -> Unit =
        { destination: Destination ->
            mainActivity
                ?.navigator
                ?.navigate(destination, false)
        }

    /**
     * Goes through requireMainActivity, so unlike pageClickHandler it expects an attached
     * activity.
     */
    private val avatarClickListener =
        View.OnClickListener { _: View? ->
            requireMainActivity()
                .navigator
                .navigate(AccountListDestination)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binding setup runs only when the base class produced a view. A null layout is returned
        // unchanged.
        val layout = super.onCreateView(inflater, container, savedInstanceState)

        if (layout != null) {
            binding.recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recyclerView.adapter = adapter
            if (itemDecoration != null) {
                binding.recyclerView.addItemDecoration(itemDecoration)
            }
            //for title & user
            binding.title = getTitle()
            // Shows the session user's display name, or null when there is no session or no user.
            binding.state = sessionHolder?.user?.getDisplayName()
            val appBar = binding.root.findViewById<AppBar>(R.id.headerLayout)
            appBar.setOnAvatarClickListener(avatarClickListener)
            // The back button uses the base backClickListener, not the local pageClickHandler.
            appBar.setOnBackClickListener(backClickListener)

            // Items are rebuilt on every view creation, and the factory gets the same handler the
            // adapter listener uses.
            adapter.setItems(featureFlags.buildItems(resources, pageClickHandler))
        }
        return layout
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back to the screen logs another page view.
        tracker.trackPageView()
    }

    @get:LayoutRes
    override val layoutId: Int = R.layout.fragment_personal_info

    override fun hideProgress() {
        // Posted to the UI thread so it can be called from any thread. Nothing happens when no
        // activity is attached.
        activity?.runOnUiThread {
            binding.progressBar.visibility =
                View.GONE
        }
    }

    override val screenName: String
        get() = "Persoonlijke gegevens"

    override val headerMode = BaseMainFragment.HeaderMode.Neither

    override val resultType = BaseMainFragment.ResultType.MORE_SECOND_LEVEL

    override fun getTitle(): CharSequence? = context?.getString(R.string.title_personal_information)
}
