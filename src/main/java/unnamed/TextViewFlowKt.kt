package unnamed

import android.widget.TextView

/**
 * Thin wrapper; all behaviour comes from m47.a for this view.
 */
fun textChanges(view: TextView): cc3<mf8> = m47.a(view)
