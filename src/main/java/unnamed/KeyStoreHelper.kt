package unnamed

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey

/** The RSA key pairs that the Android key store keeps for this app, by alias. */
class KeyStoreHelper(private val context: Context) {

    /**
     * The stored pair under [alias]; when none is stored, a new 2048-bit pair if [create] is true, else
     * null. Key store failures give null.
     */
    fun getKeyPair(alias: String, create: Boolean): KeyPair? = try {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }
        val privateKey = keyStore.getKey(alias, null) as? PrivateKey
        val certificate = keyStore.getCertificate(alias)
        when {
            privateKey != null && certificate != null -> KeyPair(certificate.publicKey, privateKey)
            create -> generate(alias)
            else -> null
        }
    } catch (e: GeneralSecurityException) {
        CrashlyticsLogger.logError(TAG, "Key store unavailable for ${context.packageName}", e)
        null
    } catch (e: IOException) {
        CrashlyticsLogger.logError(TAG, "Key store unavailable for ${context.packageName}", e)
        null
    }

    private fun generate(alias: String): KeyPair =
        KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, ANDROID_KEY_STORE).run {
            initialize(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(2048)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
            )
            generateKeyPair()
        }

    companion object {
        private const val TAG = "KeyStoreHelper"
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }
}
