/*
 * Runs the invoices screen: it builds a retained InvoiceListPresenter in onCreateView, and in
 * onResume subscribes to the presenter's row list, its one-off effects and its filter input. Row
 * clicks reach the fragment through itemBinder and handleUiEvent. From there they open documents
 * through InvoicePdfHandler, navigate, start a payment, or push filter triples into filterSubject,
 * which the presenter reads through processInputs. onCreateView must assign invoicesModel before
 * onResume can subscribe, and onResume skips all subscriptions when no session existed. The
 * openingDocument flag on the host activity ties openInvoiceUrl to onPause, so that leaving to
 * view a document does not mark the session for refresh.
 */
package mtm.feature.invoices

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.perf.FirebasePerformance
import java.net.URI
import java.text.DateFormat
import java.util.Locale
import kotlin.math.abs
import nl.elmeno.tmobile.capi.model.request.PaymentCreate
import nl.elmeno.tmobile.capi.model.request.PaymentType
import nl.elmeno.tmobile.my.chatbot.model.UserType
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AppLogger
import unnamed.AppTheme
import unnamed.AskChatbot
import unnamed.BindingItem
import unnamed.ItemAdapter
import unnamed.ButtonStyles
import unnamed.ListItemPosition
import unnamed.ChatQuestionItem
import unnamed.ChatTextItem
import unnamed.Colors
import unnamed.DI
import unnamed.CommonStrings
import unnamed.Destination
import unnamed.DialogButton
import unnamed.DocumentItemViewModel
import unnamed.Drawables
import unnamed.DropDown
import unnamed.DropDownConfig
import unnamed.DropDownItem
import unnamed.DropDownState
import unnamed.ClickTracker
import unnamed.InvoiceExpandableItem
import unnamed.FilterEntry
import unnamed.FilterToggleViewModel
import unnamed.FragmentInvoicesBinding
import unnamed.HtmlText
import unnamed.DialogBuilder
import unnamed.InfoItemViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import unnamed.InvoiceBottomMenuFactory
import unnamed.InvoiceItemViewModel
import unnamed.InvoicePdfHandler
import unnamed.InvoiceListPresenter
import unnamed.InvoicesViewModelFactory
import unnamed.LatestInvoiceViewModel
import unnamed.Layouts
import unnamed.LoginDestination
import unnamed.LoginRequired
import unnamed.NotificationActionItem
import unnamed.NotificationTracker
import unnamed.NotificationsBottomSheet
import unnamed.OpenInvoice
import unnamed.OpenInvoiceViewModel
import unnamed.OpenPaymentUrl
import unnamed.PayInvoices
import unnamed.PaymentFailed
import unnamed.PaymentOverviewDestination
import unnamed.PanelViewModel
import unnamed.PaymentOverviewItem
import unnamed.PlainText
import unnamed.PrepaidBuyTypeChoiceDestination
import unnamed.ResourceText
import unnamed.NavigationItem
import unnamed.LocaleManager
import unnamed.SheetPadding
import unnamed.StateHolder
import unnamed.ShowInvoiceNotifications
import unnamed.ShowNotificationsSheet
import unnamed.Strings
import unnamed.SubscriptionFilterEvent
import unnamed.SummaryItemViewModel
import unnamed.TextSource
import unnamed.TitleItemViewModel
import unnamed.TrackedClick
import unnamed.UserAccount
import unnamed.Browser
import unnamed.applyToolbarInsets
import unnamed.dutchContext
import unnamed.BlockModelAdapter
import unnamed.Spacing
import unnamed.LocaleManager.model
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Also acts as the listener of InvoiceNotificationsDialog; its only callback,
 * onNotificationsClosed, does nothing.
 */
class InvoicesFragment : BaseMainFragment<FragmentInvoicesBinding>(), InvoiceNotificationsDialog.Listener {

