package unnamed

/**
 * The app settings' biometrics switch: saves the choice on the session's user and reports it to
 * the tag manager as a user property. Without a session nothing is saved.
 */
open class SwitchCallback(private val tagManager: TagManager, private val session: CapiSession?) {

    open fun onCheckedChanged(isChecked: Boolean) {
        val session = session ?: return
        session.user.isUseFingerprintAuth = isChecked
        session.saveUser()
        tagManager.setUserProperty("uses_biometrics", if (isChecked) "positive" else "negative")
    }
}
