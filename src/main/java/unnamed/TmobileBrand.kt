package unnamed

object TmobileBrand {
    @JvmStatic
    val isTmobile: Boolean
        get() = BuildConfig.FLAVOR.equals("tmobile", ignoreCase = true)
}