    private val screenTracker = DI.injector().createPageLogger(InvoicesFragment::class.java)
    /**
     * Records when an invoice notification is opened, clicked or interacted with, for the
     * notification events handled in onResume and handleUiEvent.
     */
    private val notificationStore = NotificationTracker(DI.injector().createEventLogger(InvoicesFragment::class.java))
    private val analytics = DI.injector().createReporter(InvoicesFragment::class.java)
    private lateinit var invoicesModel: InvoiceListPresenter
    /**
     * Each emission is (flag, entry, index). A filter toggle sends (!isChecked, empty entry,
     * filterIndex), and an expandable row sends (expandableState.first, entry with its number and
     * the inverted second state, 0). Being a PublishSubject, it drops anything emitted before
     * processInputs subscribes in onResume.
     */
    private val filterSubject: PublishSubject<Triple<Boolean, Map.Entry<String, Boolean>, Int>> =
        PublishSubject.create()
    /**
     * Supplies the row converter handed to the presenter, receives the binding after each row
     * update, and shows chatbot messages.
     */
    private val rowFactory = InvoiceScreen.create()
    private val dateFormat: DateFormat = LocaleManager.dayLongMonthYear()
    private val adapter = ItemAdapter<BindingItem<*, *>>()

    override val headerMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Both

    override val resultType: BaseMainFragment.ResultType = BaseMainFragment.ResultType.INVOICE

    override val layoutId: Int = Layouts.fragment_invoices

    override val navigationItem: NavigationItem? = NavigationItem.INVOICES

    /**
     * Chooses spacing per row model, starting from Spacing(32, 32). copy(16) replaces only the
     * first value and keeps 32 for the second. So a top or only panel, invoice or expandable row,
     * and every summary row gets (16, 32), an info row (16, 0), a top title (16, 32), any other
     * title (0, 0), and every other row (0, 0).
     */
    private val itemDecoration =
        BlockModelAdapter { model, _, _ ->
            val default = Spacing(32, 32)
                when {
                    model is TitleItemViewModel -> {
                        if (model.position ==
                            ListItemPosition.Top
                        ) {
                            default.copy(16)
                        } else {
                            default.copy(0, 0)
                        }
                    }
                    model is PanelViewModel<*, *> &&
                        (model.listPosition == PanelViewModel.ListPosition.Top || model.listPosition == PanelViewModel.ListPosition.Only)
                    -> {
                        default.copy(16)
                    }

                    model is InvoiceItemViewModel &&
                        (
                            model.position == ListItemPosition.Top || model.position ==
                                ListItemPosition.Only
                        )
                    -> default.copy(16)
                    model is InvoiceExpandableItem &&
                        (model.listPosition == ListItemPosition.Top || model.listPosition == ListItemPosition.Only)
                    -> default.copy(16)
                    model is SummaryItemViewModel -> default.copy(16)
                    model is InfoItemViewModel -> default.copy(16, 0)

                    else -> default.copy(0, 0)
                }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // Without a session the plain root view is returned and invoicesModel stays unassigned,
        // which onResume checks before subscribing.
        if (services.session == null) return rootView
        if (rootView != null) {
            val session = services.session ?: return placeholderView(rootView)
            // isOwner() goes both to the factory and to the row converter, so both see the same
            // owner setting at creation time.
            val factory =
                InvoicesViewModelFactory(session, isOwner(), rowFactory.createView(rootView.context, dateFormat, isOwner()))
            // Obtained through ViewModelProvider scoped to this fragment, so the same presenter
            // instance is returned when the view is created again.
            invoicesModel = ViewModelProvider(this, factory)[InvoiceListPresenter::class.java]
            with(binding.recyclerView) {
                layoutManager = LinearLayoutManager(this@InvoicesFragment.context, RecyclerView.VERTICAL, false)
                adapter = this@InvoicesFragment.adapter
                // itemBinder is declared further down, but it is a property initialised at
                // construction, so it is already set when this runs.
                this@InvoicesFragment.adapter.listener = itemBinder
                addItemDecoration(itemDecoration)
            }
            binding.setAccountInfo(session.displayName)
            binding.swipeRefresh.setColorSchemeResources(Colors.refresh_indicator)
            // Pull-to-refresh only asks for a reload; the new rows arrive through the viewState
            // subscription made in onResume.
            binding.swipeRefresh.setOnRefreshListener { invoicesModel.loadInvoices() }
            binding.collapsingToolbar.title = getHeaderTitleText()

            setupScrollListener()
            val coordinatorLayout = binding.coordinatorLayout
            applyToolbarInsets(coordinatorLayout, binding.toolbar)
        }
        return rootView
    }

