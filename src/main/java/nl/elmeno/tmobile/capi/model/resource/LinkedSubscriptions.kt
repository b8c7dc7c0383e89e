/*
 * Builds a customer's linked lines from a response record whose JSON holds a "subscriptions" array
 * and some boolean flags, along with the line to treat as active and any error reason sent with
 * it. The record-based constructors parse through the Parser companion, which maps each JSON entry
 * to a LinkedSubscription using case-insensitive string-to-enum lookups and then sorts active
 * lines first. The constructor they delegate to picks the active line from a LinkPreference and
 * keeps the text after "verificationcode_send:" as encryptedEmail. After delegation, readFlags
 * sets two extra flags from the same JSON. Error reasons become a SubscriptionCodeException whose
 * ErrorCode is chosen by matching the reason text.
 */
package nl.elmeno.tmobile.capi.model.resource

import org.json.JSONObject
import unnamed.AccessLevel
import unnamed.Agreement
import unnamed.AgreementStatus
import unnamed.AccountType
import unnamed.CapiResourceDelegate
import unnamed.CapiClientFactory.LinkPreference
import unnamed.CustomerType
import unnamed.DateReader
import unnamed.ExpiringRecord
import unnamed.LinkedSubscription
import unnamed.LogHolder
import unnamed.RatePlanType
import unnamed.Resource
import unnamed.ServiceStatus
import unnamed.LinkedSubscription.SubscriptionType
import unnamed.Timer
import unnamed.optStringOrNull

/**
 * Holds the parsed lines and error state, and forwards every Timer call to capiResourceDelegate,
 * which the record-based constructors build from the same response.
 */
