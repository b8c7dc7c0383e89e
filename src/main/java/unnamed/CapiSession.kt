/*
 * Keeps the API clients of one signed-in account: a main client for the selected line, a favourite
 * client, an invoice client and a fixed-line client made on demand, each with its own
 * CompositeDisposable of subscriptions. The constructor builds the main client first, then the
 * invoice and favourite clients. Those two reuse the main object whenever they would follow the
 * same line. The main client's resource streams feed handlers that copy account, customer,
 * subscriber and linked-subscription data into user, save it only when something changed, and send
 * analytics properties to tagManager. Linked-subscription emissions prune and extend user.lines
 * and can rebuild the favourite and invoice clients, while the selection methods swap clients
 * after resetting the ones they replace.
 */
package unnamed

import android.content.Context
import android.os.CountDownTimer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.functions.Functions
import kotlin.to
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions

/**
 * disableCapi is handed to every client this class builds on its own (init, applySubscriptions,
 * the get methods); the public selection methods take their own observable instead.
 */
class CapiSession(
        private val context: Context,
        val user: UserAccount,
        val serverConfiguration: LocalizedStrings,
        private val tagManager: TagManager,
        private val disableCapi: Observable<Boolean>
) {
    /** The client of the selected line. */
    @get:JvmName("capiClient")
    lateinit var capi: ApiClient
        private set
    /**
     * These can be the very same object as capi: createFavoriteCapi, createInvoiceCapi and
     * onSubscriptionSelected assign getCapi() when they follow the main line, and a reset()
     * through them then resets the main client too.
     */
    private lateinit var favoriteSubscriptionCapi: ApiClient
    private lateinit var invoiceCapi: ApiClient
    private lateinit var fixedSubscriptionClient: ApiClient

    /**
     * Called with this session from notifyListener once the main client's token callback reports
     * ready; an exception it throws is logged, not propagated.
     */
    var listener: Consumer<CapiSession>? = null

    /**
     * Rewritten on every linked-subscriptions emission; true when that list was empty.
     */
    var isNoSubscriptions = false

    /**
     * The active or first linked subscription, set by applySubscriptions and onFirstSubscription
     * and cleared by resetFavoriteCapi; its linkId decides whether the favourite client shares the
     * main one.
     */
    var currentSubscription: LinkedSubscription? = null
        private set

    /**
     * The line the invoice client follows. It is null until createInvoiceCapi,
     * onSubscriptionSelected or getInvoiceCapi fills it, and resetInvoiceCapi(true) clears it
     * again.
     */
    var selectedLink: UserAccount.SubscriptionLine? = null
        private set

    /**
     * Toggled only by startPollingTimer.
     */
    var isPolling = false

    /**
     * One set per client, so clearing one stops only that client's subscriptions;
     * subscriptionDisposables also holds every handler added by bindCapiStreams.
     */
    private val subscriptionDisposables = CompositeDisposable()
    private val favoriteDisposables = CompositeDisposable()
    private val invoiceDisposables = CompositeDisposable()
    private val fixedDisposables = CompositeDisposable()

    /**
     * Filled once, from the first non-empty first name of the subscriber or thuis subscriber, and
     * never overwritten while non-empty.
     */
    var displayName = ""

    /** The overview suggests no subscriptions to link once the user closed its link banner. */
    val isLinkSuggestionHidden: Boolean
        get() = user.isLinkBannerDismissed

    /** The survey is offered to everyone except end users of a line managed by someone else. */
    val isSurveyAllowed: Boolean
        get() = !user.isRestricted()

    /**
     * Set when a screen leaves for anything but a document of its own (the invoices screen on
     * pause), so that the account's data is loaded afresh.
     */
    var needsRefresh = false

    /**
     * This block runs after the properties above are initialised, so the disposable sets already
     * exist. The main client must come first, because the invoice and favourite clients may simply
     * reuse it.
     */
    init {
        setupCapi(context, false, disableCapi)
        createInvoiceCapi(context, disableCapi, findPostpaidLink())
        createFavoriteCapi(context, disableCapi)
    }

    /**
     * Subscribing to the merged get() calls requests these resources. Values and errors are
     * dropped here, since the streams' own handlers consume them.
     */
    private fun observeInvoiceCapi() {
        val endpoints = invoiceCapi.capiManager

        invoiceDisposables.add(
                Observable.merge(listOf(
                        endpoints.account.get(),
                        endpoints.customer.get(),
                        endpoints.linkedSubscriptions.get(),
                        endpoints.subscription.get()
                )).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        )
    }

    /**
     * invoicePaymentSettings is requested only while a line is selected and its paymentMethod is
     * still null. Once the handler in bindCapiStreams stores a method, later calls skip that
     * request.
     */
    private fun observeSubscriptions() {
        val endpoints = getCapi().capiManager
        subscriptionDisposables.add(
                Observable.merge(listOfNotNull(
                        endpoints.account.get(),
                        endpoints.customer.get(),
                        endpoints.subscription.get(),
                        endpoints.subscriber.get(),
                        if (user.selectedLine != null && user.selectedLine?.paymentMethod == null) endpoints.invoicePaymentSettings.get() else null,
                        endpoints.dataBundles.get()
                )).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        )
    }

    private fun observeFavoriteCapi() {
        val endpoints = favoriteSubscriptionCapi.capiManager

        favoriteDisposables.add(
                Observable.merge(listOf(
                        endpoints.account.get(),
                        endpoints.customer.get(),
                        endpoints.subscription.get(),
                        endpoints.subscriber.get(),
                        endpoints.dataBundles.get()
                )).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
        )
    }

    /**
     * Clearing subscriptionDisposables also drops the stream handlers bound by bindCapiStreams,
     * not only the fetch subscriptions.
     */
    private fun resetSubscriptions() {
        subscriptionDisposables.clear()
        getCapi().reset()
    }

    /**
     * Also forgets currentSubscription, so a later createFavoriteCapi without forceCreate compares
     * a null linkId.
     */
    private fun resetFavoriteCapi() {
        currentSubscription = null
        favoriteDisposables.clear()
        favoriteSubscriptionCapi.reset()
    }

    fun resetFixedClient() {
        // The fixed client exists only after getFixedCapi, so there may be nothing to reset.
        if (::fixedSubscriptionClient.isInitialized) {
            fixedDisposables.clear()
            fixedSubscriptionClient.reset()
        }
    }

    /**
     * Selection is kept unless asked, so a caller that rebuilds the client right away, as
     * onSubscriptionSelected does, sets it anew.
     */
    fun resetInvoiceCapi(clearSelection: Boolean = false) {
        invoiceDisposables.clear()
        invoiceCapi.reset()

        if (clearSelection) {
            selectedLink = null
        }
    }

    /**
     * The previous favourite client is reset before the new subscription is recorded, because
     * resetFavoriteCapi sets currentSubscription to null.
     */
    fun onFirstSubscription(context: Context, disableAllCapiCalls: Observable<Boolean>, firstSubscription: LinkedSubscription) {
        resetFavoriteCapi()

        currentSubscription = firstSubscription

        if (firstSubscription.linkId == user.selectedLine?.linkId) {
            favoriteSubscriptionCapi = getCapi()
        }
        else {
            // currentSubscription now differs from the selected line, so createFavoriteCapi builds
            // a new client. Without a linkId it prefers the first entry of user.lines.
            createFavoriteCapi(context, disableAllCapiCalls)
        }
    }

    /** The line [info] has selected becomes the favourite: the favourite client follows it (as onFirstSubscription). */
    fun setFavorite(context: Context, disableAllCapiCalls: Observable<Boolean>, info: SubscriptionInfo) {
        // With no selected linked subscription in info, nothing changes.
        info.selectedLinkedSubscription?.let { onFirstSubscription(context, disableAllCapiCalls, it) }
    }

    /**
     * When the id is the main client's line, the invoice client simply becomes the main client and
     * nothing is reset.
     */
    fun onSubscriptionSelected(context: Context, disableAllCapiCalls: Observable<Boolean>, selectedLinkId: String) {

        if (selectedLinkId == user.selectedLine?.linkId) {

            selectedLink = user.lines.firstOrNull { selectedLinkId == it.linkId }
            invoiceCapi = getCapi()
            return
        }

        // If the invoice client was shared with the main client, this resets the main client as
        // well.
        resetInvoiceCapi()

        // first throws NoSuchElementException when no line of user has this linkId.
        val matchingLine = user.lines.first { selectedLinkId == it.linkId }

        createInvoiceCapi(context, disableAllCapiCalls, matchingLine)
    }

    /**
     * The main client becomes the favourite one when both follow the same line; otherwise it is
     * rebuilt.
     */
    fun onSubscriptionCleared(context: Context, disableAllCapiCalls: Observable<Boolean>) {
        if (currentSubscription?.linkId == user.selectedLine?.linkId) {
            capi = favoriteSubscriptionCapi
        }
        else {
            resetSubscriptions()
            // With preferLastUsed true, setupCapi asks for user.lastUsedSubscription by link id
            // when one is stored.
            setupCapi(context, true, disableAllCapiCalls)
        }
    }

    /**
     * Logout comes first, then the stored configuration and the cached data of this account id are
     * removed.
     */
    fun removeUser() {
        CrashlyticsLogger.debug(LOG_TAG, "Removing user ${user.userName}")
        DI.injector().createAuthProvider().onUserLogout(this)
        DI.injector().createConfigProvider().remove(user)
        DI.injector().createCache().removeUser(user.accountIdValue)
    }

    /**
     * Each stream handler calls this only after detecting a change, so unchanged emissions write
     * nothing.
     */
    fun saveUser() {
        CrashlyticsLogger.debug(LOG_TAG, "Saving user ${user.userName}")
        DI.injector().createConfigProvider().save(user)
    }

    /**
     * An empty id sends nothing and leaves the earlier property as it was.
     */
    private fun sendTrackingId(id: String) {
        if (id.isEmpty()) {
            return
        }

        // A 40-character id becomes its first 36 characters; ids of 36 or fewer pass unchanged.
        val max = 36
        val tid = if (id.length > max) id.substring(0, max) else id

        tagManager.setUserProperty(TM_KEY_USER, tid)
    }

    private fun bindCapiStreams() {
        // The token callback is how the listener learns the session is ready.
        getCapi().setToken(object : CapiCallback {
            override fun onReady() = notifyListener()
        })

        // Each handler below compares every field with user, copies only differing values and
        // saves once at the end, however many fields changed.
        subscribeTo(getCapi().capiManager.account, Consumer<Account> {
            val accountType = it.accountType
            val visitorKey = it.visitorKey
            val isTwoFactorAuth = it.is2FactorEnabled()
            val contactId = it.getContactId()
            val eligibleForFixed = it.isEligibleForFixedAutoAdd()
            // Only the ORDER account type counts as migrated; it is stored as user.isSynced.
            val isMigrated = accountType == Account.AccountType.ORDER
            var anyChanged = false

            // Crashlytics gets the visitor key as user id only while its collection is on, that is
            // when the user has not opted out.
            if (FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled) {
                FirebaseCrashlytics.getInstance().setUserId(visitorKey)
            }

            if (isMigrated != user.isSynced) {
                user.isSynced = isMigrated
                anyChanged = true
            }

            if (user.is2FA != isTwoFactorAuth) {
                user.is2FA = isTwoFactorAuth
                anyChanged = true
            }

            if (user.eligibleForAutoAddFixed != eligibleForFixed) {
                user.eligibleForAutoAddFixed = eligibleForFixed
                anyChanged = true
            }

            if (user.contactId != contactId) {
                user.contactId = contactId
                anyChanged = true
            }

            if (anyChanged) {
                saveUser()
            }
        })

        subscribeTo(getCapi().capiManager.subscriber, Consumer {
            var anyChanged = false

            // Kept from the first subscriber emission. A null name gives "", so a later emission
            // may still fill it.
            if (displayName.isEmpty()) {
                displayName = it.name?.firstName ?: ""
            }

            // Only migrated users take the subscriber name from here, and an empty name never
            // overwrites the stored one.
            if (user.isUserMigrated && (it.subscriberName != user.subscriberName) && it.subscriberName.isNotEmpty()) {
                user.subscriberName = it.subscriberName
                anyChanged = true
            }

            if (!it.email.orEmpty().equals(user.notes, ignoreCase = true)) {
                user.notes = it.email.orEmpty()
                anyChanged = true
            }

            if (user.selectedGender != it.gender) {
                user.setGender(it.gender)
                anyChanged = true
            }

            if (anyChanged) {
                saveUser()
            }

        })

        subscribeTo(getCapi().capiManager.customer, Consumer {
            var anyChanged = false

            // The customer number goes to tagManager on every emission, even when user already has
            // it.
            tagManager.setUserProperty(TM_KEY_CUSTOMER_NUMBER, it.customerNumber)

            if (it.customerNumber != user.selectedCustomerId) {
                user.setSelectedCustomerId(it.customerNumber)
                anyChanged = true
            }

            val isPostPaid = it.isPostpaid()

            // Contract type and business flag come from here only for non-migrated users. A
            // postpaid customer maps to POSTPAID and anything else to PREPAID.
            if (!user.isUserMigrated && ((user.contractType == ContractType.POSTPAID) != isPostPaid)) {
                user.setContractType(if (!isPostPaid) ContractType.PREPAID else ContractType.POSTPAID)
                anyChanged = true
            }

            if (!user.isUserMigrated && (user.isSelectedBusiness != it.isBusiness)) {
                user.setBusinessCustomer(it.isBusiness)
                anyChanged = true
            }

            if (anyChanged) {
                saveUser()
            }
        })

        subscribeTo(getCapi().capiManager.dataBundles, Consumer {
            tagManager.setUserProperty(TM_KEY_ROAMING, if (it.isForeignZone) TM_VALUE_ROAMING_TRUE else TM_VALUE_ROAMING_FALSE)
        })

        // For non-migrated users only, combineLatest emits once both account and subscription have
        // emitted, then again on each new value of either. Errors of this pair are passed to
        // ErrorIgnorer rather than errorLog.
        if (!user.isUserMigrated) {
            subscriptionDisposables.add(
                    Observable.combineLatest(
                            getCapi().capiManager.account.asObservable(),
                            getCapi().capiManager.subscription.asObservable(),
                            AccountSubscriptionZipper
                    )
                            .subscribe(Consumer<Pair<Account, Subscription>> { (account, line) ->
                                var anyChanged = false

                                sendTrackingId(account.getVisitorKeyForExternals())

                                // The number is parsed once and written in two forms:
                                // international as the user's msisdn, national as the selected
                                // line's name.
                                val phoneNumber = PhoneNumber.parseOrUnknown(line.msisdn)

                                val formatted = phoneNumber.format(PhoneNumber.NumberFormat.INTERNATIONAL)
                                if (formatted != user.selectedMsisdnOrNull) {
                                    user.setMsisdn(formatted)
                                    anyChanged = true
                                }

                                val name = phoneNumber.format(PhoneNumber.NumberFormat.NATIONAL)
                                if (user.selectedLine?.name != name) {
                                    user.selectedLine?.name = name
                                    anyChanged = true
                                }

                                // A blank visitor key never replaces a stored one.
                                if (user.selectedLine?.vkfe != account.getVisitorKeyForExternals() &&
                                        account.getVisitorKeyForExternals().isNotBlank()) {
                                    user.selectedLine?.vkfe = account.getVisitorKeyForExternals()
                                    anyChanged = true
                                }

                                if (user.selectedLine?.isAdmin != account.isCompanyAdmin()) {
                                    user.selectedLine?.isAdmin = account.isCompanyAdmin()
                                    anyChanged = true
                                }

                                if (anyChanged) {
                                    saveUser()
                                }

                            }, Consumer<Throwable> { throwable -> ErrorIgnorer(throwable) })
            )
        }

        // Prepaid and postpaid plans write the same key, so the later emission wins.
        subscribeTo(getCapi().capiManager.prepaidSubscription, Consumer<PrepaidSubscription> {
            tagManager.setUserProperty(TM_KEY_PRICE_PLAN, it.rateplanName)
        })

        subscribeTo(getCapi().capiManager.postpaidSubscription, Consumer<PostpaidSubscription> {
            tagManager.setUserProperty(TM_KEY_PRICE_PLAN, it.rateplanName)
            // Renewal is true only for a possible candidate that is not already renewed.
            tagManager.setUserProperty(TM_KEY_RENEWAL_CANDIDATE, if (it.isPossibleRenewalCandidate && !it.isAlreadyRenewed) TM_VALUE_RENEWAL_TRUE else TM_VALUE_RENEWAL_FALSE)
            tagManager.setUserProperty(TM_KEY_CONTRACT_DURATION, it.duration.toString())
        })

        // Storing the method here stops observeSubscriptions from requesting these settings again.
        subscribeTo(getCapi().capiManager.invoicePaymentSettings, Consumer<InvoicePaymentSettings> {
            if (user.selectedLine?.paymentMethod != it.paymentMethod) {
                user.selectedLine?.paymentMethod = it.paymentMethod
                saveUser()
            }
        })

        // The flag belongs to this call, so a main client rebuilt by setupCapi binds the thuis
        // stream again on its first emission.
        var thuisBound = false
        subscribeTo(getCapi().capiManager.linkedSubscriptions, Consumer<LinkedSubscriptions> {
            // Each emission prunes and updates the lines, then rewrites the user ids from the
            // active subscription and saves.
            val (subscriptions, activeSubscription) = it
            isNoSubscriptions = subscriptions.isEmpty()

            applySubscriptions(subscriptions)

            activeSubscription.apply {
                updateFromSubscription(this)
            }

            // This stream is subscribed once, on the first linked-subscriptions emission. The name is
            // saved only when it is non-empty.
            if (thuisBound) return@Consumer
            thuisBound = true
            subscribeTo(getCapi().capiManager.thuisSubscriber, Consumer<ThuisSubscriber> {
                if (it.subscriberName().isNotEmpty()) {
                    if (displayName.isEmpty()) {
                        displayName = it.subscriberContract?.firstName ?: ""
                    }
                    user.subscriberName = it.subscriberName()
                    saveUser()
                }
            })
        })
    }

    /**
     * Every binding goes into subscriptionDisposables and logs its errors through errorLog, so
     * resetSubscriptions removes them all.
     */
    private fun <T : Any> subscribeTo(capiObservable: ResourceHandle<T>, consumer: Consumer<in T>) {
        subscriptionDisposables.add(capiObservable.asObservable().subscribe(consumer, errorLog))
    }

    /**
     * One 60-second timer whose interval equals its length: isPolling turns true on its tick and
     * false on finish. Each call starts its own timer, and any of them finishing sets the flag
     * back to false.
     */
    fun startPollingTimer() {
        object : CountDownTimer(60_000L, 60_000L) {
            override fun onFinish() {
                isPolling = false
            }

            override fun onTick(millisUntilFinished: Long) {
                isPolling = true
            }
        }.start()
    }

    /**
     * Reconciles user.lines with the linked subscriptions: it drops stale lines, moves the
     * favourite client when the active subscription changes, then updates or adds a line per
     * subscription.
     */
    private fun applySubscriptions(subscriptions: List<LinkedSubscription>) {

        // A line survives when either its linkId or its msisdn matches a subscription. For
        // example, line "b" with msisdn M stays when some subscription has msisdn M under another
        // linkId. An empty list removes every line.
        val activeIds = subscriptions.map { it.linkId to it.msisdn }

        // Drop the lines that no longer match any linked subscription
        user.lines.removeAll { account ->
            activeIds.none { it.first == account.linkId || it.second == account.msisdn }
        }

        if (subscriptions.isNotEmpty()) {
            val firstSubscription = with(LinkedSubscriptions.Parser) { subscriptions.activeOrFirst() }

            // This runs before new lines are added below, so the forced favourite client prefers
            // the first line left after pruning, or null when none remain.
            if (firstSubscription.linkId != currentSubscription?.linkId) {
                createFavoriteCapi(context, disableCapi, true)
            }

            currentSubscription = firstSubscription
        }


        // Subscriptions are keyed in a map, so equal subscriptions are handled once. Each one
        // reuses the line with its linkId or appends a new one, and its fields then overwrite that
        // line's.
        subscriptions.associateWith { subscription ->
            user.lines.firstOrNull { it.linkId == subscription.linkId }
        }.forEach { (subscription, existingLine) ->

            (existingLine ?: UserAccount.SubscriptionLine(linkId = subscription.linkId, userId = user.accountIdValue, customerId = subscription.customerNumber).also
            {
                user.lines.add(it)
            }).apply {
                name = subscription.alias
                vkfe = subscription.visitorKeyForExternals
                isAdmin = subscription.isAdminOfFixedLine
                contractType = subscription.contractType
                customerType = subscription.customerType
                msisdn = subscription.msisdn
                role = subscription.role

                isCopernicus = subscription.isCopernicus
                isFutureActive = subscription.isFutureActive
            }

        }

        // Without a selected line, the invoice client is rebuilt for the first line not marked
        // PREPAID.
        if (selectedLink == null) {
            createInvoiceCapi(context, disableCapi, findPostpaidLink())
        }

    }

    /**
     * init already sets up the main client, so this matters only if that never happened.
     */
    fun getOrSetupCapi(): ApiClient {
        if (!::capi.isInitialized) {
            setupCapi(context, false, disableCapi)
        }
        return getCapi()
    }

    fun getFavoriteCapi(linkId: String? = null): ApiClient {

        if (!::favoriteSubscriptionCapi.isInitialized) {
            createFavoriteCapi(context, disableCapi)
        }
        else if (linkId != null && linkId.isNotEmpty() && linkId != favoriteSubscriptionCapi.getClientKey()) {
            // A non-empty linkId different from the current client's key forces a new client. That
            // linkId must be in user.lines, or first throws.
            createFavoriteCapi(context, disableCapi, true, linkId)
        }
        return favoriteSubscriptionCapi
    }

    /**
     * linkId counts only on first creation. Later calls return the same client whatever id they
     * pass, and resetFixedClient does not change that.
     */
    fun getFixedCapi(linkId: String): ApiClient {
        if (!::fixedSubscriptionClient.isInitialized) {
            createFixedClient(linkId)
        }
        return fixedSubscriptionClient
    }

    /**
     * Fills selectedLink lazily when the client exists but no line was chosen yet.
     */
    fun getInvoiceCapi(): ApiClient {
        if (!::invoiceCapi.isInitialized) {
            createInvoiceCapi(context, disableCapi, findPostpaidLink())
        }
        else if (selectedLink == null) {
            selectedLink = findPostpaidLink()
        }
        return invoiceCapi
    }

    fun getCapi() = capi

    /** Loads the account's data afresh: what the main client keeps is dropped and fetched again. */
    fun refresh() {
        // Each refresh adds another fetch subscription to subscriptionDisposables.
        ApiCache.clear(getCapi())
        observeSubscriptions()
    }

    /** The account this session is for ([user]). */
    fun account(): UserAccount = user

    /**
     * Has the customer's benefits loaded afresh, as after linking a fixed line: the benefits a
     * customer gets depend on the lines linked together.
     */
    fun triggerBnf() {
        getCapi().capiManager.customerBenefits.invalidate()
    }

    /** The client of the selected line ([capi]). */
    fun api(): ApiClient = getCapi()

    private fun notifyListener() {

        // The main client's subscriptions and stream bindings are dropped before the listener
        // runs.
        resetSubscriptions()

        // With no listener, runCatching is skipped; a listener failure goes to Crashlytics.
        listener?.runCatching {
            accept(this@CapiSession)
        }
                ?.getOrElse { CrashlyticsLogger.logFailure(LOG_TAG, it.message, it) }
    }

    /**
     * Any contract type other than PREPAID counts, so the first such line in list order wins; null
     * when none.
     */
    fun findPostpaidLink(): UserAccount.SubscriptionLine? {
        return user.lines.find { it.contractType != ContractType.PREPAID }
    }

    /**
     * Evaluated on every read through AppRater.shouldShowTnps; nothing is cached.
     */
    val isNetworkAvailable: Boolean
        get() =
            AppRater.shouldShowTnps(context)

    /**
     * Unlike the other clients, no streams are bound or fetched here; responses are stored per
     * account id and this linkId.
     */
    private fun createFixedClient(linkId: String) {
        val linkPreference = CapiClientFactory.LinkPreference.PreferLinkId(linkId)

        fixedSubscriptionClient =
                CapiClientFactory.createLinkedClient(context, linkPreference,
                        serverConfiguration.capiEndpoint(0), serverConfiguration.capiClientId(),
                        serverConfiguration.capiClientSecret(), user.capiToken, disableCapi, null)
        fixedSubscriptionClient.registerListener(CapiRequest(DI.injector().createCache(), user.accountIdValue, linkId))
    }

    fun setupCapi(ctx: Context, preferLastUsed: Boolean, disableCalls: Observable<Boolean>) {
        val lastUsed = user.lastUsedSubscription

        // Example: preferLastUsed true with a stored id gives PreferLinkId(id). Otherwise
        // PreferFavorite gets the stored id, or null.
        val linkPreference = if (preferLastUsed && lastUsed != null) CapiClientFactory.LinkPreference.PreferLinkId(lastUsed) else CapiClientFactory.LinkPreference.PreferFavorite(lastUsed)

        capi = CapiClientFactory.createLinkedClient(ctx, linkPreference,
                serverConfiguration.capiEndpoint(0), serverConfiguration.capiClientId(),
                serverConfiguration.capiClientSecret(), user.capiToken, disableCalls, null)
        // The response store is set before streams are bound and fetches start, so every response
        // of this client is kept.
        getCapi().registerListener(CapiRequest(DI.injector().createCache(), user.accountIdValue, user.lastUsedSubscription))

        // Handlers are bound before observeSubscriptions requests the data below.
        bindCapiStreams()

        // Whether the user is migrated is sent on every setup.
        tagManager.setUserProperty(TM_KEY_ONEID, if (user.isUserMigrated) TM_VALUE_ONEID_MIGRATED else TM_VALUE_ONEID_LEGACY)

        observeSubscriptions()
    }

    fun createFavoriteCapi(context: Context, disableCalls: Observable<Boolean>, forceCreate: Boolean = false, linkId: String? = null) {

        // Without forceCreate the main client is shared when the current subscription is on the
        // selected line. Both linkIds being null also counts as equal.
        if (!forceCreate && currentSubscription?.linkId == user.selectedLine?.linkId) {
            favoriteSubscriptionCapi = getCapi()
            return
        }

        // With no linkId, the first line of user.lines is preferred, or none if the list is empty.
        // A given linkId must exist in user.lines, or first throws.
        val favoriteLinkId = if (linkId == null || linkId.isEmpty()) {

            user.lines.firstOrNull()?.linkId
        }
        else
            user.lines.first { it.linkId == linkId }.linkId


        val linkPreference = CapiClientFactory.LinkPreference.PreferFavorite(favoriteLinkId)

        favoriteSubscriptionCapi = CapiClientFactory.createLinkedClient(context, linkPreference,
                serverConfiguration.capiEndpoint(0), serverConfiguration.capiClientId(),
                serverConfiguration.capiClientSecret(), user.capiToken, disableCalls, null)

        observeFavoriteCapi()
    }

    fun createInvoiceCapi(context: Context, disableCalls: Observable<Boolean>, line: UserAccount.SubscriptionLine?) {
        // A null line with no selected line also counts as the same line, so the main client is
        // shared.
        if (line?.linkId == user.selectedLine?.linkId) {
            selectedLink = line
            invoiceCapi = getCapi()
            // A migrated account's lines come only from the main client's linked subscriptions.
            if (user.isUserMigrated) observeInvoiceCapi()
            return
        }

        // A null line reaches this point only when a line is selected, and then falls back to
        // PreferFavorite(null).
        val linkPreference = if (line == null) CapiClientFactory.LinkPreference.PreferFavorite(null) else CapiClientFactory.LinkPreference.PreferLinkId(line.linkId)
        selectedLink = line

        invoiceCapi = CapiClientFactory.createLinkedClient(context, linkPreference,
                serverConfiguration.capiEndpoint(0), serverConfiguration.capiClientId(),
                serverConfiguration.capiClientSecret(), user.capiToken, disableCalls, null)
        // Responses are stored per account id and the invoice line's linkId, which is null for
        // PreferFavorite(null).
        invoiceCapi.registerListener(CapiRequest(DI.injector().createCache(), user.accountIdValue, selectedLink?.linkId))
        observeInvoiceCapi()
    }

    /**
     * Unlike the stream handlers, this saves the user on every call, changed or not.
     */
    private fun updateUserIds(msisdn: String?, name: String?) {

        // Both branches pass msisdn on, including null.
        if (msisdn != null) {
            user.setMsisdn(msisdn)
        }
        else {
            user.setMsisdn(null)
        }

        // A null or empty visitor key clears the Crashlytics id to an empty string, and
        // sendTrackingId then sends nothing.
        val userId = name ?: ""
        FirebaseCrashlytics.getInstance().setUserId(userId)
        sendTrackingId(userId)

        saveUser()
    }

    /**
     * A null subscription clears the msisdn and sends an empty id.
     */
    fun updateFromSubscription(linkedSubscription: LinkedSubscription?) {
        updateUserIds(linkedSubscription?.linkId, linkedSubscription?.visitorKeyForExternals ?: "")
    }

    /**
     * The same update, taken from a stored line instead of a linked subscription.
     */
    fun updateFromLink(selectedLink: UserAccount.SubscriptionLine?) {
        updateUserIds(selectedLink?.linkId, selectedLink?.vkfe ?: "")
    }

    /**
     * The TM constants are the property keys and fixed values written through tagManager; LOG_TAG
     * labels log lines.
     */
    companion object {
        private const val LOG_TAG = "Session"

        private const val TM_KEY_USER = "vkfe"
        private const val TM_KEY_CUSTOMER_NUMBER = "customer_number"
        private const val TM_KEY_ROAMING = "is_roaming"
        private const val TM_VALUE_ROAMING_TRUE = "roaming_true"
        private const val TM_VALUE_ROAMING_FALSE = "roaming_false"
        private const val TM_KEY_PRICE_PLAN = "current_price_plan"
        private const val TM_KEY_RENEWAL_CANDIDATE = "is_renewal_candidate"
        private const val TM_VALUE_RENEWAL_TRUE = "renewal_true"
        private const val TM_VALUE_RENEWAL_FALSE = "renewal_false"
        private const val TM_KEY_CONTRACT_DURATION = "contract_duration"
        private const val TM_KEY_ONEID = "oneid_status"
        private const val TM_VALUE_ONEID_MIGRATED = "migrated"
        private const val TM_VALUE_ONEID_LEGACY = "legacy"
    }
}
