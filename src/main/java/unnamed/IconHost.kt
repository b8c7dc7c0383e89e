package unnamed

import androidx.annotation.DrawableRes

/** An activity whose header shows an icon that its pages may change. */
interface IconHost {
    fun setIconTemplate(template: IconTemplate)

    /** Shows the icon the header starts with. */
    fun setDefaultIcon()

    /** The icons a page may ask the header to show. */
    sealed class IconTemplate(@DrawableRes val iconRes: Int) {
        object Default : IconTemplate(R.drawable.forgot_password_icon)
    }
}