    override fun onPause() {
        super.onPause()
        try {
            // openInvoiceUrl sets openingDocument to true just before opening a document, so
            // pausing for that reason leaves needsRefresh untouched. Any other pause marks the
            // session as needing a refresh.
            if (hostActivity()?.openingDocument == false) {
                services.session?.needsRefresh = true
            }
        } catch (e: Exception) {
            // Exceptions are only logged, so a failure here never stops the pause.
            AppLogger.e("Invoice", "", e)
        }
    }

    override fun onResume() {
        // The trace starts before super.onResume() so that the whole resume is measured, and it is
        // stopped on both the early return and the normal path.
        val trace = FirebasePerformance.startTrace("facturen")
        super.onResume()
        // Cleared on every resume, so the flag only covers the single pause caused by opening a
        // document.
        hostActivity()?.openingDocument = false
        screenTracker.trackPageView()
        // Guards against the case where onCreateView returned early without a session and so never
        // assigned invoicesModel.
        if (!::invoicesModel.isInitialized) {
            trace.stop()
            return
        }
        // The owner setting and the row converter are re-applied on every resume from the current
        // isOwner(), not just once at creation.
        context?.also { context ->
            invoicesModel.exVat = isOwner()
            invoicesModel.invoiceConverter = rowFactory.createView(context, dateFormat, isOwner())
        }

        // The refresh spinner turns on at subscription and off on the first list or on error. A
        // non-empty list switches the layout to DATA, an empty one to NO_DATA, and then the
        // adapter and rowFactory are updated.
        pauseDisposables.add(
            invoicesModel
                .viewState()
                .doOnSubscribe { binding.swipeRefresh.isRefreshing = true }
                .subscribeBy(
                    onError = { binding.swipeRefresh.isRefreshing = false },
                    onNext = { models ->
                        binding.swipeRefresh.isRefreshing = false
                        binding.setState(if (models.isNotEmpty()) ContentState.DATA else ContentState.NO_DATA)
                        adapter.setItems(models)
                        rowFactory.setListener(binding)
                    },
                ),
        )
        // Handles one-off actions from the presenter. Errors are swallowed, so a failing effect
        // stream ends without any message to the user.
        pauseDisposables.add(
            invoicesModel
                .viewEffects()
                .subscribeBy(
                    onError = {},
                    onNext = {
                        when (it) {
                            is OpenInvoice ->
                                openInvoiceUrl(
                                    url = it.url,
                                    attachments = toNotificationTexts(it.notifications),
                                    isEbill = false,
                                )
                            is AskChatbot -> showChatbotMessage(it.message)
                            is ShowNotificationsSheet ->
                                NotificationsBottomSheet
                                    .newInstance(it.title, it.items, SheetPadding(24, 16, 40, 16, 16))
                                    .show(childFragmentManager, "Notifications")
                            is ShowInvoiceNotifications -> {
                                // The opening is tracked before the dialog is shown, with the
                                // notification id and category.
                                notificationStore.trackOpened(
                                    NotificationTracker.Event.Opened(it.notificationId, it.category),
                                )
                                // The title is the localized notification title, a space, then the
                                // period text. This fragment is the dialog's listener.
                                InvoiceNotificationsDialog.newInstance(
                                    PlainText(getString(Strings.invoice_notifications_title) + " " + it.period),
                                    it.notifications,
                                    this,
                                ).show(childFragmentManager, "Notifications")
                            }

                            LoginRequired ->
                                navigator().router().navigate(LoginDestination, false)
                            // Payment is not started from this effect; a PayInvoices row click
                            // goes through startPayment in handleUiEvent.
                            PayInvoices -> {}
                            is OpenPaymentUrl -> navigator().router().navigate(Browser(it.paymentUrl, false), false)
                            PaymentFailed -> showPaymentError()
                        }
                    },
                ),
        )
        // Added last, so filter events sent before this point are dropped by the PublishSubject.
        pauseDisposables.add(invoicesModel.processInputs(filterSubject))
        trace.stop()
    }

