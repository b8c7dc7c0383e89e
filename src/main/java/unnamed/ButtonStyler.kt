/*
 * Declares how a button gets its background drawable and its color state list from a style,
 * palette, corner radius and border flag. The companion object picks between two implementations
 * of each kind based on DesignFlags.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

interface ButtonStyler {
    fun createBackground(
        context: Context,
        buttonStyle: ButtonStyle,
        palette: ButtonPalette,
        radius: Int,
        showBorder: Boolean
    ): Drawable

    fun colorStateList(palette: ButtonPalette): ColorStateList

    companion object StyleFactory {
        /**
         * DesignFlags.isEnabled() is checked on every call, so the implementation returned follows
         * the flag's current value.
         */
        fun defaultStyler(): ButtonStyler {
            return if (DesignFlags.isEnabled()) ButtonDrawableFactory else ButtonBackgroundFactory
        }

        fun alternateStyler(): ButtonStyler {
            return if (DesignFlags.isEnabled()) AlternateButtonDrawableFactory else AlternateButtonBackgroundFactory
        }
    }
}
