/*
 * Navigation destination identified only by an optional customer id; instances with the same id,
 * including two with null, are equal and hash alike.
 */
package unnamed

internal class ThuisInvoices(val customerId: String? =null) : Destination() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThuisInvoices) return false

        if (customerId != other.customerId) return false

        return true
    }

    override fun hashCode(): Int {
        return customerId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ThuisInvoices(customerId=$customerId)"
    }
}