    /**
     * Shows the small collapsed title only when the app bar is fully collapsed. With a
     * totalScrollRange of 300, an offset of -300 gives 0 and shows it, while -299 gives -1 and
     * hides it.
     */
    private fun setupScrollListener() {
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0)
                binding.collapsedTitle.visibility = View.VISIBLE
            else binding.collapsedTitle.visibility = View.GONE
        }
    }

    private fun getHeaderTitleText(): CharSequence {
        // Falls back to an empty title when the fragment is not attached to a context.
        return context?.getString(Strings.invoices_title) ?: ""
    }

    /**
     * Wraps each notification as HtmlText in an ArrayList, the type openInvoiceUrl takes for
     * attachments.
     */
    private fun toNotificationTexts(notifications: List<CharSequence>): ArrayList<TextSource> =
        ArrayList<TextSource>(notifications.map { HtmlText(it.toString()) })

    @SuppressLint("UnrememberedMutableState")
    private fun handleUiEvent(item: Any?, binding: ViewDataBinding, position: Int) {
        when (item) {
            is PaymentOverviewItem -> navigator().router().navigate(PaymentOverviewDestination, false)
            is SubscriptionFilterEvent.ShowDropDown -> subscriptionsDropDown(item)
            is PayInvoices -> {
                startPayment()
            }
            is InvoiceItemViewModel -> {
                // Only this branch forwards the invoice's own isEbill, title, attachment URL and
                // notifications. The other invoice kinds pass a subset and fix isEbill to false.
                val url = item.invoice.pdfUrl
                val attachments = toNotificationTexts(item.invoice.notifications)
                openInvoiceUrl(
                    url,
                    item.invoice.attachmentUrl,
                    PlainText(item.invoice.title),
                    attachments,
                    PlainText(item.invoice.label),
                    item.invoice.isEbill,
                )
            }
            is LatestInvoiceViewModel -> {
                openInvoiceUrl(
                    url = item.invoice.pdfUrl,
                    attachments = toNotificationTexts(item.invoice.notifications),
                    label = PlainText(item.invoice.label),
                    isEbill = false,
                )
            }
            is OpenInvoiceViewModel -> {
                openInvoiceUrl(
                    url = item.invoice.pdfUrl,
                    attachmentUrl = item.invoice.attachmentUrl,
                    text = PlainText(item.invoice.title),
                    label = PlainText(item.invoice.label),
                    isEbill = false,
                )
            }
            is FilterToggleViewModel -> {
                // Sends the inverted checked state, so the presenter receives the state the toggle
                // should move to.
                filterSubject.onNext(
                    Triple(!item.isChecked, FilterEntry("", false), item.filterIndex),
                )
            }
            is InvoiceExpandableItem -> {
                // Index 0 is always sent for expandable rows; the invoice number in the entry
                // identifies which row changes.
                filterSubject.onNext(
                    Triple(item.expandableState.first, FilterEntry(item.number, !item.expandableState.second), 0),
                )
            }
            is DocumentItemViewModel -> {
                openInvoiceUrl(
                    url = item.document.url,
                    isEbill = false,
                )
            }
            is Destination -> {
                navigator().router().navigate(item, false)
            }
            is ChatQuestionItem -> {
                // When the chatbot session is handled by an agent, an info dialog is shown instead
                // of opening the chat.
                val response = model.chatbotResponse
                if (response?.userSessionType == UserType.AGENT) {
                    context?.let { context ->
                        DialogBuilder(
                            icon = Drawables.ic_info,
                            title = null,
                            subTitle = ResourceText(Strings.agent_chat_unavailable),
                            primaryButton = DialogButton(ResourceText(Strings.close), ButtonStyles.primary) {},
                        ).show(context)
                    }
                } else {
                    val router = navigator().router()
                    // StateHolder is used as a single shared object, not a new instance. Both
                    // format and text are set on every navigation, so values from a previous chat
                    // never carry over.
                    val destination = StateHolder
                    destination.format = PlainText(item.question)
                    val accountNumber = services.session?.user?.userName
                    val subscriptionNumber = services.session?.currentSubscription?.visitorKeyForExternals
                    // The subscription number is passed only when it differs from the account
                    // number. Otherwise the text is cleared.
                    if (accountNumber != subscriptionNumber) {
                        destination.text = services.session?.currentSubscription?.visitorKeyForExternals
                    } else {
                        destination.text = null
                    }
                    router.navigate(destination, false)
                }
            }
            is ChatTextItem -> {
                // Same flow as the question branch, but item.question is passed as it is instead
                // of being wrapped in PlainText.
                val response = model.chatbotResponse
                if (response?.userSessionType == UserType.AGENT) {
                    context?.let { context ->
                        DialogBuilder(
                            icon = Drawables.ic_info,
                            title = null,
                            subTitle = ResourceText(Strings.agent_chat_unavailable),
                            primaryButton = DialogButton(ResourceText(Strings.close), ButtonStyles.primary) {},
                        ).show(context)
                    }
                } else {
                    val router = navigator().router()
                    val destination = StateHolder
                    destination.format = item.question
                    val accountNumber = services.session?.user?.userName
                    val subscriptionNumber = services.session?.currentSubscription?.visitorKeyForExternals
                    // For example, an account name of "A" with a subscription key of "B" sends
                    // "B", while equal values send null.
                    if (accountNumber != subscriptionNumber) {
                        destination.text = services.session?.currentSubscription?.visitorKeyForExternals
                    } else {
                        destination.text = null
                    }
                    router.navigate(destination, false)
                }
            }
            is NotificationActionItem -> {
                notificationStore.trackClick(item.event)
                // Tracks the click first, then navigates to the item's own destination using
                // navigateTo with its extra true flag.
                navigator().router().navigateTo(item.destination, false, true)
            }

            is NotificationTracker.Event -> {
                notificationStore.trackClick(item)
            }
            is TrackedClick -> {
                notificationStore.trackInteraction(item.event)
                // Records the interaction, then handles the wrapped item as if it had been clicked
                // directly.
                handleUiEvent(item.item, binding, position)
            }
            else -> handleSelectionEvent(item)
        }
    }

    /**
     * Handles the fixed subscription choices. Mobile and Home select a subscription, send a filter
     * reset with their index and reload, while Prepaid leaves for the prepaid choice screen.
     */
    private fun handleSelectionEvent(event: Any?) {
        when (event) {
            SubscriptionFilterEvent.Mobile -> {
                // The label is read from the Dutch context and lower-cased with Locale.ROOT, so
                // the tracked value does not depend on the device language.
                analytics.trackClick(
                    ClickTracker.Event.Selected(
                        requireContext()
                            .dutchContext()
                            .getString(Strings.subscription_type_mobile)
                            .lowercase(Locale.ROOT),
                    ),
                )
                // First subscription that is neither a home nor a prepaid subscription
                model
                    .session
                    ?.user
                    ?.subscriptions()
                    ?.filter { it.getSubscriptionType() == UserAccount.SubscriptionLine.SubscriptionType.POSTPAID_MOBILE }
                    ?.firstOrNull()
                    ?.linkId
                    .let {
                        // A missing or empty link id becomes null, which makes showInvoiceNotice
                        // return without selecting anything.
                        showInvoiceNotice(
                            if (it.isNullOrEmpty()) {
                                null
                            } else {
                                it
                            },
                        )
                    }

                filterSubject.apply {
                    // Index 0 goes with the mobile choice. The flag is false and the entry is
                    // empty.
                    onNext(Triple(false, FilterEntry("", false), 0))
                }
                // The spinner is turned on by hand because this reload does not come from
                // pull-to-refresh.
                binding.swipeRefresh.isRefreshing = true
                invoicesModel.loadInvoices()
            }
            SubscriptionFilterEvent.Home -> {
                analytics.trackClick(ClickTracker.Event.Selected("thuis"))
                model
                    .session
                    ?.user
                    ?.subscriptions()
                    ?.first { it.getSubscriptionType() == UserAccount.SubscriptionLine.SubscriptionType.THUIS }
                    ?.linkId
                    .let {
                        showInvoiceNotice(
                            it ?: "",
                        )
                    }

                filterSubject.apply {
                    // Index 1 goes with the home choice, unlike the 0 sent for mobile.
                    onNext(Triple(false, FilterEntry("", false), 1))
                }
                binding.swipeRefresh.isRefreshing = true
                invoicesModel.loadInvoices()
            }
            is SubscriptionFilterEvent.Prepaid -> {
                // Selects the chosen prepaid subscription before navigating, so the next screen
                // works on that line.
                services.session
                    ?.onSubscriptionSelected(requireContext(), model.isCapiDisabled, event.subscription.linkId)
                setScreenName("prepaidtypechoice")
                navigator().router().navigate(PrepaidBuyTypeChoiceDestination, true)
            }
        }
    }

    @SuppressLint("UnrememberedMutableState")
    private fun subscriptionsDropDown(event: SubscriptionFilterEvent.ShowDropDown) {
        // Builds the menu from the event's subscriptions and current selection. Each entry's list
        // index becomes the DropDownItem id, which is how onItemSelected maps back to menuItems.
        val menuItems = InvoiceBottomMenuFactory.create(event.subscriptions, event.selected)
        val dropDownItems =
            menuItems.mapIndexed { index, menuItem ->
                DropDownItem(
                    index,
                    menuItem.title.resolve(context).toString(),
                    menuItem.subtitle?.let { it.resolve(context).toString() },
                    menuItem.icon,
                    menuItem.isSelected,
                    menuItem.title.toString(),
                    listOf(menuItem.subscriptionNumber),
                    null,
                )
            }
        // Draws the drop-down into the Compose view inside AppTheme. Its state starts collapsed
        // and the chevron icon expands it.
        binding.composeView.setContent {
            AppTheme {
                val dropDownState = remember { mutableStateOf<DropDownState>(DropDownState.Collapsed) }
                DropDown(
                    state = dropDownState,
                    config =
                        DropDownConfig(
                            title = stringResource(Strings.select_subscription),
                            trailingIcon = {
                                Icon(
                                    painterResource(Drawables.ic_chevron_down),
                                    stringResource(Strings.open_dropdown),
                                    Modifier.clickable { dropDownState.value = DropDownState.Expanded },
                                )
                            },
                            items = dropDownItems,
                            onItemSelected = { index ->
                                val subscription = menuItems[index].subscription
                                val context = context
                                if (context != null) {
                                    // The session is switched to the chosen subscription first,
                                    // and the matching line is then looked up by link id to decide
                                    // where to go.
                                    services.session
                                        ?.onSubscriptionSelected(context, model.isCapiDisabled, subscription.linkId)
                                    val line = services.session?.user?.lines?.firstOrNull { it.linkId == subscription.linkId }
                                    // Only a prepaid line leaves the screen. Any other type,
                                    // including no matching line, reloads invoices with the
                                    // spinner on.
                                    when (line?.getSubscriptionType()) {
                                        UserAccount.SubscriptionLine.SubscriptionType.PREPAID_MOBILE ->
                                            navigator().router().navigate(PrepaidBuyTypeChoiceDestination, true)
                                        else -> {
                                            binding.swipeRefresh.isRefreshing = true
                                            invoicesModel.loadInvoices()
                                        }
                                    }
                                }
                            },
                            onDismiss = {},
                        ),
                )
            }
        }
    }

    /**
     * Returns early on a null code or a detached fragment; otherwise it selects the subscription
     * with that code on the session.
     */
    private fun showInvoiceNotice(code: String?) {
        if (code == null) return
        val context = context ?: return
        services.session?.onSubscriptionSelected(context, model.isCapiDisabled, code)
    }

    /**
     * The adapter's click listener, which forwards item, binding and position unchanged to
     * handleUiEvent.
     */
    private val itemBinder: (Any?, ViewDataBinding, Int) -> Unit =
        { item, binding, position -> handleUiEvent(item, binding, position) }

    /**
     * Does nothing when url is null. Otherwise it shows loading, sets openingDocument for onPause,
     * and passes the document to InvoicePdfHandler.
     */
    private fun openInvoiceUrl(
        url: URI?,
        attachmentUrl: URI? = null,
        text: TextSource = PlainText(""),
        attachments: ArrayList<TextSource> = ArrayList(),
        label: TextSource = PlainText(""),
        isEbill: Boolean,
    ) {
        if (url != null) {
            setScreenName("factuur")
            hostActivity()?.showLoading()
            hostActivity()?.openingDocument = true
            // A null attachmentUrl turns into the text "null", which URLUtil.isValidUrl rejects,
            // so an empty string is passed; any invalid URL is passed as empty in the same way.
            InvoicePdfHandler(hostActivity()).execute(
                arrayOf(url),
                true,
                navigator().router(),
                url.toString(),
                if (URLUtil.isValidUrl(attachmentUrl.toString())) attachmentUrl.toString() else "",
                text,
                attachments,
                label,
                isEbill,
            )
        }
    }

    /** The dialog that tells that a payment could not be created. */
    private fun showPaymentError() {
        // The single OK button only cancels the dialog; nothing is retried.
        AlertDialog.Builder(requireActivity())
            .setTitle(CommonStrings.payment_error_title)
            .setMessage(CommonStrings.payment_error_message)
            .setPositiveButton(android.R.string.ok) { dialog: DialogInterface, _: Int -> dialog.cancel() }
            .show()
    }

    /**
     * Without a session nothing happens. The request is held in pauseDisposables like the other
     * subscriptions.
     */
    private fun startPayment() {
        val session = services.session ?: return
        pauseDisposables.add(
            session.capi.payments
                .create(PaymentCreate(0, PaymentType.MTM_BILL_PAYMENT, null, null, null))
                .subscribeBy(
                    onError = {
                        DI.injector().createClock().logPurchase(false, null, null)
                        showPaymentError()
                    },
                    onNext = { paymentCreated ->
                        DI.injector().createClock().logPurchase(true, null, paymentCreated.id)
                        navigator().router().navigate(
                            Browser(paymentCreated.url, false),
                            false,
                        )
                    },
                ),
        )
    }

    /**
     * Hands the message to rowFactory together with the header title and presenter().
     */
    private fun showChatbotMessage(message: String) {
        rowFactory.showMessage(message, getHeaderTitleText(), presenter())
    }

    companion object {}

    /**
     * Closing the notifications dialog triggers nothing on this screen.
     */
    override fun onNotificationsClosed() {
    }

    override val screenName: String get() = "facturen"

    /**
     * Layout states given to binding.setState; onResume sets DATA for a non-empty list and NO_DATA
     * for an empty one.
     */
    enum class ContentState {
        LOADING,
        DATA,
        NO_DATA,
        ERROR,
    }
}
