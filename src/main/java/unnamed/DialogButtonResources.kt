package unnamed

import androidx.annotation.ColorRes

/**
 * The text colours of a dialog's buttons: the confirm button in the app's primary colour; 0 for
 * the cancel button keeps the layout's own text colour.
 */
object DialogButtonResources {
    @ColorRes
    const val confirm: Int = R.color.primary

    @ColorRes
    const val cancel: Int = 0
}
