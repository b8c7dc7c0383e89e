package nl.elmeno.tmobile.my.service.elrifen

/**
 * The four inputs that switch personalisation on: forced (an ElriFen link opened the app), or the
 * app config and the remote config both allowing it while roaming does not forbid it. A new session
 * resets them.
 */
object ElriFenEnabledConfig {
    private var forceEnabled = false
    private var configEnabled = false
    private var remoteConfigEnabled = false
    private var roamingEnabled = true

    val isEnabled: Boolean
        get() = forceEnabled || (configEnabled && remoteConfigEnabled && roamingEnabled)

    /** Each setter returns whether the value changed. */
    fun setConfigEnabled(enabled: Boolean): Boolean = (configEnabled != enabled).also { configEnabled = enabled }

    fun setRemoteConfigEnabled(enabled: Boolean): Boolean =
        (remoteConfigEnabled != enabled).also { remoteConfigEnabled = enabled }

    fun setRoamingEnabled(enabled: Boolean): Boolean = (roamingEnabled != enabled).also { roamingEnabled = enabled }

    fun setForceEnabled(enabled: Boolean): Boolean = (forceEnabled != enabled).also { forceEnabled = enabled }

    fun reset() {
        forceEnabled = false
        configEnabled = false
        remoteConfigEnabled = false
        roamingEnabled = true
    }
}
