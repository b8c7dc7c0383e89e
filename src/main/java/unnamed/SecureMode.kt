/*
 * Three states: Inherit, plus an explicit on and an explicit off.
 */
package unnamed

enum class SecureMode {
    Inherit,
    SecureOn,
    SecureOff
}
