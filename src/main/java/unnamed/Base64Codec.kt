package unnamed

import android.util.Base64

/** URL-safe Base64, as Fernet keys and tokens are written; decoding accepts text with or without padding. */
class Base64Codec {
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)

    fun decode(text: String): ByteArray = Base64.decode(text, Base64.URL_SAFE or Base64.NO_WRAP)
}
