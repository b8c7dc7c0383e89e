/*
 * Checks the build's mandator flavor name against a fixed string, ignoring case.
 */
package unnamed

import com.sybelix.tmnl.BuildConfig

object TmobileBrand {
    @JvmStatic
    val isTmobile: Boolean
        get() = BuildConfig.FLAVOR_mandator.equals("tmobile", ignoreCase = true)
}
