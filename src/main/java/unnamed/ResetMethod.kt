/*
 * Lists the reset channels, each mapped to its matching ResetType.
 */
package unnamed

enum class ResetMethod(val resetType: ResetType) {
    EMAIL(ResetType.EMAIL),
    SMS(ResetType.SMS);
}
