package unnamed

import androidx.annotation.DrawableRes

/**
 * The image of a banner: one of the app's drawables or an image on the web.
 */
sealed class BannerImage

/** A drawable of the app. */
data class ImageSource(@param:DrawableRes val value: Int) : BannerImage()

/** An image at this address. */
data class ImageUrl(val value: String) : BannerImage()
