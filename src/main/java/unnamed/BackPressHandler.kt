package unnamed

/** A screen that handles the back key itself before its activity goes back. */
interface BackPressHandler {

    /** True when the screen consumed the back press. */
    fun handleBackPress(): Boolean

    fun handleBackPressed(): Boolean = handleBackPress()
}
