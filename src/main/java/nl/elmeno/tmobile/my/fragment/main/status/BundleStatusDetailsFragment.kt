/*
 * Shows a list of usage details for one unit type, chosen by the fragment arguments, and reacts to
 * taps on its items. onCreateView builds a SegmentDetailsViewModel and wires the recycler view and
 * app bar. onResume then feeds user actions from inputSubject into that view model and renders
 * each view state it emits: success fills the adapter, loading shows the spinner, and errors show
 * the error view. Contact sync choices are stored through ContactSyncStorage before being sent as
 * input, and a permission result can change that stored state.
 */
package nl.elmeno.tmobile.my.fragment.main.status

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
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.capi.model.entity.CallDetailsRecord
import unnamed.BlockModelAdapter
import unnamed.BindingItem
import unnamed.ContactPermissions
import unnamed.ContactSyncState
import unnamed.ContactSyncStateChange
import unnamed.ContactSyncStorage
import unnamed.CrashlyticsLogger
import unnamed.DataUnit
import unnamed.Destination
import unnamed.DateUtils
import unnamed.ErrorState
import unnamed.HeaderItem
import unnamed.ItemAdapter
import unnamed.SegmentTypeItem
import unnamed.LayoutIds
import unnamed.LoadingState
import unnamed.AccountListDestination
import unnamed.NavigationItem
import unnamed.PerDayUsageDetailsInput
import io.reactivex.subjects.PublishSubject
import unnamed.SegmentDetailsFactory
import unnamed.SegmentDetailsViewModel
import unnamed.SegmentItemViewModel
import unnamed.Spacing
import unnamed.StatusDetailsBinding
import unnamed.Strings
import unnamed.Styles
import unnamed.SuccessState
import unnamed.TimelineDayHeaderViewModel
import unnamed.TimelineFooterViewModel
import unnamed.Tooltip
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import unnamed.DI

class BundleStatusDetailsFragment : BaseMainFragment<StatusDetailsBinding>() {

    /**
     * Carries user actions (contact sync changes and segment type picks) to the view model. As a
     * PublishSubject it drops anything emitted before processInputs subscribes in onResume.
     */
    private val inputSubject = PublishSubject.create<PerDayUsageDetailsInput>()
    private val tracer = DI.injector().createPageLogger(BundleStatusDetailsFragment::class.java)
    /**
     * Dispatches list taps by the type of the tapped item. Items of any other type fall through
     * the when and are ignored.
     */
    private val itemClickHandler: (Any, ViewDataBinding, Int) -> Unit = { item, _, _ ->
        when (item) {
            is ContactSyncState -> {
                // Syncing contacts needs the contacts permission first
                if (item == ContactSyncState.Synced && !ContactPermissions.isGranted) {
                    // The state is not saved or emitted here. onRequestPermissionsResult decides
                    // what happens next.
                    ContactPermissions.requestPermission(this)
                } else {
                    // The state is persisted before it is emitted, so a view model built later
                    // through initViewModel reads the same state.
                    saveStatus(item)
                    inputSubject.onNext(ContactSyncStateChange(item))
                }
            }
            is Destination -> presenter.navigator.navigate(item)
            is SegmentTypeItem -> inputSubject.onNext(SegmentTypeItem(item.type))
            is ImageView -> Tooltip.Builder(
                item,
                Styles.tooltip
            ).setDismissible(true)
                .setGravity(Gravity.BOTTOM)
                .setText(Strings.icon_tooltip)
                .build().apply {
                    show()
                }
        }
    }

    /**
     * Every item tap in the list goes through itemClickHandler.
     */
    private val adapter = ItemAdapter<BindingItem<*, *>>().apply { listener = itemClickHandler }

    private val itemDecoration = BlockModelAdapter(ItemSpacing)
    private val avatarClickListener = View.OnClickListener { onAvatarClick(it) }

    private lateinit var detailsModels: SegmentDetailsViewModel

    override val layoutId: Int
        get() = LayoutIds.fragment_bundle_status_details

    override val navigationItem: NavigationItem
        get() = NavigationItem.OVERVIEW

    override val resultType: BaseMainFragment.ResultType
        get() = BaseMainFragment.ResultType.DATA_BUNDLES

    /**
     * For example, SMS gives "recent_verbruik_sms", while UNSET and any unit without a label give
     * "recent_verbruik_".
     */
    override val screenName: String
        get() = "recent_verbruik_${getUnitLabel(unitType)}"

    private fun onAvatarClick(@Suppress("UNUSED_PARAMETER") view: View) {
        presenter.navigator.navigate(AccountListDestination)
    }

    /**
     * Reads the ordinal stored by newInstance. A missing key falls back to UNSET. An ordinal
     * outside the enum range would throw.
     */
    private val unitType: DataUnit
        get() = DataUnit.values()[requireArguments().getInt(
            KEY_UNIT_TYPE,
            DataUnit.UNSET.ordinal
        )]

    private fun initViewModel() {
        // Without a session no view model is created.
        val config = capiSession?.capi?.capiResources ?: return
        // Seconds mean call records, and every other unit, including EUROCENT and UNSET, is
        // treated as data.
        val usageCategory = if (unitType == DataUnit.SEC) CallDetailsRecord.CallType.TEL else CallDetailsRecord.CallType.DATA
        val factory = SegmentDetailsFactory(
            config,
            usageCategory,
            ContactSyncStorage.read(requireContext()),
            ContactPermissions.isGranted
        )

        // Going through ViewModelProvider keyed on this fragment returns the same view model
        // across configuration changes. The factory arguments only matter when it is first
        // created.
        detailsModels = ViewModelProvider(this, factory).get(SegmentDetailsViewModel::class.java)
    }

