/*
 * Holds msisdn and identifier with value equality: instances are equal when both fields match, and
 * hashCode is 31 times the msisdn hash plus the identifier hash, so equal instances hash alike.
 */
package unnamed

class SubscriptionSmsVerification(val msisdn: String, val identifier: ScreenIdentifiers.Identifier) : Destination() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionSmsVerification) return false

        if (msisdn != other.msisdn) return false
        if (identifier != other.identifier) return false

        return true
    }

    override fun hashCode(): Int {
        var result = msisdn.hashCode()
        result = 31 * result + identifier.hashCode()
        return result
    }

    override fun toString(): String = "SubscriptionSmsVerification(msisdn=$msisdn, identifier=$identifier)"
}
