package unnamed

import android.view.View
import androidx.annotation.DrawableRes
import nl.elmeno.tmobile.my.R

/**
 * The look of the authentication screen around its fragment: the background (0 keeps the current
 * one), whether the header shows, and the navigation icon (0 for none). Each authentication
 * fragment names its template; AuthenticationActivity applies it.
 */
enum class AuthenticationTemplate(@DrawableRes val backgroundRes: Int, val headerVisibility: Int, @DrawableRes val navigationIcon: Int) {
    MAGENTA(R.drawable.auth_background_magenta, View.VISIBLE, R.drawable.ic_back),
    TRANSPARENT_NO_BACK_BUTTON(R.drawable.transparent, View.GONE, 0),
    TRANSPARENT_WITH_WHITE_BACK_BUTTON(R.drawable.transparent, View.GONE, R.drawable.ic_back);

    companion object {
        fun defaultTemplate(): AuthenticationTemplate = MAGENTA
    }
}
