package unnamed

import android.util.Base64
import java.security.GeneralSecurityException
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher

/** Encrypts text with a public key and decrypts it with the private key, the cipher text kept as Base64. */
class RsaCipher(private val transformation: String) {

    fun encrypt(data: String, key: PublicKey): String? = try {
        val cipher = Cipher.getInstance(transformation).apply { init(Cipher.ENCRYPT_MODE, key) }
        Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    } catch (e: GeneralSecurityException) {
        CrashlyticsLogger.logError(TAG, "RSA encryption failed", e)
        null
    }

    /** Null when the text is not Base64 or does not decrypt with [key]. */
    fun decrypt(data: String, key: PrivateKey): String? = try {
        val cipher = Cipher.getInstance(transformation).apply { init(Cipher.DECRYPT_MODE, key) }
        String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), Charsets.UTF_8)
    } catch (e: GeneralSecurityException) {
        CrashlyticsLogger.logError(TAG, "RSA decryption failed", e)
        null
    } catch (e: IllegalArgumentException) {
        CrashlyticsLogger.logError(TAG, "RSA decryption failed", e)
        null
    }

    companion object {
        private const val TAG = "RsaCipher"
    }
}
