/*
 * Shows the abroad screen, a country search above a list of roaming items, fed by an AbroadModel
 * built from the session's capi resources. User actions (picking a bundle, choosing or clearing a
 * country) are pushed into the viewEvents subject, which the model reads through processInputs.
 * The model's view state drives the progress bar, the list and the error container, and its
 * effects open a bundle's price dialog. onCreateView must create the model before onResume
 * subscribes, so onResume does nothing when no session was present. A country name passed through
 * Factory.newInstance is preselected once a successful state with countries arrives.
 */
package mtm.feature.abroad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.fragment.main.buy.template.BuyTemplateDialog
import unnamed.AbroadBinding
import unnamed.AbroadContent
import unnamed.AbroadModel
import unnamed.AbroadViewModelFactory
import unnamed.AsyncState
import unnamed.BindingItem
import unnamed.Browser
import unnamed.BundleSelectedEvent
import unnamed.CountrySelectedEvent
import unnamed.CountrySelectionListener
import unnamed.CrashlyticsLogger
import unnamed.Destination
import unnamed.DividerItem
import unnamed.DrawableIds
import unnamed.ErrorState
import unnamed.HeaderItem
import unnamed.ItemAdapter
import unnamed.ItemSpacing
import unnamed.LayoutIds
import unnamed.NavigateEvent
import unnamed.PanelViewModel
import unnamed.ProductPriceFragment
import io.reactivex.subjects.PublishSubject
import unnamed.RoamingBundle
import unnamed.SearchClearedEvent
import unnamed.SuccessState
import unnamed.ViewEvent
import unnamed.spacingDecoration
import io.reactivex.rxkotlin.subscribeBy
import unnamed.plusAssign
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import unnamed.DI
import unnamed.LocaleManager

