package nl.elmeno.tmobile.my.fragment.main.other_costs

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.HeaderMode
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment.ResultType
import unnamed.AccountListDestination
import unnamed.BindingItem
import unnamed.CompactPanelContent
import unnamed.ContactPermissions
import unnamed.ContactSyncStorage
import unnamed.ContactSyncState
import unnamed.DI
import unnamed.FlushItemModel
import unnamed.FragmentOtherCostsBinding
import unnamed.ItemAdapter
import unnamed.ItemSpacing
import unnamed.LayoutIds
import unnamed.OtherCostViewModel
import unnamed.OtherCostsComposeContent
import unnamed.PanelViewModel
import unnamed.SpacedItemModel
import unnamed.StringIds
import unnamed.StyleIds
import unnamed.ViewModelFactory
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.spacingDecoration
import unnamed.Tooltip

/**
 * Main other costs fragment
 */
class OtherCostsFragment : BaseMainFragment<FragmentOtherCostsBinding>() {

    private lateinit var costModel: OtherCostViewModel

    override val layoutId = LayoutIds.fragmentOtherCosts

    override val toolbarMode = HeaderMode.Neither

    override val dataMode = ResultType.DATA_BUNDLES

    private val tracker = DI.injector().createPageLogger(OtherCostsFragment::class.java)
    private val itemDecoration = spacingDecoration(ItemSpacing(32)) { default, model, position, _ ->
        when {
            // The first match wins: a compact panel at the top of a group (Top or Only) gets 16
            // instead of the default 32, spaced items 32, flush items 0.
            model is PanelViewModel<*, *> && (model.listPosition === PanelViewModel.ListPosition.Top || model.listPosition === PanelViewModel.ListPosition.Only) && model.source is CompactPanelContent -> default.copy(16)
            model is SpacedItemModel -> default.copy(32)
            model is FlushItemModel -> default.copy(0)
            else -> default
        }
    }

    private val clickHandler: (Any, ViewDataBinding, Int) -> Unit = { item, _, _ ->
        when (item) {
            is ContactSyncState -> {
                // Choosing Synced without contact permission only asks for it; the state is
                // applied and emitted once the grant arrives in onRequestPermissionsResult.
                if (item == ContactSyncState.Synced && !ContactPermissions.isGranted) {
                    ContactPermissions.requestPermission(this)
                } else {
                    applyContactSyncState(item)
                    // The state is persisted first, then pushed to the view model through the
                    // subject.
                    contactSyncSubject.onNext(item)
                }
            }
            is unnamed.Destination -> {
                presenter().navigator.navigate(item)
            }
            is ImageView -> {
                val tooltip = Tooltip.Builder(item, StyleIds.tooltip).setDismissible(true).setGravity(Gravity.BOTTOM).setText(StringIds.infoTooltip).build()
                tooltip.show()
            }
        }
    }

    private val contactSyncSubject: PublishSubject<ContactSyncState> = PublishSubject.create()

    private val adapter: ItemAdapter<BindingItem<*, *>> = ItemAdapter()

    init {
        // The init block runs after the adapter and clickHandler initializers above it, so both
        // are set here.
        adapter.listener = clickHandler
    }

    private fun applyContactSyncState(state: ContactSyncState) {
        context?.let { ContactSyncStorage.write(it, state) }
    }

    private val avatarClickListener = View.OnClickListener {
        presenter().navigator.navigate(AccountListDestination)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // initCostModel needs a session, because it dereferences sessionHolder() with !!.
            if (sessionHolder() != null) {
                initCostModel()
            }
            binding.message = getString(StringIds.otherCostsTitle)
            binding.setLoading(true)
            binding.appBar.setOnBackClickListener(backClickListener)
            binding.appBar.setOnAvatarClickListener(avatarClickListener)
            binding.appBar.attachRecyclerView(binding.recycler)
            binding.setError(sessionHolder()?.user?.formattedName)
            binding.recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recycler.adapter = adapter
            binding.recycler.addItemDecoration(itemDecoration)
            binding.composeView.setContent {
                OtherCostsComposeContent()
            }
        }
        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val granted = ContactPermissions.handleResult(requestCode, grantResults, requireContext()) {
            val newState = ContactSyncState.Synced
            applyContactSyncState(newState)
            contactSyncSubject.onNext(newState)
        }

        // This check runs whether or not the grant happened; after a grant the stored state is
        // Synced, so nothing is hidden.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
            // Hide contact sync when no rationale should be shown and sync is not active
            if (ContactSyncStorage.read(requireContext()) != ContactSyncState.Synced) {
                val newState = ContactSyncState.Hidden
                applyContactSyncState(newState)
                contactSyncSubject.onNext(newState)
            }
        }

        // Results handled by ContactPermissions stop here; only the rest reach the base class.
        if (!granted) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        tracker.trackPageView()

        // Returning here skips both subscriptions, so the loading state set in onCreateView stays
        // on screen.
        if (sessionHolder() == null) {
            // Don't call view models if the session is not available
            return
        }

        if (!::costModel.isInitialized) {
            initCostModel()
        }

        subscriptions.add(costModel.bindInputs(contactSyncSubject))

        // doOnSubscribe shows LOADING, and every emission switches to DATA before its items are
        // applied; an error also passes through DATA before it ends in ERROR.
        subscriptions.add(
            costModel.rows()
                .doOnSubscribe { showLoading() }
                .doOnNext { showData() }
                .subscribeBy({
                    showData()
                    binding.viewState = ViewState.ERROR
                }) { items ->
                    if (items.isNotEmpty()) {
                        adapter.setItems(items)
                    } else {
                        // An empty emission clears rows left over from an earlier emission before
                        // NO_DATA is shown.
                        adapter.setItems(emptyList())
                        binding.viewState = ViewState.NO_DATA
                    }
                }
        )
    }

    private fun initCostModel() {
        val session = sessionHolder()!!

        // ViewModelProvider keeps one instance per fragment, so the sync state and permission
        // given to the factory only count when the model is first created.
        costModel = ViewModelProvider(this, ViewModelFactory(session.capi.capiResources, ContactSyncStorage.read(requireContext()), ContactPermissions.isGranted)).get(OtherCostViewModel::class.java)
    }

    fun showData() {
        binding.viewState = ViewState.DATA
    }

    override fun showLoading() {
        binding.viewState = ViewState.LOADING
    }


    override val screenName: String
        get() = "recent_verbruik_euro"

    enum class ViewState {
        LOADING,
        DATA,
        NO_DATA,
        ERROR
    }
}