data class LinkedSubscriptions(
	val linkedSubscriptions: List<LinkedSubscription>,
	val activeLinkedSubscription: LinkedSubscription?,
	val errorReason: String?,
	val encryptedEmail: String?,
	val capiResourceDelegate: Timer,
	/** The account may link another line (the document's "IsLinkable"). */
	val isLinkable: Boolean = false,
	/** The account's link is confirmed (the document's "IsConfirmed"). */
	val isConfirmed: Boolean = false)
	: Timer by capiResourceDelegate {

	/**
	 * When config is null, activeLinkedSubscription stays null; otherwise selectSubscription
	 * chooses a line and logs its linkId. encryptedEmail is derived from errorReason, so the
	 * reason "verificationcode_send:xyz" gives "xyz".
	 */
	constructor(linkedSubscriptions: List<LinkedSubscription>,
	            config: LinkPreference?,
	            errorReason: String? = null,
	            capiResourceDelegate: Timer,
	            isLinkable: Boolean = false,
	            isConfirmed: Boolean = false)
		:
		this(linkedSubscriptions = linkedSubscriptions,
			activeLinkedSubscription = config?.let { selectSubscription(linkedSubscriptions, it) },
			errorReason = errorReason,
			capiResourceDelegate = capiResourceDelegate,
			encryptedEmail = parseErrorCode(errorReason),
			isLinkable = isLinkable,
			isConfirmed = isConfirmed)

	/**
	 * No error text comes with this form, so errorReason and encryptedEmail are both null.
	 */
	constructor(response: ExpiringRecord, config: LinkPreference?)
		:
		this(
			linkedSubscriptions = parseSubscriptions(response),
			config = config,
			capiResourceDelegate = CapiResourceDelegate(response),
			isLinkable = response.toJson().optBoolean("IsLinkable", false),
			isConfirmed = response.toJson().optBoolean("IsConfirmed", false)) {
		// The two flags are not constructor properties, so they can only be set after delegation;
		// without this call both stay false.
		readFlags(response)
	}

	/**
	 * The error text is the first value under "errorText"; an absent key gives null, but an empty
	 * list under that key makes get(0) throw IndexOutOfBoundsException.
	 */
	constructor(multiMap: Map<String, List<String>>, response: ExpiringRecord, config: LinkPreference?)
		:
		this(
			linkedSubscriptions = parseSubscriptions(response),
			config = config,
			errorReason = multiMap["errorText"]?.get(0),
			capiResourceDelegate = CapiResourceDelegate(response),
			isLinkable = response.toJson().optBoolean("IsLinkable", false),
			isConfirmed = response.toJson().optBoolean("IsConfirmed", false)) {
		// Same flag reading as the record-only constructor.
		readFlags(response)
	}

	/**
	 * Lines that can be offered for choosing: favourites and lines flagged IsAdmin in the JSON are
	 * left out, and the list is recomputed on each access.
	 */
	val selectableSubscriptions: List<LinkedSubscription>
		get() = linkedSubscriptions.
			filterNot { it.isFavorite }.
			filterNot { it.isAdminOfFixedLine }

	/** The document says the home (Thuis) lines' details are not to be loaded ("IsThuisDisabled"). */
	var isThuisDisabled: Boolean = false
		private set

	/** The document says matched subscriptions are not to be offered ("IsMatchingDisabled"). */
	var isMatchingDisabled: Boolean = false
		private set

	/**
	 * Both keys default to false, so a response without them leaves both flags false.
	 */
	private fun readFlags(response: ExpiringRecord) {
		isThuisDisabled = response.toJson().optBoolean("IsThuisDisabled", false)
		isMatchingDisabled = response.toJson().optBoolean("IsMatchingDisabled", false)
	}

	/**
	 * Because parseSubscriptions puts active lines first, this returns the earliest active line in
	 * JSON order, or null if none is active.
	 */
	fun findActive(): LinkedSubscription? = linkedSubscriptions.firstOrNull{ it.isActive }
	/**
	 * True if any line is neither THUIS nor PREPAID, so POSTPAID, SIM_ONLY, FOURG_HOME and UNKNOWN
	 * lines all count.
	 */
	fun hasOtherContracts(): Boolean = linkedSubscriptions.any { it.contractType != AccountType.THUIS  && it.contractType != AccountType.PREPAID }
	fun hasHomeContract(): Boolean = linkedSubscriptions.any{ it.contractType == AccountType.THUIS }
	/**
	 * Looks only at the first line after sorting, so an active non-home line ahead of a home line
	 * gives false; an empty list also gives false.
	 */
	fun isFirstHome(): Boolean = linkedSubscriptions.firstOrNull()?.contractType == AccountType.THUIS
	fun findHome(): LinkedSubscription? = linkedSubscriptions.firstOrNull() { it.contractType == AccountType.THUIS }
	fun isEmpty(): Boolean = linkedSubscriptions.isEmpty()

	/**
	 * A null or empty reason, or either contract-kind message compared ignoring case, counts as no
	 * real error.
	 */
	fun isErrorIgnorable(): Boolean {
		// `or` evaluates all three operands; each comparison is null-safe, so a null reason makes
		// the first two false and the last one true.
		return "Contract is business".equals(errorReason, true) or
			"Contract is residential".equals(errorReason, true) or
			errorReason.isNullOrEmpty()
	}

	fun isBusinessError() = "Contract is business".equals(errorReason, true)

	/**
	 * Returns null for ignorable reasons. Any reason beginning with "verificationcode_send:" is
	 * cut down to that prefix, so the ErrorCode ignores the text after the colon, which is kept in
	 * encryptedEmail instead.
	 */
	fun getCodeException(): SubscriptionCodeException? {
		if (!isErrorIgnorable()) {
			return if (errorReason?.startsWith("verificationcode_send:", true) == true) {
				SubscriptionCodeException("verificationcode_send:")
			} else {
				SubscriptionCodeException(errorReason)
			}
		}
		return null
	}

	/**
	 * Carries only the ErrorCode resolved at construction; neither the raw reason nor a message is
	 * passed to RuntimeException.
	 */
	class SubscriptionCodeException(errorReason: String?): RuntimeException() {
		val errorCode: ErrorCode = ErrorCode.fromReason(errorReason)

		/**
		 * Each constant is paired with the reason text it stands for; OTHER is returned when the
		 * loop finds no match.
		 */
		enum class ErrorCode(private val reason:String) {
			INVALID("Invalid banknumber verificationcode"),
			EXPIRED("CodeExpired"),
			FAILED("ValidationFailed"),
			ALREADY_LINKED("Already linked"),
			NOT_ACTIVE("Contract not active"),
			TOO_MANY_ATTEMPTS("TooManyAttemps"),
			ALREADY_LINKED_TO_OTHER_SUBSCRIPTION("Link Subscription Already Linked"),
			MSISDN_ALREADY_LINKED("MSISDN Already linked"),
			AUTO_LINK_NOT_POSSIBLE("auto_link_not_possible"),
			NO_FIXED_ACCOUNT_FOUND("no_fixed_found"),
			MULTIPLE_FIXED_ACCOUNT_FOUND("multiple_found"),
			NO_CONTRACT_FOUND("no_contact_found"),
			VERIFICATION_CODE_SEND("verificationcode_send:"),
			OTHER("");

			companion object ErrorCodeLookup {
				// Codes are checked in order; a reason that a code starts with counts as a sent verification code
				fun fromReason(reason: String?): ErrorCode {
					// values() runs in declaration order, so an earlier constant wins when more
					// than one would match.
					for (code in values()) {
						// An exact match ignoring case, so "codeexpired" resolves to EXPIRED.
						if (code.reason.equals(reason, true)) return code
						if (code.reason.startsWith(reason ?: "", true)) return VERIFICATION_CODE_SEND
					}
					return OTHER
				}
			}

		}
	}

	/**
	 * Prints the list, the selection, the error fields and the delegate; isLinkable, isConfirmed
	 * and the two flags set by readFlags are not included.
	 */
	override fun toString(): String {
		return "LinkedSubscriptions(linkedSubscriptions=$linkedSubscriptions, " +
			"activeLinkedSubscription=$activeLinkedSubscription, " +
			"errorReason=$errorReason, " +
			"encryptedEmail=$encryptedEmail, " +
			"capiResourceDelegate=$capiResourceDelegate)"
	}

	/**
	 * Holds the parsing and selection helpers the constructors call, plus list queries that
	 * callers can use without an instance.
	 */
	companion object Parser {
		/**
		 * PreferLinkId matches by linkId only, while PreferFavorite takes any active line first
		 * and only then tries the linkId. If neither finds a line, pickDefaultSubscription
		 * decides. Example: with A (inactive, id 1) and B (active, id 2), PreferLinkId(1) gives A,
		 * but PreferFavorite with id 1 gives B.
		 */
		private fun selectSubscription(list: List<LinkedSubscription>,config: LinkPreference): LinkedSubscription? {
			val selected =
				when (config) {
					is LinkPreference.PreferLinkId -> list.find{ it.linkId == config.linkId }
					is LinkPreference.PreferFavorite -> list.find { it.isActive } ?:
						list.find { it.linkId == config.linkId }
				} ?: pickDefaultSubscription(list)
			// The chosen linkId, or null, goes to LogHolder on every selection.
			logSubscription(selected)
			return selected
		}

		private fun logSubscription(selected: LinkedSubscription?) {
			LogHolder.setValue(selected?.linkId)
		}

		/**
		 * Falls back in a fixed order: an active line, then the first FULL role, then OWNER, then
		 * ENDUSER. It returns null for an empty list or when only NOT_SET or UNKNOWN roles remain.
		 */
		internal fun pickDefaultSubscription(list: List<LinkedSubscription>): LinkedSubscription? {
			return  list.firstOrNull { it.isActive } ?:
				list.firstOrNull { it.role == AccessLevel.FULL } ?:
				list.firstOrNull { it.role == AccessLevel.OWNER } ?:
				list.firstOrNull { it.role == AccessLevel.ENDUSER }
		}

		/**
		 * Throws NoSuchElementException on an empty list, and so do the helpers built on it.
		 */
		fun List<LinkedSubscription>.activeOrFirst(): LinkedSubscription =
			firstOrNull { it.isActive } ?: first()

		fun List<LinkedSubscription>.isDefaultEligible(): Boolean = activeOrFirst().isEligible

		// An absent or empty list counts as prepaid only
		fun List<LinkedSubscription>?.isAllPrepaid(): Boolean =
			isNullOrEmpty() || all { it.contractType == AccountType.PREPAID }

		fun List<LinkedSubscription>.isDefaultEndUser(): Boolean = activeOrFirst().role == AccessLevel.ENDUSER

		/**
		 * The active (or first) mobile line shares its plan: another postpaid line of the same
		 * customer is linked too. False for an empty list.
		 */
		fun isSharedPlan(list: List<LinkedSubscription>): Boolean {
			// Example: an active POSTPAID line of customer 42 plus another POSTPAID line of
			// customer 42 gives a count of 2, so true; a PREPAID main line gives false whatever
			// else is linked.
			val main = list.firstOrNull { it.isActive } ?: list.firstOrNull() ?: return false
			return main.contractType == AccountType.POSTPAID &&
				list.count { it.contractType == AccountType.POSTPAID && it.customerNumber == main.customerNumber } > 1
		}

		/** More than one fixed (home) line is linked. */
		fun hasMultipleThuis(list: List<LinkedSubscription>): Boolean =
			list.count { it.contractType == AccountType.THUIS } > 1

		/**
		 * A null, empty or whitespace-only URL marks the resource NOT_AVAILABLE, while the url
		 * value is kept as given.
		 */
		private fun buildUrl(key: String, url: String?) = Resource(
			label = key,
			url = url,
			availability = if (url.isNullOrBlank()) Resource.Availability.NOT_AVAILABLE else Resource.Availability.AVAILABLE
		)

		/**
		 * These string-to-enum mappers compare ignoring case and map any unrecognised text to an
		 * UNKNOWN value.
		 */
		private fun toSubscriptionStatus(s: String): ServiceStatus
			= when {
			s.equals("Active", true) -> ServiceStatus.ACTIVE
			s.equals("Inactive", true) -> ServiceStatus.INACTIVE
			s.equals("Deactive", true) -> ServiceStatus.DEACTIVE
			s.equals("Futac", true) -> ServiceStatus.FUTAC
			s.equals("Preactive", true) -> ServiceStatus.PREACTIVE
			s.equals("Suspend", true) -> ServiceStatus.SUSPEND
			s.equals("Obsolete", true) -> ServiceStatus.OBSOLETE
			s.equals("Transferred", true) -> ServiceStatus.TRANSFERRED
			else -> ServiceStatus.UNKNOWN
		}

		private fun toContractType(s: String, agreement: Agreement?): AccountType
			= when {
			// A FOURG_HOME rate plan overrides the ContractType text, so a "Postpaid" line with a
			// 4GHome agreement becomes FOURG_HOME.
			agreement?.ratePlanType == RatePlanType.FOURG_HOME -> AccountType.FOURG_HOME
			s.equals("Postpaid", true) -> AccountType.POSTPAID
			s.equals("Prepaid", true) -> AccountType.PREPAID
			s.equals("SIMOnly", true) -> AccountType.SIM_ONLY
			s.equals("Thuis", true) -> AccountType.THUIS
			else -> AccountType.UNKNOWN
		}

		private fun toCustomerType(s: String): CustomerType
			= when {
			s.equals("Consumer", true) -> CustomerType.CONSUMER
			s.equals("Business", true) -> CustomerType.BUSINESS
			else -> CustomerType.UNKNOWN
		}

		/**
		 * Only "Fixed", in any case, gives THUIS; null or any other value counts as MOBILE.
		 */
		private fun toSubscriptionKind(s: String?):SubscriptionType
			= if (s!=null && s.equals("Fixed", true)) SubscriptionType.THUIS else SubscriptionType.MOBILE

		private fun toRatePlanType(s: String): RatePlanType
			= when {
			s.equals("GO3", true)  -> RatePlanType.GO3
			s.equals("GO5", true)  -> RatePlanType.GO5
			s.equals("4GHome",true) -> RatePlanType.FOURG_HOME
			s.equals("HELLO", true) -> RatePlanType.HELLO
			s.equals("Hello Business", true) -> RatePlanType.HELLO_BUSINESS
			else -> RatePlanType.UNKNOWN
		}

		private fun toRole(s: String): AccessLevel
			= when {
			s.equals("Owner", true) ->  AccessLevel.OWNER
			s.equals("Enduser", true) -> AccessLevel.ENDUSER
			s.equals("Full", true) -> AccessLevel.FULL
			s.equals("NOT_SET", true) -> AccessLevel.NOT_SET
			else -> AccessLevel.UNKNOWN
		}

		private fun toAgreementStatus(s: String): AgreementStatus
			= when {
			s.equals("Active", true) -> AgreementStatus.ACTIVE
			s.equals("Closed", true) -> AgreementStatus.CLOSE
			else -> AgreementStatus.UNKNOWN
		}

		/**
		 * A missing Agreement object gives null. Absent text keys read through optString become ""
		 * and then map to UNKNOWN enums, and the dates are read with optStringOrNull and parsed by
		 * the record's DateReader.
		 */
		private fun parseAgreement(json: JSONObject?, dateReader: DateReader): Agreement? =
			if (json != null){
				Agreement(ratePlanName = json.optString("RateplanName"),
					productName = json.optString("ProductName"),
					startDate = dateReader.parseDate(json.optStringOrNull("StartDate")),
					endDate = dateReader.parseDate(json.optStringOrNull("EndDate")),
					status = toAgreementStatus(json.optString("Status")),
					ratePlanType = toRatePlanType(json.optString("RateplanType")),
					renewalEligibilityDate = dateReader.parseDate(json.optStringOrNull("RenewalEligibilityDate")),
					possibleRenewalCandidate = json.optBoolean("IsPossibleRenewalCandidate"),
					alreadyRenewed = json.optBoolean("IsAlreadyRenewed"),
					productCode = json.optString("ProductCode")
				)
			} else null

		/**
		 * An absent "subscriptions" array gives an empty list. Missing text fields default to ""
		 * and missing enum fields to UNKNOWN before the list is sorted.
		 */
		internal fun parseSubscriptions(response: ExpiringRecord): List<LinkedSubscription> {
			val subscriptions = mutableListOf<LinkedSubscription>()
			val jsonSubscriptions = response.toJson().optJSONArray("subscriptions")
			if (jsonSubscriptions != null) {
				(0 until jsonSubscriptions.length())
					.map { jsonSubscriptions.optJSONObject(it) }
					.map {
						// Parsed before the subscription is built because toContractType needs the
						// agreement's rate plan type.
						val agreement = parseAgreement(it.optJSONObject("Agreement"), response.content)
						subscriptions.add(
							LinkedSubscription(
								linkId = it.optString("LinkId"),
								customerNumber = it.optString("CustomerNumber"),
								msisdn = it.optStringOrNull("MSISDN") ?: "",
								status = it.optStringOrNull("Status")?.let { s -> toSubscriptionStatus(s) } ?: ServiceStatus.UNKNOWN,
								alias = it.optStringOrNull("Alias") ?: "",
								role = it.optStringOrNull("Role")?.let { s -> toRole(s) } ?: AccessLevel.UNKNOWN,
								isFavorite = it.optBoolean("IsFavorite", false),
								contractType = it.optStringOrNull("ContractType")?.let { s -> toContractType(s, agreement) } ?: AccountType.UNKNOWN,
								agreement = parseAgreement(it.optJSONObject("Agreement"), response.content),
								subscriptionLink = buildUrl("Subscription", it.optStringOrNull("SubscriptionURL")),
								customerType = it.optStringOrNull("CustomerType")?.let { s -> toCustomerType(s) } ?: CustomerType.UNKNOWN,
								visitorKeyForExternals = it.optStringOrNull("VisitorKeyForExternals") ?: "",
								isAdminOfFixedLine = it.optBoolean("IsAdmin", false),
								fixedSubscriptionLink= buildUrl("FixedSubscriber", it.optStringOrNull("FixedSubscriptionURL")),
								subscriptionType = toSubscriptionKind(it.optStringOrNull("SubscriptionType")),
								disconnectionDateTime = response.content.parseDate(it.optString("DisconnectionDateTime")),
								isCopernicus = it.optBoolean("IsCopernicus", false),
								isUpsellEligible = it.optBoolean("IsUpsellEligible", false),
								showsBanner = it.optBoolean("ShowBanner", false),
								brand = LinkedSubscription.Brand.of(it.optStringOrNull("Brand"))
							)
						)
					}
			}
			// sortedWith is stable, so active lines move to the front while each group keeps its
			// JSON order.
			return subscriptions.sortedWith(ActiveFirstComparator())
		}

		/**
		 * Returns the part between the first and second colon, so "verificationcode_send:abc"
		 * gives "abc", and a reason with nothing after the colon gives an empty string.
		 */
		private fun parseErrorCode(errorCode: String?): String? {
			return if (errorCode?.startsWith("verificationcode_send:", true) == true) {
				errorCode.split(":")[1]
			} else null
		}

	}

	/**
	 * Compares the negated isActive flags, so an active line (false) orders before an inactive one
	 * (true), and two lines with the same activity compare equal.
	 */
	internal class ActiveFirstComparator : Comparator<LinkedSubscription> {
		override fun compare(lhs: LinkedSubscription, rhs: LinkedSubscription): Int {
			return compareValues(!lhs.isActive, !rhs.isActive)
		}

	}
}
