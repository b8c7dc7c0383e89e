/*
 * The state of a line's contract: active, closed or unknown.
 */
package unnamed

enum class AgreementStatus {
    ACTIVE,
    CLOSE,
    UNKNOWN
}
