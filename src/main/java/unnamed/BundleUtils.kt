/*
 * Static wrappers, callable from Java, that store a nullable Size or SizeF in a Bundle under the
 * given key.
 */
package unnamed

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleUtils {

    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size?) {
        bundle.putSize(key, value)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF?) {
        bundle.putSizeF(key, value)
    }
}
