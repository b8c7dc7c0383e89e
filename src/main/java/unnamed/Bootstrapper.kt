package unnamed

/**
 * Keeps the [AppContextHolder] that the Application registers in onCreate, for code that runs
 * without a context of its own.
 */
object Bootstrapper {
    @Volatile
    private var holder: AppContextHolder? = null

    @JvmStatic
    fun register(holder: AppContextHolder) {
        this.holder = holder
    }

    /** The registered application context; null before the Application has started. */
    @JvmStatic
    fun context(): android.content.Context? = holder?.context
}
