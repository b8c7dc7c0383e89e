/*
 * Enumerates customer categories: consumer, business, and an UNKNOWN value.
 */
package unnamed

enum class CustomerType {
    CONSUMER,
    BUSINESS,
    UNKNOWN
}
