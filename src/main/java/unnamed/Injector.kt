package unnamed

/**
 * Another accessor for the app's component that the Application puts in [DI.component].
 */
object Injector {
    @JvmStatic
    fun component(): AppComponentImpl = DI.injector()
}
