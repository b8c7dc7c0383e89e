/*
 * Holds one signed-in account's credentials, preferences and the subscription lines it can see,
 * plus which of those lines is selected. Most getters and setters go through selectedLine, so with
 * nothing selected they return defaults (null, empty string, UNSET, UNKNOWN, POSTPAID_MOBILE or
 * false) and per-line setters do nothing. Assigning lines picks the selection from
 * lastUsedSubscription. setMsisdn either selects among the existing lines (migrated users) or
 * replaces the list with one line built from the number. Equality and hash code depend on _id
 * alone.
 */
package unnamed

import java.util.Date
import nl.elmeno.tmobile.capi.model.entity.Name
import org.joda.time.DateTime

class UserAccount(
    var _id: Int? = null,
    val userName: String = "",
    val timestamp: Long,
    var token: String = "",
    var type: String = "",
    var scope: String = "",
    var pincode: String? = null,
    var subscriberName: String? = "",
    var isNetworkAuthenticated: Boolean = false,
    var isReceivePushNotifications: Boolean = false,
    var pushRegistrationId: String? = null,
    var isUseFingerprintAuth: Boolean = false,
    var onboardingInt: Int = 0,
    var dismissedZone: String? = null,
    var isUserMigrated: Boolean = false,
    var lastUsedSubscription: String? = null,
    var is2FA: Boolean = false,
    var isFirstName: Boolean = false,
    var eligibleForAutoAddFixed: Boolean = false,
    var showAutoAddFixedCallOut: Boolean = true,
    var contactId: String = "NOT_SET"
) {
    /**
     * One subscription visible to the account; userId is compared with the account's _id to find
     * the account's own line in getMsisdnForAccount and isCurrentLineBusiness.
     */
    class SubscriptionLine(val linkId: String,
                           var msisdn: String = "",
                           val userId: Int,
                           var name: String = "",
                           var vkfe: String = "",
                           var contractType: ContractType = ContractType.POSTPAID,
                           var customerType: CustomerType = CustomerType.CONSUMER,
                           var isAdmin: Boolean = false,
                           var customerId: String = "",
                           var paymentMethod: String? = null,
                           var gender: Name.Gender = Name.Gender.UNSET,
                           var role: AccessLevel = AccessLevel.UNKNOWN,
                           var isCopernicus: Boolean = false,
                           var isFutureActive: Boolean = false) {

        enum class Channel {
            MOBIEL,
            THUIS;
        }

        enum class SubscriptionType {
            POSTPAID_MOBILE,
            PREPAID_MOBILE,
            THUIS;
        }

        /**
         * Only PREPAID and THUIS contracts get their own type; every other ContractType, POSTPAID
         * included, counts as POSTPAID_MOBILE.
         */
        fun getSubscriptionType(): SubscriptionType {
            return when (contractType) {
                ContractType.PREPAID -> SubscriptionType.PREPAID_MOBILE
                ContractType.THUIS -> SubscriptionType.THUIS
                else -> SubscriptionType.POSTPAID_MOBILE
            }
        }

        /**
         * Built on getSubscriptionType, so only a THUIS contract gives THUIS, and prepaid and
         * postpaid lines both give MOBIEL.
         */
        fun getChannel(): Channel {
            return when (getSubscriptionType()) {
                SubscriptionType.THUIS -> Channel.THUIS
                else -> Channel.MOBIEL
            }
        }

        val isBusinessLine
            get() = customerType == CustomerType.BUSINESS

        val isBusinessCustomer
            get() = customerType == CustomerType.BUSINESS

        val isBusinessAdmin
            get() = isBusinessLine && isAdmin

        val isThuis
            get() = contractType == ContractType.THUIS

        val hasValidPaymentMethod
            get() = InvoicePaymentSettings.isValidPaymentMethod(paymentMethod)
    }

    /**
     * The line that most account getters read; null until the lines setter, selectLastUsedLine or
     * setMsisdn finds a match.
     */
    var selectedLine: SubscriptionLine? = null
    var lines: MutableList<SubscriptionLine> = mutableListOf()
    set(value) {
        field = value
        // Runs on every assignment: the first line whose msisdn or linkId equals
        // lastUsedSubscription wins, and a null lastUsedSubscription or no match clears any
        // earlier selection. Changing the list in place with add or clear does not run this.
        selectedLine = value.firstOrNull { lastUsedSubscription != null && (it.msisdn == lastUsedSubscription || it.linkId == lastUsedSubscription) }
    }
    var isBlocked: Boolean = false

    /** True once the account holder's identity has been confirmed. */
    var isIdentified: Boolean = false

    /** True while an identification started from the app waits for its result. */
    private var identificationPending: Boolean = false

    fun setIdentificationPending(pending: Boolean) {
        identificationPending = pending
    }

    /** The overview shows the banner that offers to link the customer's subscriptions; hidden after linking. */
    var isLinkBannerVisible: Boolean = true

    /** The user closed the overview's link banner; it stays away. */
    var isLinkBannerDismissed: Boolean = false

    /** The user dismissed the overview's offer of a home (thuis) subscription. */
    var isThuisPromoDismissed: Boolean = false

    /** Set once linking this account's number was started from the account list. */
    private var msisdnStale: Boolean = false

    fun setMsisdnStale(stale: Boolean) {
        msisdnStale = stale
    }

    /** The orders placed for the account that are not delivered yet; shown once over the main screen. */
    var pendingOrders: List<String>? = null

    /** End users of a line managed by someone else are not offered the invoice pop-up. */
    val isUpsellDisabled: Boolean
        get() = isRestricted()
    var isSynced: Boolean = false

    /** The lines linked to this account. */
    fun subscriptions(): List<SubscriptionLine> = lines

    /** The user opted in to the app's push notifications. */
    fun hasOptedIn(): Boolean = isReceivePushNotifications

    /** An end user of the selected line sees only that line's own details. */
    fun isRestricted(): Boolean = selectedLine?.role == AccessLevel.ENDUSER

    /** True when the selected line is held by this account. */
    fun isAccountHolder(): Boolean = selectedLine?.role == AccessLevel.OWNER

    /** True when the selected line is managed by another account (an end user's line). */
    fun isManaged(): Boolean = isRestricted()

    /** The short code the avatar shows: the formatted name. */
    fun avatar(): String = formattedName

    /**
     * Compared against the selected line's role, so with no line selected this is false.
     */
    fun hasFullAccess(): Boolean = selectedLine?.role == AccessLevel.FULL

    fun isAdministrator(): Boolean = selectedLine?.isAdmin == true

    /** The name shown for the account, as [getFormattedName] makes it. */
    val formattedName: String
        /**
         * Without this name the getter's default JVM name, getFormattedName, would clash with the
         * getFormattedName function below.
         */
        @JvmName("formattedNameValue") get() = getFormattedName()

    fun formattedName(): String = getFormattedName()
    var notes: String = ""

    /**
     * Builds a new record from token, type and scope on every read, so changes to it are not
     * stored; setCapiToken writes them back.
     */
    val capiToken: SubscriptionRecord
        get() = DefaultSubscriptionRecord(token, type, scope)

    val selectedCustomerId
        get() = selectedLine?.customerId

    /**
     * A null id leaves the stored one in place, and nothing happens when no line is selected.
     */
    fun setSelectedCustomerId(custId: String?) {
        if (custId != null) {
            selectedLine?.customerId = custId
        }
    }

    /**
     * Matches linkId only, unlike the lines setter, which also accepts a matching msisdn; no match
     * clears the selection.
     */
    fun selectLastUsedLine() {
        selectedLine = lines.firstOrNull { lastUsedSubscription == it.linkId }
    }

    /**
     * With no selected number, it falls back to the account's own line, meaning the first whose
     * userId equals _id, with a null _id read as 0. Example: nothing selected, _id 7, lines with
     * userIds 3 and 7 gives the second line's msisdn. If lines is empty, it returns the selected
     * number as is, which may be null or empty.
     */
    fun getMsisdnForAccount(): String? {
        return if (selectedMsisdnOrNull.isNullOrEmpty() && lines.isNotEmpty()) lines.firstOrNull { (_id ?: 0) == it.userId }?.msisdn else selectedMsisdnOrNull
    }

    /**
     * The input is reformatted as INTERNATIONAL before comparing, so it only matches lines stored
     * in that format. An unparsable or unknown number changes nothing. On a match, setMsisdn gets
     * the line's linkId, and for an unmigrated account whose match is not already selected, that
     * replaces lines with one new line.
     */
    fun selectLineByMsisdn(msisdn: String) {
        val parsed = PhoneNumber.parse(msisdn)
        if (parsed == null) {
            return
        }
        val line = lines.firstOrNull { it.msisdn == parsed.format(PhoneNumber.NumberFormat.INTERNATIONAL) }
        if (line == null) {
            return
        }
        setMsisdn(line.linkId)
    }

    fun setBusinessCustomer(businessCustomer: Boolean) {
        selectedLine?.customerType = if (businessCustomer) CustomerType.BUSINESS else CustomerType.CONSUMER
    }

    fun setCapiToken(capiToken: SubscriptionRecord) {
        this.token = capiToken.name
        this.type = capiToken.type
        // A null status is stored as an empty scope.
        this.scope = capiToken.status.orEmpty()
    }

    fun setContractType(contractType: ContractType) {
        selectedLine?.contractType = contractType
    }

    /**
     * Reads the selected line's contract, as written by setContractType.
     */
    val contractType: ContractType
        get() {
            return selectedLine?.contractType ?: ContractType.UNKNOWN
        }

    val selectedMsisdnOrNull
            get() = selectedLine?.msisdn

    val selectedMsisdn
        get() = selectedLine?.msisdn ?: ""

    /**
     * all is true on an empty list, so an account without lines counts here.
     */
    val areAllLinesBusinessAdmin
        get() = lines.all {
            it.isBusinessCustomer && it.isAdmin
        }

    fun setGender(gender: Name.Gender) {
        selectedLine?.gender = gender
    }

    val selectedGender
        get() = selectedLine?.gender ?: Name.Gender.UNSET

    val selectedLinkId
        get() = selectedLine?.linkId

    fun setLegacyDismiss(value: String) {
        // Intentionally does nothing.
    }

    /**
     * For migrated users the argument is a linkId. It is remembered as lastUsedSubscription and
     * selects the matching line, or null. For other users it rebuilds lines as a single line whose
     * linkId and msisdn are both the argument, named in NATIONAL format and owned by
     * accountIdValue. A null argument, or the linkId already selected, leaves everything
     * unchanged.
     */
    fun setMsisdn(msisdn: String?) {
        if (isUserMigrated) {
            lastUsedSubscription = msisdn
            selectedLine = lines.firstOrNull { it.linkId == msisdn }
        } else {
            if (msisdn != null && msisdn != selectedLine?.linkId) {
                // Clearing and adding in place skips the lines setter's reselection, which is why
                // selectedLine is set explicitly below.
                lines.clear()
                val line = SubscriptionLine(linkId = msisdn, msisdn = msisdn, userId = accountIdValue, name = PhoneNumber.parseOrUnknown(msisdn).format(PhoneNumber.NumberFormat.NATIONAL))
                lines.add(line)
                lastUsedSubscription = msisdn
                selectedLine = line
            }
        }
    }

    fun setOnboardingStep(onboardingState: OnboardingState) {
        onboardingInt = onboardingState.step
    }

    /**
     * Only the step number is stored, in onboardingInt; each read rebuilds the state from it.
     */
    val onboardingState: OnboardingState
        get() = OnboardingState.create(onboardingInt)

    /**
     * A null _id reads as 0; setting always stores a non-null id.
     */
    var accountIdValue: Int
        get() = _id ?: 0
        set(value) {
            _id = value
        }

    fun getSubscriptionType(): SubscriptionLine.SubscriptionType {
        return selectedLine?.getSubscriptionType() ?: SubscriptionLine.SubscriptionType.POSTPAID_MOBILE
    }

    val selectedLabel: String?
        get() = selectedLine?.vkfe

    /**
     * Searches all lines, not just the selected one; null when no line has FULL role.
     */
    val fullAccessLabel: String?
        get() = lines.firstOrNull { it.role == AccessLevel.FULL }?.vkfe

    /**
     * Reads the token field through capiToken, so any casing of DecryptionError matches.
     */
    val hasCapiDecryptionError
        get() = "DecryptionError".equals(capiToken.name, ignoreCase = true)

    /**
     * A null pincode gives false.
     */
    val hasPincodeDecryptionError
        get() = "DecryptionError".equals(pincode, ignoreCase = true)

    val hasValidPincode
        get() = pincode.isDigits() && pincode != "SKIP"

    val hasSelectedPaymentMethod
        get() = selectedLine?.hasValidPaymentMethod ?: false

    /**
     * Looks at the account's own line, the one whose userId equals _id, not at the selected line;
     * a null _id gives false.
     */
    val isCurrentLineBusiness
        get() = lines.firstOrNull { (_id != null) && _id == it.userId }?.isBusinessLine ?: false

    val isSelectedAdmin
        get() = selectedLine?.isAdmin == true

    val isBusinessAdmin
        get() = isSelectedBusiness && isSelectedAdmin

    val isSelectedBusiness
        get() = selectedLine?.isBusinessLine == true

    /** The selected line's customer is a business (the flag setBusinessCustomer keeps). */
    val isBusiness
        get() = selectedLine?.isBusinessCustomer == true

    val isSelectedConsumer
        get() = isSelectedBusiness && !isSelectedAdmin

    /**
     * Both must hold on the selected line; with none selected the customer check fails.
     */
    val isConsumerEndUser
        get() = selectedLine?.customerType == CustomerType.CONSUMER && selectedLine?.role == AccessLevel.ENDUSER

    val isEndUser
        get() = selectedLine?.role == AccessLevel.ENDUSER

    val isPrepaidMobile
        get() = selectedLine?.getSubscriptionType() == SubscriptionLine.SubscriptionType.PREPAID_MOBILE

    val isThuisLine
        get() = selectedLine?.getSubscriptionType() == SubscriptionLine.SubscriptionType.THUIS

    fun getAvailableFeatures(): Set<PendingPayment> {
        return emptySet()
    }

    fun getFormattedName(): String {
        return UserAccountFormatter.format(this)
    }

    fun getFormattedNationalDash(): String {
        return PhoneNumber.parseOrUnknown(selectedLine?.msisdn).format(PhoneNumber.NumberFormat.NATIONAL_DASH)
    }

    /**
     * Reading this can change state: with no line selected it first runs selectLastUsedLine, then
     * returns getDisplayName.
     */
    val formattedMsisdn: String
        get() =
            run {
                if (selectedLine == null) {
                    selectLastUsedLine()
                }

                getDisplayName()
            }

    /**
     * Business lines start from userName, others from subscriberName. A null or blank choice falls
     * back to userName. If that is blank too and the user is not migrated, it falls back to the
     * selected number in NATIONAL format. Example: consumer line, subscriberName null, userName
     * empty, unmigrated gives the national number; a migrated user would get an empty string.
     */
    fun getDisplayName(): String {
        var formattedName = if (isSelectedBusiness) userName else subscriberName

        if (formattedName.isNullOrBlank()) {
            formattedName = userName
        }
        if (formattedName.isBlank() && !isUserMigrated) {
            formattedName = PhoneNumber.parseOrUnknown(selectedLine?.msisdn).format(PhoneNumber.NumberFormat.NATIONAL)
        }
        return formattedName
    }

    companion object Factory {
        /**
         * Token fields come from setCapiToken; lines starts empty, so no line is selected until
         * lines is assigned.
         */
        fun create(username: String, capiToken: SubscriptionRecord, createdDate: Date?, migrated: Boolean, is2FA: Boolean): UserAccount {
            return UserAccount(
                userName = username,
                // Without a created date the current time is used.
                timestamp = createdDate?.time ?: DateTime().millis)
                    .also {
                        it.setCapiToken(capiToken)
                        it.isUserMigrated = migrated
                        it.is2FA = is2FA
                    }
        }
    }

    /**
     * Only _id is compared, so two accounts whose _id is null are equal whatever their contents.
     */
    override fun equals(other: Any?): Boolean {
        return other is UserAccount && _id == other._id
    }

    /**
     * Null and 0 ids both hash to 0, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = accountIdValue
}
