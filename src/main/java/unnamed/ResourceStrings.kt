package unnamed

import androidx.annotation.StringRes

/** Strings for code that has no context of its own, read through the application context. */
object ResourceStrings {
    @JvmStatic
    fun getString(@StringRes id: Int): String = DI.injector().getContext().getString(id)
}
