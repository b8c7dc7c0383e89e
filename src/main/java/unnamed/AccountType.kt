/*
 * Enumerates the account kinds the code distinguishes, including an UNKNOWN value.
 */
package unnamed

enum class AccountType {
    POSTPAID,
    PREPAID,
    FOURG_HOME,
    SIM_ONLY,
    THUIS,
    UNKNOWN
}
