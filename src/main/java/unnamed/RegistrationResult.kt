/*
 * Wraps a registration status and error reason, turning null into an empty string, with checks for
 * specific status strings.
 */
package unnamed

class RegistrationResult(registration: String?, errorReason: String?) {

    val errorReason: String = errorReason ?: ""

    val registration: String = registration ?: ""

    /**
     * Takes the first value under each key. A missing key gives an empty string, and a key mapped
     * to an empty list throws.
     */
    constructor(multiMap: Map<String, List<String>>) : this(
        registration = multiMap["Registration"]?.get(0),
        errorReason = multiMap["ErrorReason"]?.get(0)
    )

    fun isOk(): Boolean {
        return "OK" == this.registration
    }

    fun isTele2NotYetMigrated(): Boolean {
        return "Tele2 Not yet Migrated" == this.errorReason
    }

    fun isWaitingForVerification(): Boolean {
        return "Waiting For Verification" == this.errorReason
    }

    fun isAccountExists(): Boolean {
        return "Account exists" == this.errorReason
    }

    fun isSubscriberNotFound(): Boolean {
        return "Subscriber not found" == this.errorReason
    }

    companion object
}
