package unnamed

/**
 * @return true if the current window will be marked secure. This is based on the [SecureMode]
 * value of this window and on whether the secure flag is set on the parent.
 */
fun SecureMode.isSecure(isSecureFlagSetOnParent: Boolean): Boolean {
    // Only Inherit looks at the parent flag; the other modes ignore it.
    return when (this) {
        SecureMode.SecureOff -> false
        SecureMode.SecureOn -> true
        SecureMode.Inherit -> isSecureFlagSetOnParent
    }
}
