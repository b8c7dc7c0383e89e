package unnamed

/**
 * Holds the app's one component. The Application sets [component] in onCreate before anything
 * asks for it; [injector] and [Injector.component] hand out that same instance.
 */
object DI {
    @JvmStatic
    lateinit var component: AppComponentImpl

    @JvmStatic
    fun injector(): AppComponentImpl = component
}
