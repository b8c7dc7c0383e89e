/*
 * Account holds the fields of one account read from an ExpiringRecord's JSON, and hands all Timer
 * calls to a CapiResourceDelegate built from the same record. The secondary constructor does the
 * parsing. The getters and property aliases then only read the stored values. equals, hashCode and
 * toString cover every constructor field except requirePin, so two accounts that differ only in
 * requirePin compare equal and hash alike.
 */
package unnamed

class Account(private val username: String,
              val accountType: AccountType,
			  private val isCompanyAdmin: Boolean,
			  private val isEligibleForMigration: Boolean,
              private val visitorKeyForExternals: String,
              private val is2FactorEnabled: Boolean,
              private val contactId: String,
              private val isEligibleForFixedAutoAdd: Boolean,
              private val capiResourceDelegate: CapiResourceDelegate,
              /** The account asks for the PIN at every start ("RequirePin"). */
              val requirePin: Boolean = false) : Timer by capiResourceDelegate {

    /**
     * Each field is read from response.toJson(). A null string from JsonFields.optString becomes
     * an empty string, and an absent flag becomes false. Type goes through AccountType.fromString,
     * so a missing or unrecognised type yields UNKNOWN.
     */
    constructor(response: ExpiringRecord):
        this(username = (JsonFields.optString(response.toJson(), "Username") ?: ""),
            accountType = AccountType.fromString(JsonFields.optString(response.toJson(), "Type")),
			isCompanyAdmin = response.toJson().optBoolean("IsCompanyAdmin", false),
			isEligibleForMigration = response.toJson().optBoolean("IsEligibleForMigration", false),
            visitorKeyForExternals = JsonFields.optString(response.toJson(), "VisitorKeyForExternals") ?: "",
            is2FactorEnabled = response.toJson().optBoolean("IsTwoFactorAuthenticationEnabled", false),
            contactId = (JsonFields.optString(response.toJson(), "ContactId") ?: ""),
            isEligibleForFixedAutoAdd = response.toJson().optBoolean("IsEligibleForFixedAutoAdd", false),
            capiResourceDelegate = CapiResourceDelegate(response),
            requirePin = response.toJson().optBoolean("RequirePin", false))

    /**
     * These properties return the same stored values as the matching getters below; neither form
     * computes anything.
     */
    val type get() = accountType
    val visitorKey get() = visitorKeyForExternals
    val is2FactorEnabledFlag get() = is2FactorEnabled
    val contactIdentifier get() = contactId
    fun getUsername() = username
    fun getContactId() = contactId
    fun getVisitorKeyForExternals() = visitorKeyForExternals
    fun isCompanyAdmin() = isCompanyAdmin
    fun isEligibleForMigration() = isEligibleForMigration
    fun is2FactorEnabled() = is2FactorEnabled
    fun isEligibleForFixedAutoAdd() = isEligibleForFixedAutoAdd

    enum class AccountType {
        SUBSCRIBER, ORDER, UNKNOWN;

        companion object {
            /**
             * Matching ignores case, so "Subscriber" and "ORDER" both resolve; null or any other
             * text, such as "business", gives UNKNOWN.
             */
            fun fromString(text: String?)
                    = when {
                "subscriber".equals(text, true) -> SUBSCRIBER
                "order".equals(text, true) -> ORDER
                else -> UNKNOWN
            }
        }
    }

    companion object {}

	override fun toString(): String {
		return "Account(username=$username, accountType=$accountType, isCompanyAdmin=$isCompanyAdmin, " +
				"isEligibleForMigration=$isEligibleForMigration, visitorKeyForExternals=$visitorKeyForExternals, " +
				"is2FactorEnabled=$is2FactorEnabled, contactId=$contactId, isEligibleForFixedAutoAdd=$isEligibleForFixedAutoAdd, " +
				"capiResourceDelegate=$capiResourceDelegate)"
	}

	/**
	 * Compares field by field in declaration order and returns at the first difference; the
	 * delegate is compared through its own equals.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Account) return false

		if (username != other.username) return false
		if (accountType != other.accountType) return false
		if (isCompanyAdmin != other.isCompanyAdmin) return false
		if (isEligibleForMigration != other.isEligibleForMigration) return false
		if (visitorKeyForExternals != other.visitorKeyForExternals) return false
		if (is2FactorEnabled != other.is2FactorEnabled) return false
		if (contactId != other.contactId) return false
		if (isEligibleForFixedAutoAdd != other.isEligibleForFixedAutoAdd) return false
		if (capiResourceDelegate != other.capiResourceDelegate) return false

		return true
	}

	/**
	 * Folds the same fields as equals with multiplier 31, counting booleans as 1 or 0; for
	 * example, one step from result 7 with a true flag gives 31 * 7 + 1 = 218.
	 */
	override fun hashCode(): Int {
		var result = username.hashCode()
		result = 31 * result + accountType.hashCode()
		result = 31 * result + (if (isCompanyAdmin) 1 else 0)
		result = 31 * result + (if (isEligibleForMigration) 1 else 0)
		result = 31 * result + visitorKeyForExternals.hashCode()
		result = 31 * result + (if (is2FactorEnabled) 1 else 0)
		result = 31 * result + contactId.hashCode()
		result = 31 * result + (if (isEligibleForFixedAutoAdd) 1 else 0)
		result = 31 * result + capiResourceDelegate.hashCode()
		return result
	}
}
