package unnamed

import android.content.Context

/** The title of the sign-in screens and the text of their tool tip. */
interface TitleProvider {
    val title: TextResolver
    val toolTipText: TextResolver

    companion object {
        /** The sign-in title as text in the given context. */
        fun title(context: Context): String = TitleTextProvider().title.label(context)?.toString().orEmpty()
    }
}
