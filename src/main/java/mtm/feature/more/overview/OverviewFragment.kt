/*
 * Shows an account overview as a vertical RecyclerView of binding items loaded by
 * OverviewViewModel, with a Compose host that draws one overlay at a time: an error message, the
 * action-menu sheet, the samen sheet or a success dialog. Clicks on list items reach
 * bindingCallback, which either navigates at once or pushes OverviewAction values into the
 * analytics subject. onResume passes that subject to the view model through processInputs and
 * subscribes to viewState and viewEffects, which update the adapter, the refresh spinner, the
 * toolbar and the overlay flags. The MutableState fields are shared between those Rx callbacks and
 * the composable content, so setting them from a callback recomposes the overlay. onCreateView
 * must create the view model before onResume subscribes; without a session it never does, and
 * onResume stops after page tracking.
 */
package mtm.feature.more.overview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nl.elmeno.tmobile.my.config.TNpsSurveyCallOutDetails
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.service.elrifen.BannerAction
import nl.elmeno.tmobile.my.service.elrifen.ElriFenViewModel
import nl.elmeno.tmobile.my.service.elrifen.PromotionalBanner
import nl.elmeno.tmobile.my.service.elrifen.orchestrator.OrchestratorEvent
import unnamed.BottomSheet
import unnamed.BottomSheetState
import unnamed.ActionMenuFactory
import unnamed.ActionMenuViewModel
import unnamed.R
import unnamed.AppTheme
import unnamed.BannerItem
import unnamed.BindingItem
import unnamed.BottomSheetProperties
import unnamed.BottomSheetItem
import unnamed.ClickTracker
import unnamed.DI
import unnamed.ClickableLink
import unnamed.ConfirmationDialog
import androidx.core.content.ContextCompat
import unnamed.CrashlyticsLogger
import unnamed.Destination
import unnamed.DashboardDestination
import unnamed.Dimens
import unnamed.ErrorMessage
import unnamed.ErrorState
import unnamed.FormattedText
import unnamed.FragmentOverviewBinding
import unnamed.ItemAdapter
import unnamed.ItemFactory
import unnamed.ItemSpacing
import unnamed.Browser
import unnamed.LinkStatus
import unnamed.LinkedText
import unnamed.LoadedResult
import unnamed.LoadingState
import unnamed.LocalAppColors
import unnamed.NavigationItem
import unnamed.DismissLinkBanner
import unnamed.OverviewAction
import unnamed.OverviewViewModelFactory
import unnamed.PlainText
import unnamed.OpenSubscription
import io.reactivex.subjects.PublishSubject
import unnamed.Refresh
import unnamed.CheckLinkedSubscriptions
import unnamed.ResourceText
import unnamed.SamenEvent
import unnamed.SamenSheetData
import unnamed.SectionHeaderItem
import unnamed.HideLinkBanner
import unnamed.DismissNpsSurvey
import unnamed.DismissMatchedSubscriptions
import unnamed.FixLinkedSubscriptions
import unnamed.TrackedLink
import unnamed.TooltipPopup
import io.reactivex.rxkotlin.plusAssign
import unnamed.spacingDecoration
import io.reactivex.rxkotlin.subscribeBy
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity

/**
 * Rows come from the view model's state and clicks flow back out. The fragment holds only the UI
 * state that the overlay host reads.
 */
class OverviewFragment : BaseMainFragment<FragmentOverviewBinding>() {

    /**
     * Assigned only in onCreateView, and only when a session exists and the inflated view is
     * non-null. onResume checks isInitialized before using it.
     */
    private lateinit var viewModel: OverviewViewModel
    /**
     * Its listener is bindingCallback, and its rows are replaced wholesale by setItems on each
     * state.
     */
    private val adapter = ItemAdapter<BindingItem<*, *>>()

