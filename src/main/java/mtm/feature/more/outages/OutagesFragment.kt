/*
 * Shows the outages list with pull-to-refresh. onCreateView makes the view model from the
 * session's API resources and wires up the toolbar, swipe refresh and recycler. onResume then
 * subscribes to the view model's events, which drive the refresh spinner, and to its state, whose
 * items fill the adapter. Pulling down asks the view model to refresh, and tapping a row whose
 * item is a Destination navigates to it.
 */
package mtm.feature.more.outages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.base.MainFragmentHost
import unnamed.BindingItem
import unnamed.BlockModelAdapter
import unnamed.Destination
import unnamed.ItemAdapter
import unnamed.OutagesState
import unnamed.OutagesBinding
import unnamed.PanelViewModel
import unnamed.CrashlyticsLogger
import unnamed.R
import unnamed.Sides
import unnamed.ViewUtils

class OutagesFragment : BaseMainFragment<OutagesBinding>() {

    // Properties.
    override val layoutId = R.layout.outages
    override val headerMode = BaseMainFragment.HeaderMode.Neither
    override val screenName = "outages"

    private lateinit var viewModel: OutagesViewModel

    private val adapter = ItemAdapter<BindingItem<*, *>>()
    /**
     * Rows whose item is a Destination navigate through the host's navigator, and any other item
     * is ignored.
     */
    private val itemBinder: (Any?, ViewDataBinding, Int) -> Unit = { item, _, _ ->
        if (item is Destination)
            rootViewModel.navigator.navigate(item, false)
    }

    init {
        adapter.listener = itemBinder
    }

    // Lifecycle.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session there are no API resources for the view model, so the view cannot be
        // built.
        val session = services.session ?: throw IllegalStateException("Session is null")

        val viewModelFactory = OutagesViewModel.OutagesViewModelFactory(session.api().resources)
        // viewModel is lateinit and set only here, so onResume relies on onCreateView having run
        // first.
        viewModel = viewModelFactory.create(OutagesViewModel::class.java)

        binding.setTitle(getString(R.string.outages_title))
        binding.toolbar.setOnBackClickListener(backClickListener)
        binding.swipeRefresh.setOnRefreshListener { refreshOutages() }
        binding.recycler.setAdapter(adapter)

        return rootView?.rootView
    }

    override fun onResume() {
        super.onResume()

        // Idle and Done both stop the spinner and Loading starts it. Errors on this stream are
        // only logged.
        subscriptions += viewModel.viewEffects().subscribeBy(
            onError = { CrashlyticsLogger.debugThrowable("Outages", it.message, it) }
        ) {
            when (it) {
                OutagesEvent.Idle -> hideLoading()
                OutagesEvent.Loading -> showLoading()
                OutagesEvent.Done -> hideLoading()
            }
        }

        subscriptions += viewModel.viewState().subscribeBy(
            onError = { CrashlyticsLogger.debugThrowable("Outages", it.message, it) }
        ) {
            renderOutages(it)
        }
    }

    // Private.
    private fun applyItems(rows: OutagesState) = with(binding.recycler) {
        val itemList = rows.items
        // Earlier decorations are removed first, so each render leaves exactly one decoration
        // instead of adding another per state.
        ViewUtils.clearItemDecorations(this)
        // Panels supply their own margins; all other items get none.
        binding.recycler.addItemDecoration(BlockModelAdapter { model, _, _ ->
            if (model is PanelViewModel<*, *>) model.margins else Sides(0, 0, 0, 0)
        })
        // Qualified because inside with(recycler) a bare adapter would resolve to the
        // RecyclerView's own adapter property.
        this@OutagesFragment.adapter.setItems(itemList)
    }

    private fun renderOutages(rows: OutagesState) = applyItems(rows)

    private val rootViewModel: MainFragmentHost
        get() = presenter()

    private fun refreshOutages() {
        viewModel.refresh()
    }

    /**
     * Loading is shown only through the swipe-refresh spinner, so calls from the base class drive
     * it as well.
     */
    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun showLoading() {
        binding.swipeRefresh.isRefreshing = true
    }
}
