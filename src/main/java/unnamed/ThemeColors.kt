package unnamed

import android.content.Context
import android.util.TypedValue

object ThemeColors {
    /**
     * The status bar colour of the context's theme.
     */
    fun statusBarColor(context: Context): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.statusBarColor, value, true)
        return value.data
    }
}
