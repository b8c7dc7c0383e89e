/*
 * Builds the invoice screen as a list of binding items, recomputed whenever any source stream or
 * user input changes. loadInvoices merges linked subscriptions, billing data, the fixed-invoice
 * pair, chatbot choices and the stateSubject input triple into one SubscriptionPaymentState per
 * emission. It then passes that state through a fixed chain of map steps. Each step appends rows
 * to the pair's mutable list, in this order: subscription selector, payment plan, bundle notice,
 * invoice rows, hardware invoices, payment warning, plan text. The finished list goes to
 * resultSubject, which viewState returns. sectionExpanded and isEbill are shared between rebuilds,
 * and notification clicks reach the view's effect stream through notificationLinks.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function5
import io.reactivex.rxjava3.functions.Function7
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.chatbot.model.Response
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import org.joda.time.DateTimeUtils

/**
 * The constructor arguments go straight to BaseInvoicePresenter. The methods below read session,
 * exVat, invoiceConverter, subject and hasDebt() without defining them here.
 */
class InvoiceListPresenter(
    session: CapiSession,
    exVat: Boolean,
    invoiceConverter: InvoiceConverter
) : BaseInvoicePresenter(session, exVat, invoiceConverter) {

    /**
     * The inputs are combined with mergeArray, so emissions from every stream interleave in
     * arrival order. Each emission carries a whole triple: the show-all flag, the section
     * selection and the segment index. The merged stream is handed to bindTo with stateSubject, so
     * the newest triple becomes the one the loadInvoices combineLatest reads. The returned
     * Disposable belongs to the caller.
     */
    override fun processInputs(vararg inputStreams: Observable<out Triple<Boolean, Map.Entry<String, Boolean>, Int>>): Disposable {
        return Observable.mergeArray(*inputStreams).bindTo(stateSubject)
    }

    /**
     * Pairs the two optionals unchanged. It serves as the BiFunction in observeInvoicesAndStatus,
     * so the pair's first element is always the invoices and its second is the status.
     */
    private object InvoicesStatusCombiner {
        fun combineInvoices(
            invoices: Optional<FixedInvoices>,
            paymentStatus: Optional<FixedPaymentStatus>
        ): Pair<Optional<FixedInvoices>, Optional<FixedPaymentStatus>> = Pair(invoices, paymentStatus)
    }

    /**
     * On the debt path the result is delivered on the Android main thread. It starts only after
     * both fixed-invoice streams have emitted.
     */
    private fun observeInvoicesAndStatus(): Observable<Pair<Optional<FixedInvoices>, Optional<FixedPaymentStatus>>> {
        // Without debt, this emits a single pair of absent values. That lets the combineLatest in
        // loadInvoices proceed without the fixed-invoice endpoints ever being queried.
        if (!hasDebt()) {
            val absent = Optional.Absent
            return Observable.just<Pair<Optional<FixedInvoices>, Optional<FixedPaymentStatus>>>(Pair(absent, absent))
        }

        // combineLatest waits until both the fixedInvoices and fixedPaymentStatus streams have
        // emitted once. After that, a new value on either stream re-emits the pair with the other
        // stream's last value.
        return Observable.combineLatest(
            session.getInvoiceCapi().capiManager.fixedInvoices.get().wrapOptional(),
            session.getInvoiceCapi().capiManager.fixedPaymentStatus.get().wrapOptional(),
            BiFunction(InvoicesStatusCombiner::combineInvoices)
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Holds the current loadInvoices pipeline so that the next call can dispose it before building
     * a new one. It stays null until the first load.
     */
    private var subscription: Disposable? = null

    /**
     * Starts with a default value so that combineLatest in loadInvoices can emit before the user has
     * touched anything. The third element starts as 1 when hasDebt() is true and 0 otherwise. It is
     * evaluated once, when the presenter is constructed.
     */
    private val stateSubject: BehaviorSubject<Triple<Boolean, Map.Entry<String, Boolean>, Int>> =
        BehaviorSubject.createDefault(Triple(
            false,
            FilterEntry("", false),
            if (hasDebt()) 1 else 0
        ))

    /**
     * Has no default value, so subscribers of viewState see nothing until the first list is built.
     * Later subscribers receive the last list. The error handler in loadInvoices also reads its
     * current value.
     */
    private val resultSubject: BehaviorSubject<List<BindingItem<*, *>>> =
        BehaviorSubject.create()

    /** Clicks on an invoice row's notifications: each opens them in a sheet under the invoice number. */
    private val notificationLinks: PublishSubject<NotificationLink> = PublishSubject.create<NotificationLink>().also { links ->
        links.subscribe { subject.onNext(ShowNotificationsSheet(it.invoiceNumber, it.notifications)) }
    }

    /** Where the invoice rows send their notification clicks. */
    private fun scheduler(): Observer<NotificationLink> = notificationLinks

    /**
     * Later calls with the same key overwrite the earlier value. buildInvoiceSections calls this
     * on every rebuild with the current selection, so the default FilterEntry("", false) stores
     * false under the empty key.
     */
    private fun storeSectionState(entry: Map.Entry<String, Boolean>) {
        sectionExpanded[entry.key] = entry.value
    }

    /**
     * Merges the five streams into one state. The seven billing fields come from loadInvoiceInfo.
     * Linked subscriptions, choices, the fixed-invoice pair and the three user inputs come from
     * their own streams. This means selection and selectedSegment always reflect the latest
     * stateSubject value, even when loadInvoiceInfo set them too.
     */
    private object InvoiceStateCombiner {
        /**
         * Any SubscriptionPaymentState constructor parameter not named here takes its default
         * value. Only the seven billing fields are copied from the invoices argument, and its
         * linkedSubscriptions stays behind because the first parameter replaces it.
         */
        fun combineState(
            linkedSubscription: Optional<LinkedSubscriptions>,
            invoices: SubscriptionPaymentState,
            fixedInvoicesDetails: Pair<Optional<FixedInvoices>, Optional<FixedPaymentStatus>>,
            choicePrefill: List<SubscriptionPaymentState.Choices>,
            inputs: Triple<Boolean, Map.Entry<String, Boolean>, Int>
        ): SubscriptionPaymentState =
            SubscriptionPaymentState(
                linkedSubscriptions = linkedSubscription.get(),
                invoices = invoices.invoices,
                paymentStatus = invoices.paymentStatus,
                paymentSettings = invoices.paymentSettings,
                bundleStatus = invoices.bundleStatus,
                hardwareInvoices = invoices.hardwareInvoices,
                paymentPlan = invoices.paymentPlan,
                paymentDeferral = invoices.paymentDeferral,
                showAll = inputs.first,
                choices = choicePrefill,
                selection = inputs.second,
                fixedInvoices = fixedInvoicesDetails.first.get(),
                fixedPaymentStatus = fixedInvoicesDetails.second.get(),
                selectedSegment = inputs.third
            )
    }

    /**
     * Used only in onErrorResumeNext on the invoices stream of loadInvoiceInfo. A no-content reply
     * lets combineLatest continue with the invoices absent. Any other error ends the combined
     * stream, and the loadInvoices error handler then re-emits the previous list.
     */
    private object ErrorRecoveryMapper {
        fun recoverFromError(it: Throwable): Observable<Optional<InvoiceListResponse>> {
            // Only a CapiError whose code is no-content (204) is turned into an empty value. Every
            // other throwable is passed through unchanged.
            if (it is CapiError && it.code == 204) {
                return Observable.just<Optional<InvoiceListResponse>>(Optional.Absent)
            }
            return Observable.error(it)
        }
    }

    private object InvoiceInfoCombiner {
        /**
         * Each Optional is unwrapped with get() into the matching field. linkedSubscriptions is
         * null here because combineState fills it from its own stream.
         */
        fun combineInfo(
            invoices: Optional<InvoiceListResponse>,
            paymentStatus: Optional<InvoicePaymentStatus>,
            paymentSettings: Optional<InvoicePaymentSettings>,
            bundleStatus: Optional<PostpaidBundleStatus>,
            hardwareInvoices: Optional<HardwareInvoices>,
            paymentPlan: Optional<PaymentPlan>,
            paymentDeferral: Optional<PaymentDeferral>
        ): SubscriptionPaymentState =
            SubscriptionPaymentState(
                linkedSubscriptions = null,
                invoices = invoices.get(),
                paymentStatus = paymentStatus.get(),
                paymentSettings = paymentSettings.get(),
                bundleStatus = bundleStatus.get(),
                hardwareInvoices = hardwareInvoices.get(),
                paymentPlan = paymentPlan.get(),
                paymentDeferral = paymentDeferral.get()
            )
    }

    /**
     * Returns one billing state per change of the seven billing streams. On the debt path it
     * returns a single placeholder instead, and none of the billing endpoints is queried.
     */
    private fun loadInvoiceInfo(): Observable<SubscriptionPaymentState> {
        if (hasDebt()) {
            // Every billing field is null in this placeholder. combineState copies only those
            // billing fields, so the selection and the getPaymentFlag() segment set here do not
            // reach the final state.
            return Observable.just(
                SubscriptionPaymentState(
                    linkedSubscriptions = null,
                    invoices = null,
                    paymentStatus = null,
                    paymentSettings = null,
                    bundleStatus = null,
                    hardwareInvoices = null,
                    paymentPlan = null,
                    paymentDeferral = null,
                    selection = FilterEntry("", false),
                    fixedInvoices = null,
                    fixedPaymentStatus = null,
                    selectedSegment = getPaymentFlag()
                )
            )
        }

        // The first state appears only after all seven streams have emitted once. The invoices
        // stream is wrapped with Optional.of by hand so that ErrorRecoveryMapper can replace a
        // no-content error with an absent value.
        return Observable.combineLatest(
            session.getInvoiceCapi().capiManager.invoices.get()
                .map { Optional.of(it) }
                .onErrorResumeNext(Function<Throwable, ObservableSource<out Optional<InvoiceListResponse>>> {
                    ErrorRecoveryMapper.recoverFromError(it)
                }),
            session.getInvoiceCapi().capiManager.invoicePaymentStatus.get().wrapOptional(),
            session.getInvoiceCapi().capiManager.invoicePaymentSettings.get().wrapOptional(),
            session.getInvoiceCapi().capiManager.postpaidBundleStatus.get().wrapOptional(),
            session.getInvoiceCapi().capiManager.hardwareInvoices.get().wrapOptional(),
            session.getInvoiceCapi().capiManager.paymentPlan.get().wrapOptional(),
            session.getInvoiceCapi().capiManager.paymentDeferral.get().wrapOptional(),
            Function7(InvoiceInfoCombiner::combineInfo)
        ).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * combineLatest in loadInvoices needs this stream to emit before any list is shown. The
     * onErrorReturn fallback therefore turns a failed chatbot call into one empty list, which
     * keeps the whole screen from stalling or failing.
     */
    private fun loadChoicePrefill(): Observable<List<SubscriptionPaymentState.Choices>> {
        // Each nullable link falls back to an empty string, so the repository is built even when
        // there is no session or token.
        val customerEmailAddress = LocaleManager.model.session?.user?.capiToken?.name.orEmpty()

        return ChatRepository(customerEmailAddress)
            .sendInvoicePrefill("factuur")
            .flatMap { ChoicesMapper.mapToChoices(it) }
            .onErrorReturn { EmptyChoicesFallback.emptyChoices(it) }
    }

    /**
     * Keeps the response's choice order and maps each choice to its event and label. One response
     * produces exactly one list.
     */
    private object ChoicesMapper {
        fun mapToChoices(response: Response): Observable<List<SubscriptionPaymentState.Choices>> =
            Observable.just(response.choices.map { choice ->
                SubscriptionPaymentState.Choices(
                    choice.event,
                    choice.label
                )
            })
    }

    /**
     * Ignores the throwable and always yields an empty list. addChoiceItems then adds nothing.
     */
    private object EmptyChoicesFallback {
        fun emptyChoices(it: Throwable): List<SubscriptionPaymentState.Choices> =
            emptyList()
    }

    override fun loadInvoices() {
        // viewState calls loadInvoices on every request, so the previous pipeline is disposed first.
        // Otherwise two chains would both write into resultSubject.
        subscription?.dispose()
        // The combined state is emitted once all five sources have emitted. stateSubject already
        // holds a default, so it never holds that back. Every later user input emits a full new
        // state, and the list is rebuilt from the start.
        val invoiceState = Observable.combineLatest(
            session.getInvoiceCapi().capiManager.linkedSubscriptions.get().wrapOptional(),
            loadInvoiceInfo(),
            observeInvoicesAndStatus(),
            loadChoicePrefill(),
            stateSubject,
            Function5(InvoiceStateCombiner::combineState)
        )

        // The nesting runs innermost first. The order is: subscription selector, payment plan
        // section, bundle item, plan rows, hardware invoices, payment warning, plan text. Each
        // step appends to the same mutable list, so this order is the order of rows on screen. On
        // error the last published list is published again, or an empty one if there was none, so
        // the view always receives a value after the chain ends.
        subscription = addPlanText(
            addPaymentWarning(
                applyOptionalStep(
                    createPlanRows(
                        addBundleItem(
                            addPaymentPlanSection(
                                addSubscriptionSelector(
                                    invoiceState.checkLinkedSubscriptions().toResults()
                                )
                            )
                        )
                    )
                )
            )
        ).map { i -> i.second }.subscribe(
            { resultSubject.onNext(it) },
            { resultSubject.onNext(resultSubject.value ?: emptyList()) })
    }

    /** The line's payment settings send its invoices by e-bill: set where the invoice rows are built, read by each row. */
    private var isEbill = false

    /**
     * The row's clicks go to notificationLinks through scheduler(). isEbill is read from the
     * field, so buildInvoiceSections must set it before any row is created.
     */
    private fun createInvoiceItem(
        invoice: Invoice,
        payment: InvoicePayment?,
        hasAcceptGiro: Boolean,
        listPosition: ListPosition,
        showPaymentStatus: Boolean
    ): BindingItem<*, *> {
        val invoiceDetails = invoiceConverter.convert(invoice, payment, hasAcceptGiro, scheduler())
        return SimpleInvoiceItem(invoiceDetails.copy(isEbill = isEbill), listPosition, showPaymentStatus)
    }

    /**
     * Called only from addPlanText, and only when exVat is false and payment is active. With no
     * choices, neither the header nor any rows appear.
     */
    private fun addChoiceItems(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>
    ) {
        // An empty choices list, including the fallback from EmptyChoicesFallback, leaves the list
        // untouched.
        if (result.first.choices.isEmpty()) {
            return
        }
        result.second.add(SectionHeader(ErrorResult(StringIds.choicesHeader)))
        result.second.addAll(toInvoiceItems(result.first.choices))
    }

    /**
     * Adds the mobile/home segment control for isThuis customers, then a subscription dropdown
     * when there are enough non-prepaid lines. Prepaid lines are removed before any count, and a
     * null linkedSubscriptions counts as none.
     */
    private fun addSubscriptionRows(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>
    ) {
        val nonPrepaidSubscriptions =
            result.first.linkedSubscriptions?.linkedSubscriptions?.filter {
                it.contractType != AccountType.PREPAID
            } ?: emptyList()

        if (result.first.isThuis) {
            val myResItem = ErrorResult(StringIds.segmentMobile)
            val menuItem = ErrorResult(StringIds.segmentHome)

            // selectedSegment 0 marks the mobile option. Any other value, such as the default 1 on
            // the debt path, marks the home option.
            val segmentControl = SegmentedViewControl(
                option1 = myResItem,
                option2 = menuItem,
                option1Click = SubscriptionFilterEvent.Mobile,
                option2Click = SubscriptionFilterEvent.Home,
                selectedOption = if (result.first.selectedSegment == 0) {
                    ErrorResult(StringIds.segmentMobile)
                } else {
                    ErrorResult(StringIds.segmentHome)
                },
            )

            result.second.add(segmentControl)
        }

        // Example: three non-prepaid lines always show the dropdown. Two lines show it only for
        // non-isThuis customers. One line never shows it.
        if (
            nonPrepaidSubscriptions.size > 2 ||
            (nonPrepaidSubscriptions.size == 2 && !result.first.isThuis)
        ) {

            val selectedSubscription =
                findSelectedSubscription(result)

            // The title is the alias, or the msisdn when the alias is empty. It is an empty string
            // when nothing is selected or the msisdn is null.
            val selectedText =
                selectedSubscription?.let {
                    it.alias.ifEmpty {
                        it.msisdn
                    } ?: ""
                } ?: ""

            var planString: String

            // With an alias, the subtitle is the nationally formatted number plus the count of
            // other lines. Example: three lines with the selected one named gives the number
            // followed by " + 2 ". Lines are compared by msisdn, so a line sharing the selected
            // msisdn is not counted.
            if (selectedSubscription != null && selectedSubscription.alias.isNotEmpty()) {
                planString = PhoneNumber.parseOrUnknown(
                    selectedSubscription.msisdn
                ).format(
                    PhoneNumber.NumberFormat.NATIONAL
                )

                planString += " + "

                var counter = 0

                for (subscription in nonPrepaidSubscriptions) {
                    if (subscription.msisdn !=
                        selectedSubscription.msisdn
                    ) {
                        counter++
                    }
                }

                planString += "$counter"
                planString += ' '

            } else {
                // Without an alias the number is left out, giving " + N ". When nothing is
                // selected, the comparison is against null, so every line with a non-null msisdn
                // is counted.
                planString = " + "

                var counter = 0

                for (subscription in nonPrepaidSubscriptions) {
                    if (subscription.msisdn !=
                        selectedSubscription?.msisdn
                    ) {
                        counter++
                    }
                }

                planString += "$counter"
                planString += ' '
            }

            // The dropdown receives the full non-prepaid list and the current selection. It is
            // placed as a single stand-alone row under the title and subtitle built above.
            val sectionTitle = SubscriptionDropdownItem(
                subscriptions = nonPrepaidSubscriptions,
                selected = selectedSubscription,
                spacingAbove = DimenIds.dropdownSpacing,
                title = ProductName(
                    sequence = selectedText
                ),
                subtitle = ProductName(
                    sequence = planString
                ),
                position = ListPosition.Only
            )

            result.second.add(sectionTitle)
        }
    }

    /**
     * Adds a header and four contact rows positioned Top, Center, Center, Bottom so they read as
     * one group. All four show the selected line's number, and the last three carry the edit
     * label.
     */
    private fun addContactRows(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>
    ) {
        result.second.add(SectionHeader(ErrorResult(StringIds.customerDetailsHeader)))

        // parse can yield null, so the rows get null text when no subscription is selected or its
        // msisdn cannot be parsed.
        val phoneNumber = PhoneNumber.parse(findSelectedSubscription(result)?.msisdn)
            ?.format(PhoneNumber.NumberFormat.INTERNATIONAL)

        result.second.add(
            InvoiceRow(
                title = ErrorResult(LabelIds.contactNumberLabel),
                plan = PlainText(phoneNumber),
                image = DimenIds.rowIcon,
                position = ListPosition.Top,
                wrapPrefixWithSpan = true,
                horizontalPadding = true
            )
        )

        result.second.add(
            InvoiceRow(
                title = ErrorResult(LabelIds.contactCallLabel),
                plan = PlainText(phoneNumber),
                image = DimenIds.rowIcon,
                position = ListPosition.Center,
                state = ErrorResult(StringIds.editLabel),
                wrapPrefixWithSpan = true,
                horizontalPadding = true
            )
        )

        result.second.add(
            InvoiceRow(
                title = ErrorResult(LabelIds.contactMessageLabel),
                plan = PlainText(phoneNumber),
                image = DimenIds.rowIcon,
                position = ListPosition.Center,
                state = ErrorResult(StringIds.editLabel),
                wrapPrefixWithSpan = true,
                horizontalPadding = true
            )
        )

        result.second.add(
            InvoiceRow(
                title = ErrorResult(LabelIds.contactOtherLabel),
                plan = PlainText(phoneNumber),
                image = DimenIds.rowIcon,
                position = ListPosition.Bottom,
                state = ErrorResult(StringIds.editLabel),
                wrapPrefixWithSpan = true,
                horizontalPadding = true
            )
        )
    }

    /**
     * Runs on every emission and returns the same pair. The selector rows are therefore the first
     * items in the list.
     */
    private fun addSubscriptionSelector(
        result: Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>>
    ): Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {
        return result.map { entry ->
            addSubscriptionRows(entry)
            entry
        }
    }

    /**
     * The isEndUser check runs once, when loadInvoices builds the chain, not on each emission.
     */
    private fun addBundleItem(
        result: Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>>
    ): Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {
        if (isEndUser) {
            return result
        }
        return result.map { entry ->
            val bundleCount = entry.first.bundleStatus?.openItemCount(exVat) ?: 0
            // A null bundleStatus counts as zero. The notice row, formatted with the count,
            // appears only for at least one open item.
            if (bundleCount > 0) {
                entry.second.add(InvoiceRow(title = FormatTextWithInt(ErrorResult(StringIds.bundleNotice), bundleCount)))
            }
            entry
        }
    }

    private fun addPaymentWarning(
        result: Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>>
    ): Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {

        // The overdue and blocked flags are compared with true, so a null fixedPaymentStatus or a
        // null flag never adds the warning.
        return result.map { item ->
            val paymentDataState: FixedPaymentStatus? = item.first.fixedPaymentStatus

            // paymentStatusDetails comes from the fixed-invoice pair, which is absent when hasDebt()
            // is false. The warning therefore only appears on the debt path.
            val shouldAddWarning =
                paymentDataState?.isOverdue == true || item.first.fixedPaymentStatus?.isBlocked == true

            if (shouldAddWarning) {
                // customerId is null when no link is selected, and that null is handed to the
                // message as it stands.
                val selectedSubscriptionId = session
                    .selectedLink?.customerId

                val warningRow = InvoiceRow(
                    title = ErrorResult(StringIds.paymentWarningTitle),
                    plan = FormattedStringResource(
                        StringIds.paymentWarningMessage,
                        listOf(PlainText(selectedSubscriptionId))
                    ),
                    image = DimenIds.rowIcon,
                    position = ListPosition.Top,
                    wrapPrefixWithSpan = true,
                    horizontalPadding = true
                )

                // The header is added before the warning row, so the row sits under its own
                // section. Both go after the hardware invoice rows.
                item.second.addAll(
                    mutableListOf(
                        SectionHeader(StringIds.paymentWarningHeader),
                        warningRow
                    )
                )
            }

            item
        }
    }

    private fun addPlanText(
        result: Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>>
    ): Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {

        // hasDebt() is checked when the chain is built. On the debt path this branch returns
        // before the isEndUser check, so end users with debt also get the fixed account rows.
        if (hasDebt()) {
            return result.map { planState ->

                val invoiceListData = planState.first.fixedInvoices
                val hasInvoices = invoiceListData != null &&
                        invoiceListData.invoices.isNotEmpty()

                // A null fixedInvoices or an empty invoice list adds nothing. The header and both
                // rows appear only together.
                if (hasInvoices) {
                    planState.second.addAll(
                        listOf(
                            SectionHeader(StringIds.customerDetailsHeader),
                            InvoiceRow(
                                title = ErrorResult(StringIds.fixedAccountTitle),
                                plan = PlainText(
                                    session.selectedLink?.customerId ?: ""
                                ),
                                image = DimenIds.rowIcon,
                                position = ListPosition.Top,
                                wrapPrefixWithSpan = true,
                                horizontalPadding = true
                            ),
                            InvoiceRow(
                                title = ErrorResult(StringIds.fixedAccountSubtitle),
                                plan = PlainText(
                                    session.selectedLink?.customerId ?: ""
                                ),
                                image = DimenIds.rowIcon,
                                position = ListPosition.Bottom,
                                wrapPrefixWithSpan = true,
                                horizontalPadding = true
                            )
                        )
                    )
                }

                planState
            }
        }

        // Without debt, end users get no plan text at all.
        if (isEndUser) {
            return result
        }

        // Choices come before the contact rows. Both appear only when prices include VAT and
        // payment is active.
        return result.map { planState ->
            if (!exVat && planState.first.isPaymentActive) {
                addChoiceItems(planState)
                addContactRows(planState)
            }

            planState
        }
    }

    /**
     * Without a selected link, the subscription comes from findActive on the linked subscriptions.
     * Otherwise it is matched by linkId, and the result is null when no entry matches or the list
     * is null.
     */
    private fun findSelectedSubscription(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>
    ): LinkedSubscription? {
        if (session.selectedLink == null) {
            return result.first.linkedSubscriptions
                ?.findActive()
        }

        val linkedSubscriptions =
            result.first.linkedSubscriptions

        return linkedSubscriptions?.linkedSubscriptions
            ?.find {
                it.linkId ==
                        session.selectedLink?.linkId
            }
    }

    private fun createPlanRows(
        source: Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>>
    ): Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {
        // For isThuis customers the segment decides: 1 shows the fixed home invoices, and any
        // other value shows the regular sections. Other customers see the fixed invoices only on
        // the debt path. Example: an isThuis customer with debt and no input yet has segment 1
        // from the stateSubject default, so sees home groups.
        return source.map { entry ->
            if (entry.first.isThuis) {
                selectInvoiceGrouping(
                    result = entry,
                    showThuisInvoices = entry.first.selectedSegment == 1
                )
            } else {
                selectInvoiceGrouping(
                    result = entry,
                    showThuisInvoices = hasDebt()
                )
            }
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private fun selectInvoiceGrouping(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>,
        showThuisInvoices: Boolean
    ): Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>> {
        return if (showThuisInvoices) {
            buildHomeInvoiceGroups(result)
        } else {
            buildInvoiceSections(result)
        }
    }

    /**
     * Reads only fixedInvoices and keeps the entries of type INVOICE, which are split into due and
     * other groups. If every entry has another type, neither group appears and no empty-state row
     * is added either.
     */
    private fun buildHomeInvoiceGroups(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>
    ): Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>> {
        if (result.first.fixedInvoices == null ||
            result.first.fixedInvoices?.invoices?.isEmpty() == true
        ) {
            result.second.add(
                InvoiceRow(
                    title = ErrorResult(StringIds.noInvoicesTitle),
                    plan = ErrorResult(StringIds.noInvoicesDescription),
                    emphasized = true
                )
            )
        } else {
            val allInvoicesResponse = result.first.fixedInvoices
            if (allInvoicesResponse != null) {
                val important = allInvoicesResponse.invoices
                    .filter { it.type == Invoice.Type.INVOICE }

                // isDue is evaluated per invoice against the current time from Joda's
                // DateTimeUtils clock, together with the customer's accept-giro flag. Matching
                // invoices form the due group.
                val (dueGroup, otherGroup) = important.partition {
                    it.isDue(
                        Date(DateTimeUtils.currentTimeMillis()),
                        result.first.hasAcceptGiro
                    )
                }

                // Due invoices come first under the open header. Each group gets its own header,
                // its own limit of three and its own expand row.
                if (dueGroup.isNotEmpty()) {
                    result.second += getExpandable(
                        dueGroup,
                        title = StringIds.openInvoicesHeader,
                        showAll = result.first.showAll
                    )
                }

                if (otherGroup.isNotEmpty()) {
                    result.second += getExpandable(
                        otherGroup,
                        title = StringIds.otherInvoicesHeader,
                        showAll = result.first.showAll
                    )
                }
            }
        }

        return result
    }

    /**
     * Builds a header, at most three invoice rows (all of them when showAll is true), and an
     * expand row when more than three exist. Rows are converted with no payment and acceptGiro
     * false, and they show payment status.
     */
    private fun getExpandable(
        invoices: List<Invoice>,
        title: Int,
        showAll: Boolean
    ): MutableList<BindingItem<*, *>> {

        val results = mutableListOf<BindingItem<*, *>>()

        // This is negative or zero for three invoices or fewer. Example: five invoices give 2,
        // which feeds the expand row.
        val collapsedCount =
            invoices.size - 3

        val maxItemCount =
            if (showAll) {
                invoices.size
            } else {
                3
            }

        results.add(SectionHeader(title))

        results.addAll(
            invoices
                .take(maxItemCount)
                .mapIndexed { index, invoice ->
                    val invoiceItem =
                        invoiceConverter.convert(
                            invoice,
                            null,
                            false,
                            scheduler()
                        ).copy()

                    SimpleInvoiceItem(
                        invoiceItem,
                        when {
                            // A lone invoice is Only and the first row is Top. The lastIndex case
                            // is reached only when showAll displays every row, because otherwise
                            // take(3) stops before the last index. In that case the last row stays
                            // Center because the expand row follows it.
                            invoices.size == 1 ->
                                ListPosition.Only

                            index == 0 ->
                                ListPosition.Top

                            collapsedCount > 0 &&
                                    index == invoices.lastIndex ->
                                ListPosition.Center

                            else -> index.toListPosition(invoices.lastIndex)
                        },
                        true
                    )
                }
        )

        // The expand row records how many are hidden and whether the list is currently expanded,
        // tagged with segment 1.
        if (collapsedCount > 0) {
            results.add(
                ExpandInvoicesModel(
                    expanded = showAll,
                    collapsedInvoicesCount = collapsedCount,
                    currentSegment = 1
                )
            )
        }

        return results
    }

    /**
     * The first list holds entries whose payment is overdue or not yet due. Entries with no
     * payment, or with neither state, fall into the second list. The current time is read
     * separately for each check.
     */
    private fun selectInvoiceEntries(
        invoices: List<Pair<Invoice, InvoicePayment?>>,
        hasAcceptGiro: Boolean
    ): Pair<List<Pair<Invoice, InvoicePayment?>>, List<Pair<Invoice, InvoicePayment?>>> {
        return invoices.partition {
            it.second?.isOverdue(
                Date(DateTimeUtils.currentTimeMillis()), hasAcceptGiro
            ) == true || it.second?.isNotYetDue(Date(DateTimeUtils.currentTimeMillis())) == true
        }
    }

    /**
     * End users get one explanatory row and nothing else. This return also skips storing the
     * section selection and updating isEbill.
     */
    private fun buildInvoiceSections(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>
    ): Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>> {

        if (isEndUser) {
            result.second.add(
                InvoiceRow(
                    title = ErrorResult(StringIds.endUserTitle),
                    plan = ErrorResult(StringIds.endUserDescription),
                    emphasized = true
                )
            )

            return result
        }

        // Storing the selection on every rebuild keeps sectionExpanded in step with the last
        // expand or collapse toggle.
        val showAllEntry = result.first.selection
        if (showAllEntry != null) {
            storeSectionState(showAllEntry)
        }

        val hasAcceptGiro = result.first.hasAcceptGiro
        // Must run before buildGroupedInvoices, because createInvoiceItem reads the field to mark
        // every row.
        isEbill = result.first.paymentSettings?.isEbill == true

        // With no invoices, both partitions below are empty, so only this row is added.
        if (result.first.invoicesWithStatus.isEmpty()) {
            result.second.add(
                InvoiceRow(
                    title = ErrorResult(StringIds.noInvoicesTitle),
                    plan = ErrorResult(StringIds.noInvoicesDescription),
                    emphasized = true
                )
            )
        }

        val (dueInvoices, otherInvoices) =
            selectInvoiceEntries(result.first.invoicesWithStatus, hasAcceptGiro)

        if (dueInvoices.isNotEmpty()) {
            result.second += SectionHeader(
                ErrorResult(StringIds.openInvoicesHeader)
            )

            // Entries are grouped by invoice id, with a null id grouped under the empty key.
            // mutableMapOf keeps first-insertion order, which the three-group limit in
            // buildGroupedInvoices depends on. Example: ids A, B, A give A holding the first and
            // third entries and B holding the second.
            val mapCount = mutableMapOf<String, MutableList<Pair<Invoice, InvoicePayment?>>>()

            dueInvoices.asSequence()
                .forEach {
                    if (mapCount[it.first.id.orEmpty()] == null) {
                        mapCount[it.first.id.orEmpty()] =
                            mutableListOf()
                    }

                    mapCount[it.first.id.orEmpty()]!!.add(it)
                }

            result.second += buildGroupedInvoices(
                invoiceGroups = mapCount,
                hasAcceptGiro = hasAcceptGiro,
                showAll = result.first.showAll
            )
        }

        if (otherInvoices.isNotEmpty()) {
            result.second += SectionHeader(
                ErrorResult(StringIds.otherInvoicesHeader)
            )

            // Same grouping as the due section, applied to the remaining invoices under their own
            // header and limit.
            val mapCount = mutableMapOf<String, MutableList<Pair<Invoice, InvoicePayment?>>>()

            otherInvoices.asSequence()
                .forEach {
                    if (mapCount[it.first.id.orEmpty()] == null) {
                        mapCount[it.first.id.orEmpty()] =
                            mutableListOf()
                    }

                    mapCount[it.first.id.orEmpty()]!!.add(it)
                }

            result.second += buildGroupedInvoices(
                invoiceGroups = mapCount,
                hasAcceptGiro = hasAcceptGiro,
                showAll = result.first.showAll
            )
        }

        return result
    }

    /**
     * Renders one group per invoice id. Multi-entry groups become separate rows when they have no
     * co-invoice, or a summary item when they do, followed by the sorted entries when the key is
     * expanded. Single-entry groups become one row that shows payment status. At most three groups
     * are shown unless showAll is true.
     */
    private fun buildGroupedInvoices(
        invoiceGroups: Map<String, List<Pair<Invoice, InvoicePayment?>>>,
        hasAcceptGiro: Boolean,
        showAll: Boolean
    ): MutableList<BindingItem<*, *>> {

        val results = mutableListOf<BindingItem<*, *>>()

        // This counts hidden groups, not invoices. Example: five groups give 2, and three or fewer
        // give a value of zero or below, which adds no expand row.
        val remaining =
            invoiceGroups.size - 3

        val invoiceList =
            invoiceGroups.keys.toList()

        val displayedInvoices =
            invoiceList.take(
                if (showAll) invoiceGroups.size else 3
            )

        displayedInvoices.forEachIndexed { index, key ->
            val invoiceGroup = invoiceGroups[key].orEmpty()

            if (invoiceGroup.size > 1) {

                // Counts entries that have at least one notification. buildGroupSummary shows the
                // count only when more than one entry has them.
                val notificationCount =
                    invoiceGroup.count {
                        (it.second?.invoiceNotifications?.size ?: 0) >= 1
                    }

                val hasCoinvoice =
                    invoiceGroup.any {
                        it.first.type == Invoice.Type.COINVOICE
                    }

                // Without a co-invoice, every entry is listed directly. Positions are taken within
                // the group, and payment status is not shown.
                if (!hasCoinvoice) {
                    invoiceGroup.forEachIndexed { insideIndex, entry ->
                        results.add(
                            createInvoiceItem(
                                entry.first,
                                entry.second,
                                hasAcceptGiro,
                                insideIndex.toListPosition(invoiceGroup.lastIndex),
                                false
                            )
                        )
                    }
                } else {
                    val summaryItem = buildGroupSummary(
                        invoices = invoiceGroup,
                        key = key,
                        hasAcceptGiro = hasAcceptGiro,
                        notificationCount = notificationCount,
                        index = index,
                        collapsedInvoiceCount = remaining,
                        keysSize = invoiceGroups.keys.size,
                        showAll = showAll
                    )

                    summaryItem?.let {
                        results.add(it)
                    }
                }

                // The expanded state comes from sectionExpanded, so it persists across rebuilds
                // and survives until the presenter is discarded.
                if (isSectionExpanded(key)) {

                    // Entries with a note are listed first. Example: with two groups, an expanded
                    // last group of three gives Center, Center, Bottom. Any group before the last,
                    // or a last group followed by an expand row, stays Center throughout.
                    invoiceGroup
                        .sortedWith(NotePresenceComparator())
                        .forEachIndexed { groupIndex, entry ->

                            val position = when {
                                index != invoiceGroups.size - 1 ->
                                    ListPosition.Center

                                index == invoiceGroups.size - 1 &&
                                        remaining > 0 ->
                                    ListPosition.Center

                                groupIndex == invoiceGroup.lastIndex ->
                                    ListPosition.Bottom

                                else -> ListPosition.Center
                            }

                            results.add(
                                createInvoiceItem(
                                    entry.first,
                                    entry.second,
                                    hasAcceptGiro,
                                    position,
                                    false
                                )
                            )
                        }
                }

            } else {
                val entry = invoiceGroup.first()

                // The last-group condition is reached only when showAll shows every group while
                // groups beyond three exist. That row stays Center because the expand row follows.
                val position = when {
                    remaining > 0 &&
                            index == invoiceGroups.size - 1 ->
                        ListPosition.Center

                    else ->
                        index.toListPosition(invoiceGroups.size - 1)
                }

                results.add(
                    createInvoiceItem(
                        entry.first,
                        entry.second,
                        hasAcceptGiro,
                        position,
                        true
                    )
                )
            }
        }

        // The expand row carries the number of hidden groups and reflects whether all are already
        // shown.
        if (remaining > 0) {
            results.add(
                ExpandInvoicesModel(
                    expanded = showAll,
                    collapsedInvoicesCount = remaining
                )
            )
        }

        return results
    }

    /**
     * Builds one expandable summary for a group from its first co-invoice. It returns null when
     * there is none. Its title comes from the converted co-invoice and its price from the
     * co-invoice's vat(exVat). Its subtitle joins the date prefix and the formatted date with a
     * space.
     */
    private fun buildGroupSummary(
        invoices: List<Pair<Invoice, InvoicePayment?>>,
        key: String,
        hasAcceptGiro: Boolean,
        notificationCount: Int,
        index: Int,
        collapsedInvoiceCount: Int,
        keysSize: Int,
        showAll: Boolean
    ): BindingItem<*, *>? {

        val coinvoice =
            invoices.firstOrNull {
                it.first.type == Invoice.Type.COINVOICE
            } ?: return null

        val invoiceDetails =
            invoiceConverter.convert(
                coinvoice.first,
                coinvoice.second,
                hasAcceptGiro,
                scheduler()
            )

        val effectiveDate =
            coinvoice.first.date

        // Exactly one entry with notifications gives no text, so the count appears only from two
        // upward.
        val notificationFormat =
            when {
                notificationCount > 1 ->
                    FormatTextWithInt(
                        ErrorResult(StringIds.notificationsCount),
                        notificationCount
                    )

                else -> null
            }

        // With a single entry or a single group, the item is Top when expanded, because its
        // entries follow, and Only otherwise. Example: a sole expanded group gives Top. Beyond
        // that, the first group is Top, and a last group followed by an expand row or an expanded
        // group stays Center.
        val position = when {
            invoices.size == 1 || keysSize == 1 -> {
                if (isSectionExpanded(key)) {
                    ListPosition.Top
                } else {
                    ListPosition.Only
                }
            }

            index == 0 ->
                ListPosition.Top

            collapsedInvoiceCount > 0 &&
                    index == keysSize - 1 ->
                ListPosition.Center

            isSectionExpanded(key) ->
                ListPosition.Center

            else ->
                index.toListPosition(keysSize - 1)
        }

        // The first element is the show-all flag for the whole section. The second is this key's
        // own expanded state.
        val state =
            Pair(
                first = showAll,
                second = isSectionExpanded(key)
            )

        return InvoiceExpandableItem(
            title = SubscriptionLabel(invoiceDetails.title),
            subtitle = ConcatenatedText(
                listOf(
                    ErrorResult(StringIds.invoiceDatePrefix),
                    SubscriptionLabel(
                        LocaleManager.shortDayMonthYear()
                            .format(
                                effectiveDate ?: ""
                            )
                    )
                ),
                PlainText(" ")
            ),
            price = SubscriptionLabel(
                PriceFormatter.formatPrice(
                    coinvoice.first
                        .vat(exVat)
                )
            ),
            notifications = notificationFormat,
            listPosition = position,
            expandableState = state,
            number = key
        )
    }

    /**
     * Unknown keys, including any invoice number never toggled, count as collapsed.
     */
    private fun isSectionExpanded(key: String): Boolean =
        sectionExpanded[key] ?: false

    /**
     * Expanded state per invoice number. It lives as long as the presenter, so it survives
     * repeated loadInvoices calls, and it is written only by storeSectionState.
     */
    private val sectionExpanded =
        mutableMapOf<String, Boolean>()

    /**
     * A null date is passed to the formatter as an empty string rather than skipped.
     */
    private fun formatDisplayDate(date: Date?): ProductName {

        val formatted =
            LocaleManager.shortDayMonthYear().format(
                date ?: ""
            )

        return when {
            // English dates take the ordinal form ("MAY 22nd, 2024"). An empty formatted string is
            // left as is.
            LocaleManager.getLanguageSetting() ==
                    EnglishLanguage &&
                    formatted.isNotEmpty() ->
                ProductName(
                    sequence = formatWithOrdinal(formatted)
                )

            else -> ProductName(
                sequence = formatted
            )
        }
    }

    /**
     * Builds the single total row at the bottom of the payment plan. Its action calls
     * createPayment when tapped.
     */
    private fun buildTotalRow(
        installments: List<PaymentPlan.PaymentPlanItem>
    ): List<BindingItem<*, *>> {

        val title =
            ErrorResult(StringIds.installmentTotalTitle)

        val totalDueLabel =
            ErrorResult(StringIds.installmentTotalLabel)

        // The total is the sum of each installment's remaining amount, not its full amount. Paid
        // installments add whatever remainingAmount they report.
        val total =
            installments.sumOf {
                it.remainingAmount
            }

        val totalFormatted =
            CapiUtils.formatDecimalPrice(total)

        val action =
            { createPayment() }

        return listOf(
            InstallmentRow(
                title = title,
                amount = ProductName(
                    sequence = totalFormatted
                ),
                subtitle = totalDueLabel,
                listPosition = ListPosition.Bottom,
                isTotalRow = true,
                action = action
            )
        )
    }

    /**
     * Builds either a deferral panel or an open-amount panel, followed by an optional
     * payment-method block. The block needs a payment status that is not paid, the remote flag
     * showPaymentMethods, and a payment plan that exists and is not pending.
     */
    private fun buildDeferralItems(
        payment: SubscriptionPaymentState
    ): MutableList<BindingItem<*, *>> {

        val items =
            mutableListOf<BindingItem<*, *>>()

        // The amount must be non-null and not the literal strings "null" or "0", and it must parse
        // to at least zero. Only then do the deferral header and panel appear, with the parsed
        // value turned back into text.
        if (payment.paymentDeferral?.amount != "null" &&
            payment.paymentDeferral?.amount != null &&
            payment.paymentDeferral?.amount != "0" &&
            Strings.parseAmount(payment.paymentDeferral?.amount) >= 0
        ) {
            items.add(
                SectionHeader(StringIds.paymentDeferralHeader)
            )

            items.add(
                PanelViewModel(
                    src = OpenPaymentDeferralItem(
                        payment.paymentDeferral?.date,
                        Strings.parseAmount(
                            payment.paymentDeferral?.amount
                        ).toString()
                    ),
                    listPosition = PanelViewModel.ListPosition.Only,
                    panelIndicator = DecorationPlacement.LEFT,
                    cornerRadius = 24
                )
            )
        } else if (payment.hasDebt) {
            // Used only when the deferral check fails and the state reports debt. A missing
            // payment status shows an amount of 0.
            items.add(
                SectionHeader(StringIds.openAmountHeader)
            )

            items.add(
                PanelViewModel(
                    src = PaymentAmountItem(
                        payment.paymentStatus?.amount ?: 0
                    ),
                    listPosition = PanelViewModel.ListPosition.Only,
                    panelIndicator = DecorationPlacement.LEFT,
                    cornerRadius = 24
                )
            )
        }

        val paymentStatus = payment.paymentStatus
        if (paymentStatus != null && !paymentStatus.isPaid &&
            RemoteConfigSource.showPaymentMethods()
        ) {
            val paymentPlan = payment.paymentPlan
            // A null payment plan skips the whole block, just as a pending one does.
            if (paymentPlan != null && !paymentPlan.isPending) {
                // The header row is Top whenever at least one of the two rows below follows.
                // Example: a requested deferral with a pending payment gives Top, Center, Bottom.
                // Either one alone gives Top, Bottom.
                if (payment.paymentDeferral?.isRequested == true ||
                    payment.paymentStatus?.hasPendingPayment == true
                ) {
                    items.add(
                        InvoiceRow(
                            title = ErrorResult(StringIds.paymentMethodHeader),
                            plan = null,
                            effectiveDate = ErrorResult(StringIds.paymentMethodDescription),
                            image = null,
                            position = ListPosition.Top,
                            horizontalPadding = false,
                            emphasized = true,
                            hasReminder = false
                        )
                    )
                }

                if (payment.paymentDeferral?.isRequested == true) {
                    items.add(
                        InvoiceRow(
                            title = ErrorResult(LabelIds.deferralAmountLabel),
                            plan = ProductName(
                                sequence = PriceFormatter.formatPrice(
                                    payment.paymentStatus?.amount ?: 0
                                )
                            ),
                            image = DimenIds.paymentRowIcon,
                            position = when {
                                // The deferral row is Bottom unless the pending-payment row
                                // follows it.
                                payment.paymentStatus?.hasPendingPayment == true ->
                                    ListPosition.Center

                                else ->
                                    ListPosition.Bottom
                            },
                            horizontalPadding = true
                        )
                    )
                }

                if (payment.paymentStatus?.hasPendingPayment == true) {
                    items.add(
                        InvoiceRow(
                            title = ErrorResult(LabelIds.pendingPaymentLabel),
                            plan = DefaultValueText,
                            image = DimenIds.paymentRowIcon,
                            position = ListPosition.Bottom,
                            horizontalPadding = true
                        )
                    )
                }
            }
        }

        return items
    }

    /**
     * Builds one row per installment, numbered from one out of the total. The row shows the
     * paid-on date when paidDate is set and the due date otherwise. isPaid follows the same test.
     */
    private fun buildPaymentPlanRows(
        installments: List<PaymentPlan.PaymentPlanItem>
    ): MutableList<BindingItem<*, *>> {

        return installments
            .mapIndexed { index, plan ->

                val installmentTitle =
                    FormattedStringResource(
                        StringIds.installmentTitle,
                        listOf(
                            ProductName(
                                sequence = (index + 1).toString()
                            ),
                            ProductName(
                                sequence = installments.size.toString()
                            )
                        )
                    )

                // The value named date holds the formatted installment amount and fills the row's
                // amount field.
                val date =
                    ProductName(
                        sequence = CapiUtils.formatDecimalPrice(
                            plan.amount
                        )
                    )

                val dueDate =
                    if (plan.paidDate != null) {
                        FormattedStringResource(
                            StringIds.installmentPaidOn,
                            listOf(
                                formatDisplayDate(
                                    plan.paidDate
                                )
                            )
                        )
                    } else {
                        FormattedStringResource(
                            StringIds.installmentDueOn,
                            listOf(
                                formatDisplayDate(
                                    plan.dueDate
                                )
                            )
                        )
                    }

                // The first and last installments are both Center, because the header above is Top
                // and the total row below is Bottom. Example: three installments give Center, the
                // middle one's toListPosition result, and Center.
                val position =
                    if (index != 0 && index != installments.lastIndex) {
                        index.toListPosition(installments.lastIndex)
                    } else {
                        ListPosition.Center
                    }

                InstallmentRow(
                    title = installmentTitle,
                    amount = date,
                    subtitle = dueDate,
                    isPaid = plan.paidDate != null,
                    listPosition = position,
                    action = null
                )
            }.toMutableList()
    }

    /**
     * The order is section header, installment header with the plural count at Top, the
     * installment rows, then the total row.
     */
    private fun buildPaymentPlanItems(
        installments: List<PaymentPlan.PaymentPlanItem>
    ): MutableList<BindingItem<*, *>> {

        val title =
            SectionHeader(ErrorResult(StringIds.paymentPlanHeader))

        val planTitle =
            InstallmentHeader(
                HeaderText(
                    FormattedStringResource(
                        StringIds.paymentPlanDetails,
                        listOf(
                            PluralText(
                                PluralIds.installmentsCount,
                                installments.size,
                                installments.size
                            )
                        )
                    )
                ),
                ListPosition.Top,
                PluralText(
                    PluralIds.installmentsCount,
                    installments.size,
                    installments.size
                )
            )

        val rows = buildPaymentPlanRows(
            installments = installments
        )

        val total = buildTotalRow(
            installments = installments
        )

        return mutableListOf<BindingItem<*, *>>().apply {
            add(title)
            add(planTitle)
            addAll(rows)
            addAll(total)
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private fun addPaymentPlanSection(
        source: Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>>
    ): Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {

        // Unlike addBundleItem, both isEndUser and the remote flag isPaymentPlanHidden are checked
        // on every emission. A pending plan shows only a notice. A plan with installments shows
        // the plan, and otherwise the deferral and payment-method items are added.
        return source.map { entry ->

            if (
                !isEndUser &&
                !RemoteConfigSource
                    .isPaymentPlanHidden()
            ) {
                val installments =
                    entry.first.paymentPlan?.installments

                if (
                    entry.first.paymentPlan
                        ?.isPending == true
                ) {
                    entry.second.add(
                        SectionHeader(
                            ErrorResult(StringIds.paymentPlanHeader)
                        )
                    )

                    entry.second.add(
                        PanelViewModel(
                            src = TextItem(
                                ErrorResult(StringIds.paymentPlanPending)
                            ),
                            listPosition = PanelViewModel.ListPosition.Only,
                            padding = Spacing(20, 20, 20, 20),
                            cornerRadius = 24,
                            showSeparator = false
                        )
                    )
                } else {
                    // A null or empty installment list, including a null paymentPlan, falls
                    // through to buildDeferralItems.
                    if (!installments.isNullOrEmpty()) {
                        entry.second.addAll(
                            buildPaymentPlanItems(
                                installments
                            )
                        )
                    } else {
                        entry.second.addAll(
                            buildDeferralItems(
                                entry.first
                            )
                        )
                    }
                }
            }

            entry
        }
    }

    /**
     * The end-user check runs once, when the chain is built. End users get no hardware invoice
     * rows.
     */
    @Suppress("NOTHING_TO_INLINE")
    private fun applyOptionalStep(
        source: Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>>
    ): Observable<Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>> {

        return when {
            isEndUser -> {
                source
            }

            else -> {
                source.map { entry ->
                    addHardwareInvoiceRows(entry)
                }
            }
        }
    }

    /**
     * Adds a header and one panel per hardware invoice, in list order, when the state reports
     * hardware invoices.
     */
    private fun addHardwareInvoiceRows(
        result: Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>>
    ): Pair<SubscriptionPaymentState, MutableList<BindingItem<*, *>>> {

        if (result.first.hasHardwareInvoices) {
            var invoiceCounter = 0

            // This is the last index, not the count. It is -1 for an empty list and 0 when the
            // list is null, and getPosition compares it with the running counter.
            val invoiceCount =
                result.first.hardwareInvoices?.invoices?.lastIndex
                    ?: 0

            result.second.add(
                SectionHeader(ErrorResult(StringIds.hardwareInvoicesHeader))
            )

            // Each panel's period is the invoice date formatted as month and year, or an empty
            // string when the date is null.
            result.first.hardwareInvoices?.let {
                it.invoices?.forEach { invoice ->
                    val invoicePeriod =
                        invoice.date?.let { date ->
                            LocaleManager.monthYear()
                                .format(date)
                        }

                    result.second.add(
                        PanelViewModel(
                            src = HardwareInvoiceRow(
                                invoice,
                                invoicePeriod
                                    ?: ""
                            ),
                            listPosition = PanelViewModel.getPosition(
                                invoiceCounter,
                                invoiceCount
                            ),
                            panelIndicator = DecorationPlacement.LEFT,
                            padding = Companion.zeroInsets,
                            margins = Companion.defaultSpacing,
                            cornerRadius = 24
                        )
                    )

                    // Advanced after each panel, so the first invoice is position 0 and the last
                    // matches invoiceCount.
                    ++invoiceCounter
                }
            }
        }

        return result
    }

    /**
     * Every call rebuilds the pipeline and returns the same subject. Subscribers therefore receive
     * the last list at once, and then each rebuilt one.
     */
    override fun viewState(): Observable<List<BindingItem<*, *>>> {
        loadInvoices()
        return resultSubject
    }

    /**
     * Notification clicks from invoice rows arrive here as ShowNotificationsSheet effects through
     * notificationLinks.
     */
    override fun viewEffects(): Observable<PaymentAction> {
        return subject
    }

    /**
     * These spacing values serve as the padding and margins of the hardware invoice panels.
     */
    companion object {
        val defaultSpacing = Spacing(
            Dimens.radius1,
            Dimens.radius2,
            Dimens.radius3,
            Dimens.radius4
        )
        val zeroInsets = Spacing(0, 0, 0, 0)
    }

    /**
     * Puts invoices with a non-empty note first. Example: a left entry with a note and a right
     * entry without one compare as (false, true), which is negative, so the left entry comes
     * first. sortedWith is stable, so entries with equal note presence keep their order.
     */
    class NotePresenceComparator :
        Comparator<Pair<Invoice, InvoicePayment?>> {
        override fun compare(
            left: Pair<Invoice, InvoicePayment?>,
            right: Pair<Invoice, InvoicePayment?>
        ): Int = when {
            else ->
                compareValues(
                    !right.first.note.isNullOrEmpty(),
                    !left.first.note.isNullOrEmpty()
                )
        }
    }
}
