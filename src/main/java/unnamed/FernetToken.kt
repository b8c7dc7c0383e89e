/*
 * Creates, encodes, parses and opens Fernet tokens. generateWith encrypts the text under a random
 * IV, writes the version, seconds, IV and cipher text, and appends an HMAC of those bytes. decrypt
 * checks the length, the version and that HMAC before it decrypts. fromString and serialise move
 * between the bytes and Base64 text through Base64Codec.
 */
package unnamed

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import nl.elmeno.tmobile.my.service.encryption.TokenValidationException
import org.joda.time.Instant

/**
 * A Fernet token: version byte 0x80, creation time in seconds (8 bytes), a 16-byte IV, the AES-128-CBC
 * cipher text (PKCS#7 padding) and an HMAC-SHA256 over all of those with the key's signing half.
 */
class FernetToken private constructor(private val bytes: ByteArray) {

    /** The token's creation time. */
    val timestamp: Instant get() = Instant(ByteBuffer.wrap(bytes, 1, 8).long * 1000)

    /** Checks the version and the signature, then decrypts the text with [key]. */
    @Throws(TokenValidationException::class)
    fun decrypt(key: FernetKey): String {
        // A token holds at least 73 bytes: a 9-byte header, a 16-byte IV, one AES block (PKCS#7
        // pads even empty text to 16 bytes) and a 32-byte HMAC. Checking this first keeps every
        // copyOfRange below in bounds.
        if (bytes.size < MIN_LENGTH || bytes[0] != VERSION) throw TokenValidationException("Not a Fernet token")
        val signed = bytes.copyOfRange(0, bytes.size - HMAC_LENGTH)
        val hmac = bytes.copyOfRange(bytes.size - HMAC_LENGTH, bytes.size)
        // The signature is checked before anything is decrypted. isEqual compares all the bytes
        // without stopping at the first difference.
        if (!MessageDigest.isEqual(hmac, sign(key, signed))) throw TokenValidationException("Signature does not match")
        // Offset 9 skips the version byte and the 8-byte timestamp.
        val iv = signed.copyOfRange(9, 9 + IV_LENGTH)
        val cipherText = signed.copyOfRange(9 + IV_LENGTH, signed.size)
        return try {
            String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(cipherText), Charsets.UTF_8)
        } catch (e: java.security.GeneralSecurityException) {
            // Bad padding or a wrong key surfaces as a GeneralSecurityException, which is
            // rewrapped so callers handle one exception type.
            throw TokenValidationException("Cannot decrypt the token", e)
        }
    }

    /** The token as URL-safe Base64 text; [removeSpecialChar] leaves out the '=' padding. */
    fun serialise(codec: Base64Codec = Base64Codec(), removeSpecialChar: Boolean = false): String {
        val text = codec.encode(bytes)
        return if (removeSpecialChar) text.trimEnd('=') else text
    }

    companion object {
        /**
         * 0x80 is 128 as an Int; as a Byte it is -128, which is the value bytes[0] holds.
         */
        private const val VERSION = 0x80.toByte()
        private const val IV_LENGTH = 16
        private const val HMAC_LENGTH = 32
        private const val MIN_LENGTH = 1 + 8 + IV_LENGTH + 16 + HMAC_LENGTH

        fun fromString(token: String, codec: Base64Codec = Base64Codec()): FernetToken =
            try {
                FernetToken(codec.decode(token))
            } catch (e: IllegalArgumentException) {
                throw TokenValidationException("Token is not Base64", e)
            }

        fun generate(key: FernetKey, plainText: String): FernetToken =
            generateWith(key, plainText, SecureRandom(), Instant.now())

        fun generateWith(key: FernetKey, plainText: String, random: SecureRandom, now: Instant): FernetToken {
            val iv = ByteArray(IV_LENGTH).also { random.nextBytes(it) }
            val cipherText = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plainText.toByteArray(Charsets.UTF_8))
            // Only seconds are stored, so sub-second time is lost: 1500 ms is written as 1, and
            // timestamp reads it back as 1000 ms. putLong is big-endian, matching the read in
            // timestamp.
            val signed = ByteBuffer.allocate(1 + 8 + IV_LENGTH + cipherText.size)
                .put(VERSION).putLong(now.millis / 1000).put(iv).put(cipherText).array()
            return FernetToken(signed + sign(key, signed))
        }

        private fun cipher(mode: Int, key: FernetKey, iv: ByteArray): Cipher =
            Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
                init(mode, SecretKeySpec(key.encryptionKey, "AES"), IvParameterSpec(iv))
            }

        private fun sign(key: FernetKey, data: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").run {
                init(SecretKeySpec(key.signingKey, "HmacSHA256"))
                doFinal(data)
            }
    }
}
