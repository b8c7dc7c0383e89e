package unnamed

import android.content.Context

/** This many dp in pixels on the screen of [context], unrounded. */
fun Int.dpToPx(context: Context): Float = this * context.resources.displayMetrics.density