    private fun saveStatus(state: ContactSyncState) {
        // Silently skipped when the fragment is not attached to a context.
        context?.also { ContactSyncStorage.write(it, state) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // All binding setup depends on the base class having inflated a view. Otherwise the
        // current view, possibly null, is returned untouched.
        if (super.onCreateView(inflater, container, savedInstanceState) != null) {
            initViewModel()

            // Without a session the subtitle is an empty string rather than null.
            val name = if (capiSession != null) capiSession?.user?.getFormattedNationalDash() else ""
            binding.setSubtitle(name)

            binding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            binding.recycler.adapter = adapter
            binding.recycler.addItemDecoration(itemDecoration)
            binding.setHeader(
                if (unitType == DataUnit.EUROCENT) {
                    getString(Strings.details_header_costs)
                } else {
                    getString(Strings.details_header_usage)
                }
            )
            binding.setTitle(capiSession?.user?.formattedName)
            binding.appBar.setOnBackClickListener(backClickListener)
            binding.appBar.setOnAvatarClickListener(avatarClickListener)
            // Presumably lets the app bar respond to the list's scrolling, so it is attached after
            // the adapter and decoration are set.
            binding.appBar.attachRecyclerView(binding.recycler)
        }

        return view
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The lambda marks contacts as synced both in storage and in the view model input stream.
        val handled = ContactPermissions.handleResult(requestCode, grantResults, requireContext()) {
            saveStatus(ContactSyncState.Synced)
            inputSubject.onNext(ContactSyncStateChange(ContactSyncState.Synced))
        }

        // If the rationale can no longer be shown and contacts are not synced, the prompt is
        // hidden for good. If the grant callback already stored Synced, this read sees it and the
        // branch is skipped.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) &&
            ContactSyncStorage.read(requireContext()) != ContactSyncState.Synced
        ) {
            saveStatus(ContactSyncState.Hidden)
            inputSubject.onNext(ContactSyncStateChange(ContactSyncState.Hidden))
        }

        // Only results that ContactPermissions did not claim are passed to the base class.
        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        tracer.trackPageView()

        // Without a session nothing is subscribed, so the list stays as it was.
        capiSession ?: return
        // Covers the case where onCreateView ran without a session and so never created the view
        // model.
        if (!::detailsModels.isInitialized) initViewModel()

        // Inputs are connected before view states are subscribed.
        pauseDisposables += detailsModels.processInputs(inputSubject)

        // The loading view shows on subscribe and hides on every emission. A LoadingState then
        // shows it again, and a stream error shows the error view without logging.
        pauseDisposables += detailsModels.viewState()
            .doOnSubscribe { showLoading() }
            .doOnNext { hideLoading() }
            .subscribeBy(
                onError = {
                    binding.errorView.visibility = View.VISIBLE
                    hideLoading()
                },
                onNext = {
                    when (it) {
                        is SuccessState -> {
                            binding.errorView.visibility = View.GONE
                            hideLoading()
                            adapter.setItems(it.value.items)
                        }
                        is LoadingState -> showLoading()
                        is ErrorState -> {
                            hideLoading()
                            binding.errorView.visibility = View.VISIBLE
                            CrashlyticsLogger.logFailure(
                                "BundleStatusDetailsFragment",
                                "LCE Error",
                                it.error
                            )
                        }
                    }
                }
            )
    }

    override fun onStart() {
        super.onStart()
        // Navigation is hidden while the fragment is visible and restored in onStop.
        mainActivity?.hideNavigationBar()
    }

    override fun onStop() {
        super.onStop()
        mainActivity?.showBottomNav()
    }

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Also used for screenName, so the returned strings are part of the tracked page name.
     */
    fun getUnitLabel(unitType: DataUnit) = when (unitType) {
        DataUnit.SMS -> "sms"
        DataUnit.EUROCENT -> "euro"
        DataUnit.SEC -> "minuten"
        DataUnit.KB -> "mb"
        DataUnit.MMS -> "mms"
        DataUnit.UNITS -> "unit"
        DataUnit.EXTRA -> "extra_punten"
        else -> ""
    }

    // Spacing around each list item, depending on its position and kind
    object ItemSpacing : (BindingItem<*, *>, Int, Int) -> Spacing {
        override fun invoke(model: BindingItem<*, *>, position: Int, count: Int): Spacing {
            // The bottom is 40 only when position equals count, otherwise 0. It applies only to
            // items that match no branch below.
            val defaultSpacing = if (position == count) 40 else 0
            return when {
                // The first item always gets only a top of 24, whatever its kind, because this
                // branch is checked first.
                position == 0 -> Spacing(top = 24)
                model is TimelineDayHeaderViewModel || model is TimelineFooterViewModel ->
                    Spacing(top = 24, bottom = 16)
                model is SegmentItemViewModel -> {
                    // A segment item dated today in the current zone gets top 24 and bottom 32; an
                    // item from another day gets bottom 16.
                    if (DateUtils.matches(model.date, DateUtils.Zone.current())) {
                        Spacing(top = 24, bottom = 32)
                    } else {
                        Spacing(bottom = 16)
                    }
                }
                model.viewHolderFactory is HeaderItem -> Spacing(top = 24)
                else -> Spacing(bottom = defaultSpacing)
            }
        }
    }

    companion object {
        private const val KEY_UNIT_TYPE = "UnitTypeKey"

        /**
         * A null unit is stored as UNSET's ordinal, so unitType always finds a value when reading
         * it back.
         */
        fun newInstance(unitType: DataUnit?) =
            BundleStatusDetailsFragment().apply {
                arguments = Bundle(1).apply {
                    putInt(KEY_UNIT_TYPE, (unitType ?: DataUnit.UNSET).ordinal)
                }
            }
    }
}
