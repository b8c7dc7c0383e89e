/*
 * Converts strings between plain and protected forms in three ways: unchanged (type 0), as Fernet
 * tokens under an injected or fixed key (type 2), or with an RSA key pair held by KeyStoreHelper
 * (any other type). decrypt picks the scheme from the numeric type and turns failures into null
 * after logging them. decryptFernet and the encrypt methods catch nothing, so any exception
 * reaches the caller. digest adds a one-way SHA-256 hash.
 */
package unnamed

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import nl.elmeno.tmobile.my.service.encryption.TokenValidationException
import org.joda.time.Instant

/**
 * When no key is passed, the default key is decoded from the stored serialized key each time an
 * instance is built.
 */
class EncryptionService(
    context: Context,
    private val fernetKey: FernetKey = FernetKey.decode(
        DI.injector().preferenceHelper().serializedKey(),
        Base64Codec()
    )
) {

    private val keyStore = KeyStoreHelper(context.applicationContext)

    /**
     * key only matters for type 2, and a null key falls back to the constructor's key; for
     * example, decrypt(0, "abc") returns "abc" untouched.
     */
    fun decrypt(encryptionType: Int, encrypted: String, key: FernetKey? = fernetKey): String? {
        return when (encryptionType) {
            0 -> encrypted
            2 -> try {
                decryptFernet(encrypted, key ?: fernetKey)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                CrashlyticsLogger.logError(TAG, "Fernet decryption failed", e)
                null
            }

            else -> decryptKeystore(encrypted) ?: run {
                CrashlyticsLogger.warn(TAG, "Keystore decryption failed")
                null
            }
        }
    }

    fun decryptKeystore(data: String?): String? {
        data ?: return null
        // Passes false where encryptKeystore passes true; a missing key pair makes the result null
        // rather than throwing.
        val keyPair = keyStore.getKeyPair(KEYSTORE_ALIAS, false) ?: return null
        return RsaCipher("RSA/ECB/PKCS1Padding").decrypt(data, keyPair.private)
    }

    /**
     * Decrypts a Fernet token with the built-in fixed key.
     */
    fun decryptWithFixedKey(encrypted: String) =
        decrypt(USE_FERNET_ENCRYPTION, encrypted, FernetKey.decode(FIXED_FERNET_KEY, Base64Codec()))

    /**
     * A null token returns null; parse and decrypt errors are thrown to the caller, and decrypt
     * catches them for type 2.
     */
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        TokenValidationException::class
    )
    fun decryptFernet(encrypted: String?, key: FernetKey) = encrypted?.run {
        FernetToken.fromString(this).decrypt(key)
    }

    fun encryptKeystore(data: String?): String? {
        data ?: return null
        // A null input or a missing key pair returns null; both RSA methods use the same alias, so
        // they work on one key pair.
        val keyPair = keyStore.getKeyPair(KEYSTORE_ALIAS, true) ?: return null
        return RsaCipher("RSA/ECB/PKCS1Padding").encrypt(data, keyPair.public)
    }

    /**
     * Wraps the plaintext argument in a new Fernet token under key and passes removeSpecialChar
     * through to serialise.
     */
    fun encryptFernet(encrypted: String, removeSpecialChar: Boolean, key: FernetKey) =
        FernetToken.generate(key, encrypted)
            .serialise(removeSpecialChar = removeSpecialChar)

    /**
     * Encrypts the password with the built-in fixed Fernet key.
     *
     * @param password the password to encrypt
     * @return the serialised token
     */
    fun encryptPassword(password: String): String = FernetToken.generateWith(
        FernetKey.decode(
            FIXED_FERNET_KEY,
            Base64Codec()
        ),
        password,
        SecureRandom(),
        Instant.now()
    ).serialise(Base64Codec())

    /** The SHA-256 digest of value's UTF-8 bytes, as lower-case hex: one way, nothing to decrypt. */
    fun digest(value: String): String =
        MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    companion object {
        private const val TAG = "EncryptionService"
        private const val KEYSTORE_ALIAS = "MTMKey"
        /**
         * Equals the type-2 branch value in decrypt, so decryptWithFixedKey always takes the
         * Fernet path with its own key.
         */
        private const val USE_FERNET_ENCRYPTION = 2
        private const val FIXED_FERNET_KEY = "FERNET_KEY_PLACEHOLDER"
    }
}
