package unnamed

import nl.elmeno.tmobile.my.BuildConfig

object TmobileBrand {
    @JvmStatic
    val isTmobile: Boolean
        get() = BuildConfig.FLAVOR.equals("tmobile", ignoreCase = true)
}
