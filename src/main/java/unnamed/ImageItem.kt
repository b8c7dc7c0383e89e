/*
 * List item that shows a bitmap. bindItem puts it into the binding's image view. Equality and
 * hashing use only the bitmap, so two items holding equal bitmaps compare equal.
 */
package unnamed

import android.graphics.Bitmap

internal class ImageItem constructor(val bitmap: Bitmap) :
    BindingItem<ImageItem, ImageBinding>() {

    override fun bindItem(binding: ImageBinding, position: Int): ImageBinding {
        binding.imageView.setImageBitmap(bitmap)
        return binding
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageItem) return false
        return bitmap == other.bitmap
    }

    override fun hashCode(): Int = bitmap.hashCode()

    /**
     * Every instance shares the single ImageViewHolderFactory.instance.
     */
    override val viewHolderFactory get() = ImageViewHolderFactory.instance

    override fun toString(): String = "ImageView(bitmap=$bitmap)"

}
