package unnamed

import androidx.annotation.DrawableRes

/**
 * The look of the change-subscription screens: the icon in front of their information lines.
 */
enum class ChangeStyle(@param:DrawableRes private val infoIcon: Int) {
    DEFAULT(R.drawable.ic_info);

    @DrawableRes
    fun infoIcon(): Int = infoIcon
}
