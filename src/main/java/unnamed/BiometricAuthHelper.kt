package unnamed

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.biometric.BiometricManager

/**
 * Biometric sign-in in place of the PIN, over androidx.biometric: whether the device can do it, the
 * system prompt, and cancelling that prompt.
 */
class BiometricAuthHelper private constructor(private val context: Context) {

    private var prompt: BiometricPrompt? = null

    /** True when a biometric is enrolled and usable on this device. */
    fun isAvailable(): Boolean =
        BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Shows the system prompt over activity. A recognised biometric calls onAuthenticated; an
     * error or the cancel button calls onCancel. Failed single attempts leave the prompt open.
     */
    @Suppress("UNUSED_PARAMETER")
    fun show(fragmentManager: FragmentManager, activity: FragmentActivity, listener: PinDialogListener) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                prompt = null
                listener.onAuthenticated()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                prompt = null
                listener.onCancel()
            }
        }
        val biometricPrompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
        prompt = biometricPrompt
        biometricPrompt.authenticate(
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.fingerprint_title))
                .setSubtitle(context.getString(R.string.fingerprint_prompt))
                .setNegativeButtonText(context.getString(R.string.cancel))
                .build()
        )
    }

    /** Closes a prompt that is still open. */
    fun cancel() {
        prompt?.cancelAuthentication()
        prompt = null
    }

    companion object {
        @JvmStatic
        fun get(context: Context): BiometricAuthHelper = BiometricAuthHelper(context.applicationContext)
    }
}
