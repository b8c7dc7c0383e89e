/*
 * Probes the Samsung Pass SDK once, at construction, and keeps the result in enabled. Neither
 * isEnabled nor getFingerprint re-probes later. A fingerprint handle is handed out only when
 * initialization, the feature check and the enrolled-finger check all pass.
 */
package unnamed

import android.content.Context
import com.samsung.android.sdk.SsdkUnsupportedException
import com.samsung.android.sdk.pass.Spass
import com.samsung.android.sdk.pass.SpassFingerprint

class SamsungFingerprintHelper internal constructor(context: Context) {
    val isEnabled: Boolean
        get() = enabled

    private var enabled = false
    private var spassFingerprint: SpassFingerprint? = null

    init {
        val spass = Spass()

        if (initializeSpass(spass, context)) {
            // Reached only when initialize succeeded; a failed initialize leaves enabled false and
            // skips everything below.
            enabled = spass.isFeatureEnabled(0)
        }
        if (enabled) {
            try {
                spassFingerprint = SpassFingerprint(context)
                // A device with no enrolled finger counts as disabled, even though the handle was
                // created.
                enabled = spassFingerprint?.hasRegisteredFinger() ?: false
            } catch (_: UnsupportedOperationException) {
                spassFingerprint = null
                enabled = false
            }
        }
    }

    private fun initializeSpass(spass: Spass, context: Context): Boolean {
        try {
            spass.initialize(context)
        } catch (_: SsdkUnsupportedException) {
            enabled = false
            return false
        } catch (_: UnsupportedOperationException) {
            enabled = false
            return false
        }
        return true
    }

    /**
     * Callers get null, not the leftover handle, whenever a later check failed.
     */
    fun getFingerprint(): SpassFingerprint? = if (enabled) spassFingerprint else null
}
