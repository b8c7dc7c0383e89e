package unnamed

/**
 * A Fernet key: 16 bytes that sign a token (HMAC-SHA256) followed by 16 bytes that encrypt it (AES-128),
 * kept as URL-safe Base64 text.
 */
class FernetKey(val signingKey: ByteArray, val encryptionKey: ByteArray) {

    fun serialise(codec: Base64Codec): String = codec.encode(signingKey + encryptionKey)

    companion object {
        private const val KEY_LENGTH = 32

        /** Reads a serialised key; text that is not a 32-byte key throws IllegalArgumentException. */
        fun decode(serialised: String, codec: Base64Codec): FernetKey {
            val bytes = codec.decode(serialised)
            require(bytes.size == KEY_LENGTH) { "A Fernet key holds $KEY_LENGTH bytes, not ${bytes.size}" }
            return FernetKey(bytes.copyOfRange(0, 16), bytes.copyOfRange(16, KEY_LENGTH))
        }
    }
}