    // first: action menu sheet, second: samen sheet
    private val bottomSheetStates = Pair(mutableStateOf(false), mutableStateOf(false))
    /**
     * True means the error message is shown, not that a refresh is running. It is set on
     * ErrorState or a stream error and cleared by each full load. In the overlay host it outranks
     * every sheet and the dialog.
     */
    private val refreshing = mutableStateOf(false)
    /**
     * Set by SuccessLinkFixedSubscription to show the confirmation dialog. The dialog's OK button
     * and HideLinkBanner clear it.
     */
    private val successState = mutableStateOf(false)
    private val tracker = DI.injector().createPageLogger(OverviewFragment::class.java)
    private val dataSource = DI.injector().getDataSource(OverviewFragment::class.java)
    private val clickTracker = DI.injector().createReporter(OverviewFragment::class.java)
    /**
     * Carries every user action the view model must handle. Because a PublishSubject does not
     * replay, values sent before processInputs subscribes in onResume are not received by the view
     * model.
     */
    private val analytics = PublishSubject.create<OverviewAction>()
    private val overviewCallback = object {}

    /**
     * Dispatches on the runtime type of the clicked item and ignores the binding and position.
     * Branches are tried in order, so an item matching several types takes only the first, for
     * example TrackedLink before Destination. Types not listed do nothing.
     */
    private val bindingCallback: (Any?, ViewDataBinding, Int) -> Unit = { item, _, _ ->
        when (item) {
            is TrackedLink -> {
                // The tracked click is reported before navigation, so it is logged even if
                // navigation leaves the screen.
                clickTracker.track(item.trackingData)
                navigator.navigate(item.destination, false)
            }

            is ClickableLink -> {
                clickTracker.trackClick(item.clickEvent)
                navigator.navigate(item.destination, false)
            }

            is Destination -> {
                navigator.navigate(item, false)
            }

            is ImageView -> {
                // The tooltip is anchored to the tapped image and can be cancelled by the user.
                // prepare() is called before show().
                val tooltip = TooltipPopup.Builder(item, R.layout.tooltip)
                    .setCancelable(true)
                    .setText(getString(R.string.tooltip_text))
                    .build()
                tooltip.prepare()
                tooltip.show()
            }

            is BannerItem -> {
                // A BannerItem without a banner opens the samen sheet instead. With a banner, the
                // conversion is reported, its ctaUrl opens in the browser and an INTEREST event is
                // forwarded. The cast requires the fragment to be attached to an
                // AppCompatActivity.
                if (item.banner != null) {
                    val service = DI.injector().getElriFenService()
                    service.trackBannerConversion(
                        activity as AppCompatActivity,
                        item.banner
                    )
                    navigator.open(
                        Browser(
                            item.banner.ctaUrl,
                            false,
                            true,
                            userAgent = "modd-app/i"
                        )
                    )
                    trackOrchestratorEvent(OrchestratorEvent.INTEREST, item.banner)
                } else {
                    bottomSheetStates.second.value = true
                }
            }

            is OpenSubscription -> {
                // The item's analytics index is reported as text, so index 2 is sent as "2".
                clickTracker.trackClick(ClickTracker.Event.Item(item.analyticsIndex.toString()))
                activity?.let {
                    // The extra is put on the host activity's intent and the subscription's linkId
                    // is set on the session user before moving to the dashboard. If the fragment
                    // has no activity, none of this runs.
                    it.intent.putExtra("key_show_dashboard", true)
                    capiSession?.user?.setMsisdn(item.subscription.linkId)
                    navigator.navigate(DashboardDestination, false, true)
                }
            }

            is DismissLinkBanner -> {
                val preferences = DI.injector().preferenceHelper()
                val accountId = sessionHolder?.user?.accountIdValue
                // Stores the popup count read back for the same account, plus one. For example, 3
                // becomes 4.
                preferences.setMatchedSubscriptionsPopupCount(accountId, preferences.matchedSubscriptionsPopupCount(accountId) + 1)
                // Turns the matched popup off as well as counting the dismissal.
                preferences.setMatchedPopupEnabled(false)
                analytics.onNext(DismissLinkBanner)
            }

            is HideLinkBanner -> {
                // Hides the success dialog at once, before the view model sees the action.
                successState.value = false
                analytics.onNext(HideLinkBanner)
            }

            is Boolean -> {
                // Any Boolean, true or false, asks the view model to check linked subscriptions.
                analytics.onNext(CheckLinkedSubscriptions)
            }

            is Int -> {
                // Only 1 means fix. Every other value, for example 0 or 2, dismisses the matched
                // subscriptions.
                if (item == 1) {
                    analytics.onNext(FixLinkedSubscriptions)
                } else {
                    analytics.onNext(DismissMatchedSubscriptions)
                }
            }

            is TNpsSurveyCallOutDetails -> {
                // The survey details themselves are not read, and only the dismissal is sent.
                analytics.onNext(DismissNpsSurvey)
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_overview

    /**
     * Every row starts with zero spacing. Section headers get 24 on top. The last row gets 50 at
     * the bottom unless it is a header, because the header test comes first.
     */
    private val itemDecoration = spacingDecoration(
        ItemSpacing(0),
        adjust = { default: ItemSpacing, model: BindingItem<*, *>, position: Int, lastPosition: Int ->
            if (model is SectionHeaderItem) {
                default.copy(top = 24)
            } else if (position == lastPosition) {
                default.copy(bottom = 50)
            } else {
                default
            }
        }
    )

    override val navigationItem = NavigationItem.OVERVIEW
    override val headerMode = BaseMainFragment.HeaderMode.Both

    /**
     * Opens the action-menu sheet. It is attached to the toolbar's text button only when a full
     * load finds the account has not opted in.
     */
    private val textClickListener = View.OnClickListener {
        bottomSheetStates.first.value = true
    }

    override val resultType: BaseMainFragment.ResultType? = BaseMainFragment.ResultType.MY_ACCOUNT

    /**
     * Stops only the swipe spinner. The error overlay is controlled separately through refreshing.
     */
    fun hideRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }

    fun showRefreshing() {
        binding.swipeRefresh.isRefreshing = true
    }

    /**
     * Runs on every resume. It starts the business flow only for a business admin whose shown flag
     * is still unset. With no session the admin test is false.
     */
    private fun refreshBusinessStatus() {
        val user = DI.injector().preferenceHelper()
        val isBusinessOwner = capiSession?.user?.isBusinessAdmin == true
        if (isBusinessOwner && !user.businessFlowShown().get()) {
            DI.injector().businessFlow.start(session)
        }
    }

    /**
     * Builds the dialog's link text: the privacy sentence in body colour, a space, then the link
     * words underlined in link colour. Each part is annotated with its own text as both tag and
     * value. It is composable because it reads LocalAppColors.current.
     */
    @Composable
    fun getAnnotatedStringWithStyle(): AnnotatedString {
        val privacyText = getString(R.string.add_f_subscription_privacy_text)
        val privacyLinkText = getString(R.string.add_f_subscription_privacy_link_text)
        return buildAnnotatedString {
            withStyle(SpanStyle(color = LocalAppColors.current.bodyText)) {
                pushStringAnnotation(privacyText, privacyText)
                append(privacyText)
            }
            append(" ")
            withStyle(
                SpanStyle(
                    textDecoration = TextDecoration.Underline,
                    color = LocalAppColors.current.link
                )
            ) {
                pushStringAnnotation(privacyLinkText, privacyLinkText)
                append(privacyLinkText)
            }
        }
    }

    /**
     * Undoes the pending-link state by letting the window take touches again and hiding the
     * loading overlay.
     */
    private fun hideOverlay() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        binding.loadingOverlay.visibility = View.GONE
    }

    /**
     * Each option opens a URL from a string resource in the browser and then logs its click.
     */
    private fun onClickSamenOption(event: SamenEvent) {
        when (event) {
            SamenEvent.SimOnly -> {
                navigator.open(
                    Browser(getString(R.string.samen_buy_only), true, true, userAgent = "modd-app/i")
                )

                trackSamenClick(
                    "samen_buy_only_button_click",
                    "samen_buy_only_sim_click"
                )
            }

            SamenEvent.WithDevice -> {
                navigator.open(
                    Browser(getString(R.string.samen_buy_with_device), true, true, userAgent = "modd-app/i")
                )

                trackSamenClick(
                    "samen_buy_with_device_click",
                    "samen_buy_with_device_click"
                )
            }
        }
    }

    /**
     * Hands the event and banner model to forwardEvent unchanged.
     */
    private fun trackOrchestratorEvent(event: OrchestratorEvent, model: ElriFenViewModel) {
        forwardEvent(event, model)
    }

    /**
     * Acts only when the state's banner is a BannerAction with a non-null view model. It then
     * reports a page view, logs bc_banner_view with the offer's interactionId and forwards an
     * OFFER event. It runs on every full load that has a banner.
     */
    private fun handlePromotionalBanner(
        it: LoadedResult<OverviewState>,
        elriFenOffer: PromotionalBanner
    ) {
        val action = it.value.banner as? BannerAction
        val value = action?.elriFenViewModel
        if (value != null) {
            DI.injector().getElriFenService()
                .trackBannerPageView(activity as AppCompatActivity, value)

            logEvent(
                "bc_banner_view",
                bundleOf("interactionId" to elriFenOffer.interactionId)
            )

            trackOrchestratorEvent(OrchestratorEvent.OFFER, value)
        }
    }

    @SuppressLint("UnrememberedMutableState", "SuspiciousIndentation")
    private fun setUpActionBarAndBottomSheet() {
        // The menu items depend on whether the selected account is a business one. They are built
        // once, when the view is created.
        val isBusinessAccount =
            capiSession?.user?.isSelectedBusiness == true
        val buildHalfSheetItems = ActionMenuFactory.buildItems(isBusinessAccount)

        // Each item's id is its list index, so a click index can be mapped back into
        // buildHalfSheetItems. Every built item must be an ActionMenuViewModel, or the cast
        // throws. Title and description are the same resolved text.
        val halfSheetData = buildHalfSheetItems.mapIndexed { index, kt ->
            val bottomSheetState = kt as ActionMenuViewModel
            BottomSheetItem(
                id = index,
                title = bottomSheetState.text.resolve(context).toString(),
                icon = bottomSheetState.icon,
                iconDescription = bottomSheetState.text.resolve(context).toString()
            )
        }

        // The branches form a priority: error, then action menu, then samen sheet, then success
        // dialog, else hidden. If the error flag and the menu flag are both true, only the error
        // shows. The layout's visibility is changed as a side effect of composing.
        binding.samenBottomSheetLayout.setContent {
            AppTheme {
                if (refreshing.value) {
                    binding.samenBottomSheetLayout.visibility = View.VISIBLE
                    ErrorMessage(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                top = Dimens.spacingLarge,
                                start = Dimens.spacingMedium,
                                end = Dimens.spacingMedium
                            ),
                        ResourceText(R.string.error_title),
                        ResourceText(R.string.error_message)
                    )
                } else if (bottomSheetStates.first.value) {
                    CreateBottomSheet(
                        halfSheetData,
                        buildHalfSheetItems,
                        showState = bottomSheetStates.first
                    )
                } else if (bottomSheetStates.second.value) {
                    // onClickSamenOption is the callback for the option buttons. The body text is
                    // formatted with the session's display name, or with an empty name when there
                    // is no session.
                    val samenSheet = SamenSheetData(
                        ::onClickSamenOption,
                        true,
                        title = stringResource(R.string.samen_title),
                        description = FormattedText(
                            ResourceText(R.string.samen_body),
                            PlainText(capiSession?.displayName ?: "")
                        ),
                        simOnlyLabel = stringResource(R.string.samen_sim_only_button),
                        withDeviceLabel = stringResource(R.string.samen_with_device_button),
                        showState = bottomSheetStates.second
                    )
                    CreateBottomSheet(
                        halfSheetData,
                        buildHalfSheetItems,
                        samenSheet,
                        bottomSheetStates.second
                    )
                } else if (successState.value) {
                    // The dialog has an empty message. OK clears successState, and the link
                    // callback opens the privacy URL in the browser.
                    AppTheme {
                        val title = getString(R.string.add_f_subscription_success_title)
                        val okText = getString(R.string.ok_text)
                        ConfirmationDialog(
                            title,
                            "",
                            okText,
                            { successState.value = false },
                            {
                                navigator.open(
                                    Browser(getString(R.string.privacy_url), true, true, userAgent = "modd-app/i")
                                )
                            },
                            linkText = LinkedText(
                                getAnnotatedStringWithStyle(),
                                getString(R.string.add_f_subscription_privacy_link_text)
                            )
                        )
                    }
                } else {
                    binding.samenBottomSheetLayout.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Shows one modal sheet in the shared Compose layout. Closing it by the close icon, by
     * dismissal or by picking an item clears showState, and the host then falls through to its
     * next branch. sheetState is created fresh on each composition.
     */
    @SuppressLint("UnrememberedMutableState", "SuspiciousIndentation")
    @Composable
    private fun CreateBottomSheet(
        halfSheetData: List<BottomSheetItem>,
        menuItems: List<BindingItem<*, *>>,
        samenSheet: SamenSheetData? = null,
        showState: MutableState<Boolean> = mutableStateOf(false)
    ) {
        // Whenever a sheet is composed, the host view must be visible, because the else branch of
        // the host may have hidden it.
        binding.samenBottomSheetLayout.visibility = View.VISIBLE

        val sheetState = mutableStateOf(BottomSheetState.Visible)

        val title = stringResource(R.string.samen_sheet_title)

        val shape = RoundedCornerShape(
            Dimens.cornerRadius,
            Dimens.cornerRadius,
            0.dp,
            0.dp
        )

        // The close icon hides the sheet and also clears the caller's flag, so the sheet does not
        // reappear on the next recomposition.
        val closeButton: @Composable () -> Unit = {
            Icon(
                painterResource(R.drawable.ic_close),
                stringResource(R.string.close),
                Modifier.clickable(onClick = remember(sheetState, showState) {
                    {
                        sheetState.value = BottomSheetState.Hidden
                        showState.value = false
                    }
                })
            )
        }
        // Dismissal clears only the flag, and the host's next recomposition removes the sheet.
        val onDismiss = remember(showState) {
            { showState.value = false }
        }

        // The samen sheet offers its two options in place of the action menu's items.
        val properties = if (samenSheet != null) {
            // Item 0 maps to SimOnly and any other index to WithDevice. The sheet is closed before
            // the option's browser page opens.
            BottomSheetProperties(
                title = samenSheet.title,
                bottomSheetItems = listOf(
                    BottomSheetItem(id = 0, title = samenSheet.simOnlyLabel),
                    BottomSheetItem(id = 1, title = samenSheet.withDeviceLabel)
                ),
                bottomSheetAction = closeButton,
                onBottomSheetItemClick = { index: Int ->
                    samenSheet.showState.value = false
                    samenSheet.onClick(if (index == 0) SamenEvent.SimOnly else SamenEvent.WithDevice)
                },
                onBottomSheetDismissed = onDismiss,
                shape = shape
            )
        } else {
            // A click closes the sheet, then looks up menuItems[index] and navigates to its
            // destination. This relies on the ids being the list indexes set in
            // setUpActionBarAndBottomSheet.
            BottomSheetProperties(
                title = title,
                bottomSheetItems = halfSheetData,
                bottomSheetAction = closeButton,
                onBottomSheetItemClick = { index: Int ->
                    showState.value = false
                    val menuItem = menuItems[index] as ActionMenuViewModel
                    navigator.navigate(menuItem.destination, false)
                },
                onBottomSheetDismissed = onDismiss,
                shape = shape
            )
        }

        // The sheet's visibility state and its content are passed separately.
        BottomSheet(bottomSheetActionState = sheetState, bottomSheetProperties = properties)
    }

    /**
     * Wires the list, the overlay host, the toolbar and swipe-to-refresh to the view model created
     * here.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session, a no-session view is returned and none of the wiring below runs.
        val currentSession = capiSession ?: return noSessionView(view)

        if (view != null) {
            viewModel = ViewModelProvider(
                this,
                OverviewViewModelFactory(
                    currentSession.user,
                    currentSession,
                    dataSource
                )
            ).get(OverviewViewModel::class.java)

            binding.recycler.layoutManager =
                LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.recycler.adapter = adapter

            // The listener is set before any rows arrive, so every bound row gets bindingCallback.
            adapter.listener = bindingCallback

            binding.recycler.addItemDecoration(itemDecoration)

            // Must run after the binding exists, because the Compose content is set on
            // binding.samenBottomSheetLayout.
            setUpActionBarAndBottomSheet()

            binding.toolbar.apply {
                setShadowAlpha(0f)
                attachRecyclerView(binding.recycler)
            }

            binding.toolbar.attachRecyclerView(binding.recycler)

            // With no context, the spinner keeps its default colours.
            context?.let {
                binding.swipeRefresh.setColorSchemeColors(
                    ContextCompat.getColor(it, R.color.primary)
                )
            }

            binding.swipeRefresh.setOnRefreshListener {
                // A swipe sends Refresh(true). Other refreshes use different arguments.
                analytics.onNext(Refresh(true))
            }
        }
        StringBuilder().append("onCreateView: this is a business account: ")
            .append(currentSession.user.isSelectedBusiness)
        return view
    }

    /**
     * Each resume hides the toolbar text button, checks the business flow, tracks a page view and
     * then subscribes to the view model's streams.
     */
    override fun onResume() {
        super.onResume()

        // A later full load can show the text button again.
        binding.toolbar.setShowTextButton(false)

        refreshBusinessStatus()

        tracker.trackPageView()

        // Page tracking above still happens when the view model was never created.
        if (!::viewModel.isInitialized) return

        // Link-fix effects drive the blocking overlay. Pending shows it and makes the window
        // ignore touches. Initial and success remove it. Success also shows the dialog, refreshes
        // with the linked subscription and triggers bnf on the session holder.
        pauseDisposables += viewModel.viewEffects().subscribeBy(
            onError = {
                CrashlyticsLogger.logError("Overview screen", it.message, it)
            },
            onNext = {
                when (it) {
                    is LinkFixedResult.SuccessLinkFixedSubscription -> {
                        hideOverlay()
                        successState.value = true
                        analytics.onNext(Refresh(link = it.linkedSubscription))
                        sessionHolder?.triggerBnf()
                    }

                    is LinkFixedResult.LinkFixedPending -> {
                        binding.loadingOverlay.visibility = View.VISIBLE
                        activity?.window?.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                    }

                    is LinkFixedResult.LinkFixedInitial -> {
                        hideOverlay()
                    }
                }
            }
        )

        // From here on, actions sent into analytics reach the view model.
        pauseDisposables += viewModel.processInputs(analytics)

        // A stream error is treated like ErrorState: the list is emptied, the spinner stops and
        // the error overlay is shown.
        pauseDisposables += viewModel.viewState().subscribeBy(
            onError = {
                adapter.setItems(emptyList())
                hideRefreshing()
                refreshing.value = true
            },
            onNext = {
                when (it) {
                    is LoadingState -> showRefreshing()

                    is LoadedResult -> {
                        val result = it.value

                        // A partial result only replaces the rows. The spinner, error flag,
                        // toolbar and banner stay as they were until a full result arrives.
                        if (result.isPartial) {
                            adapter.setItems(result.items)
                        } else {
                            mainActivity?.showBottomNavigation()
                            hideRefreshing()
                            refreshing.value = false
                            // If the text button is hidden by the result, it stays off. Otherwise
                            // the title is set, and the button is shown only when hasOptedIn is
                            // exactly false, so a missing account or a null value leaves it
                            // hidden.
                            if (result.isTextButtonHidden) {
                                binding.toolbar.setShowTextButton(!result.isTextButtonHidden)
                            } else {
                                binding.setTitle(getString(R.string.overview_title))
                                val hasOptedIn = sessionHolder
                                    ?.account()?.hasOptedIn()
                                if (hasOptedIn == false) {
                                    binding.toolbar.setShowTextButton(true)
                                    binding.toolbar.setOnTextClickListener(textClickListener)
                                }
                            }

                            adapter.setItems(result.items)

                            val banner = result.banner
                            // A banner is handled only when it is present and differs from
                            // ElriFenViewModel.empty().
                            if (banner != null && result.banner != ElriFenViewModel.empty()) {
                                handlePromotionalBanner(it, banner)
                            }

                            // Linked logs success and asks for a plain Refresh() with default
                            // arguments. Failed only logs. Any other status does nothing.
                            if (result.linkStatus is LinkStatus.Linked) {
                                logEvent(
                                    "thuis_auto_link_status",
                                    bundleOf("thuis_autolink" to "successful")
                                )
                                analytics.onNext(Refresh())
                            } else if (result.linkStatus == LinkStatus.Failed) {
                                logEvent(
                                    "thuis_auto_link_status",
                                    bundleOf("thuis_autolink" to "failed")
                                )
                            }
                        }
                    }

                    is ErrorState -> {
                        adapter.setItems(emptyList())
                        hideRefreshing()
                        refreshing.value = true
                    }
                }
            }
        )
    }

    /**
     * The event name is used as both the event and the bundle key. For example,
     * "samen_buy_only_button_click" is logged with that key set to "samen_buy_only_sim_click".
     */
    private fun trackSamenClick(eventName: String, param: String) {
        val bundle = Bundle()
        bundle.putString(eventName, param)
        logEvent(eventName, bundle)
    }

    /**
     * Fixed screen name reported for this fragment, regardless of its navigation item.
     */
    override val screenName: String get() = "profiel"
}
