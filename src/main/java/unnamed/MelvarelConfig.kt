package unnamed

import com.melvarel.sdk.SMSettings

/**
 * The push SDK's settings for each brand style. The SDK's keys are not part of this code, so the
 * private key stays unset and the app does not start the SDK.
 */
object MelvarelConfig {
    fun defaultSettings(): SMSettings = SMSettings()

    fun alternativeSettings(): SMSettings = SMSettings()
}
