/*
 * Re-exposes the charset from CharsetHolder to callers through one object.
 */
package unnamed

import java.nio.charset.Charset

object Encodings {
    val charset: Charset = CharsetHolder.charset
}