class AbroadFragment :
    BaseMainFragment<AbroadBinding>(),
    View.OnClickListener {

    /**
     * Page logger for this class, which calls trackPageView on each resume.
     */
    private val log = DI.injector().createPageLogger(AbroadFragment::class.java)

    override val layoutId: Int get() = layoutRes

    override val screenName: String get() = "buitenland"

    override val resultType: BaseMainFragment.ResultType get() {
        return BaseMainFragment.ResultType.ABROAD
    }

    private val layoutRes: Int = LayoutIds.fragment_abroad
    /**
     * Hot stream of user actions: every listener here pushes into it, and the model reads it
     * through processInputs.
     */
    private val viewEvents: PublishSubject<ViewEvent> = PublishSubject.create()

    /**
     * A RoamingBundle becomes a BundleSelectedEvent for the model, and a Browser item is cast to
     * Destination and handed to the navigator. Other item types are ignored.
     */
    private val itemClickHandler: Function3<Any?, ViewDataBinding, Int, Unit> = { item, _, _ ->
        when (item) {
            is RoamingBundle -> {
                viewEvents.onNext(BundleSelectedEvent(item))
            }
            is Browser -> {
                val destination = item as Destination
                navigator.navigate(destination)
            }
        }
    }

    private lateinit var viewModel: AbroadModel
    private val backListener: AbroadFragmentCallback = AbroadFragmentCallback()
    private val adapter: ItemAdapter<BindingItem<*, *>> =
        ItemAdapter<BindingItem<*, *>>().apply {
            listener = itemClickHandler
        }
    /**
     * Choosing a country both reloads the model and sends the choice as an event. Clearing only
     * sends SearchClearedEvent, without a reload.
     */
    private val selectionListener: CountrySelectionListener =
        object : CountrySelectionListener() {

            override fun onItemSelected(item: String) {
                viewModel.reload()
                viewEvents.onNext(CountrySelectedEvent(item))
            }

            override fun onCleared() {
                viewEvents.onNext(SearchClearedEvent)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, state: Bundle?): View? {
        val view = super.onCreateView(inflater, parent, state)
        // Without a session nothing else is set up, so viewModel stays uninitialised and onResume
        // returns early.
        val session = LocaleManager.model.session ?: return noSessionView(view)
        if (view == null) return null
        // ViewModelProvider keeps one AbroadModel for this fragment's scope, so the factory's capi
        // resources and business flag only take effect when the model is first created.
        viewModel = ViewModelProvider(this, AbroadViewModelFactory(session.getOrSetupCapi().capiResources, session.user.isSelectedBusiness))
            .get(AbroadModel::class.java)
        binding.toolbar.setNavigationIcon(DrawableIds.ic_back)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        // Items start with a spacing of 16, which AbroadSpacingProvider then adjusts by item type.
        binding.recyclerView.addItemDecoration(
            spacingDecoration(
                ItemSpacing(16),
                40,
                adjust = AbroadSpacingProvider))
        binding.countrySearch.setItemSelectedListener(selectionListener)

        return view
    }

    override fun onResume() {
        super.onResume()
        log.trackPageView()
        // Guards against the no-session path in onCreateView, where the model was never assigned.
        if (!::viewModel.isInitialized) return
        // Progress stays visible until the first view state or error arrives.
        binding.progressBar.visibility = View.VISIBLE

        // These subscriptions are added on every resume and are kept in pauseDisposables.
        pauseDisposables += viewModel.viewState().subscribeBy(
            onError = { error: Throwable ->
                binding.progressBar.visibility = View.GONE
                showEmptyState()
                CrashlyticsLogger.failure("AbroadFragment", "ViewState error")
            },
            onNext = { state: AsyncState<AbroadContent> ->
                binding.progressBar.visibility = View.GONE
                when (state) {
                    is SuccessState<AbroadContent> -> {
                        binding.countrySearch.setData(state.data.countries)
                        adapter.setItems(state.data.items)

                        // The arguments are cleared after a successful selection, so the
                        // preselected country is applied once and not again on later states or
                        // resumes.
                        val queryCountry = arguments?.let { args ->
                            FACTORY.readCountryName(args)
                        }
                        // Selection waits for a non-empty country list. If the list is empty, the
                        // argument is kept for a later state.
                        if (queryCountry != null && state.data.countries.isNotEmpty()) {
                            binding.countrySearch.selectOption(queryCountry)
                            arguments?.clear()
                        }
                        showContent()
                    }
                    is ErrorState<AbroadContent> -> {
                        showEmptyState()
                    }
                    else -> {}
                }
            }
        )

        // Effects are a separate stream from state. Only NavigateEvent is handled, and it opens
        // the price dialog for its bundle.
        pauseDisposables += viewModel.viewEffects().subscribeBy(
            onError = AbroadErrorLogger,
            onNext = { event ->
                when (event) {
                    is NavigateEvent -> {
                        val offer = event.bundle
                        showDetails(offer)
                    }
                }
            }
        )

        // PublishSubject does not replay, so the model never sees events sent before this
        // subscription is made.
        pauseDisposables += viewModel.processInputs(viewEvents)
    }

    /**
     * Bottom navigation is hidden while this screen is started and shown again in onStop.
     */
    override fun onStart() {
        super.onStart()
        mainActivity?.hideBottomNavigation()
    }

    override fun onStop() {
        super.onStop()
        mainActivity?.showBottomNavigation()
    }

    override fun onClick(view: View) {
        activity?.onBackPressed()
    }

    private fun showContent() {
        binding.contentContainer.visibility = View.VISIBLE
        binding.errorContainer.visibility = View.GONE
    }

    /**
     * Opens the price dialog with exVat(), services and presenter from the base class. Nothing
     * happens once the fragment is detached from its activity.
     */
    private fun showDetails(offer: RoamingBundle) {
        activity?.let {
            var fragment = ProductPriceFragment.newInstance(
                offer,
                exVat(),
                true,
                true,
                services,
                presenter,
                backListener,
                true
            )
            fragment.show(it.supportFragmentManager, null)
        }
    }

    /**
     * Close listener for the price dialog. Closing needs no action on this screen.
     */
    class AbroadFragmentCallback : BuyTemplateDialog.CloseListener {
        override fun onClosed() {
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Clears the search data and input before showing the error container, which calls reload()
     * when tapped.
     */
    private fun showEmptyState() {
        binding.countrySearch.setData(emptyList())
        binding.countrySearch.clearSearch()
        binding.contentContainer.visibility = View.GONE
        binding.errorContainer.visibility = View.VISIBLE

        binding.errorContainer.setOnClickListener { viewModel.reload() }
    }

    /**
     * Headers get a copy with 40, panels and dividers keep the spacing passed in (16 here), and
     * every other item gets 0.
     */
    object AbroadSpacingProvider : Function4<ItemSpacing, BindingItem<*, *>, Int, Int, ItemSpacing> {
        override fun invoke(
            spacing: ItemSpacing,
            model: BindingItem<*, *>,
            position: Int,
            adapterSize: Int
        ): ItemSpacing {
            return when (model) {
                is HeaderItem -> spacing.copy(40)
                is PanelViewModel -> {
                    spacing
                }
                is DividerItem -> {
                    spacing
                }
                else -> spacing.copy(0)
            }
        }
    }

    /**
     * Errors on the effect stream are only logged, whereas view-state errors also switch to the
     * empty state.
     */
    object AbroadErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(error: Throwable) {
            CrashlyticsLogger.logError("AbroadFragment", "ViewModel onError", error)
        }
    }

    /**
     * Both methods use the same COUNTRY_NAME key, so the name newInstance stores is what
     * readCountryName returns in onResume.
     */
    class Factory {

        private companion object {
            const val COUNTRY_NAME = "country_name"
        }

        /**
         * Returns null for a null bundle or for one without the key.
         */
        fun readCountryName(args: Bundle?): String? {
            return args?.getString(COUNTRY_NAME)
        }

        fun newInstance(countryName: String): AbroadFragment {
            val fragment = AbroadFragment()
            val args = Bundle()
            args.putString(COUNTRY_NAME, countryName)
            fragment.arguments = args
            return fragment
        }
    }
    companion object {
        @JvmField
        val FACTORY: AbroadFragment.Factory = Factory()
    }
}
