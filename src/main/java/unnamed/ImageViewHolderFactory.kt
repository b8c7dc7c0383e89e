package unnamed

/**
 * Creates the view holders of ImageItem (the rendered PDF pages) from item_image_view; one shared
 * instance.
 */
internal class ImageViewHolderFactory private constructor() :
    BindingViewHolderFactory<ImageItem, ImageBinding>(InvoiceLayouts.item_image_view) {

    companion object {
        val instance = ImageViewHolderFactory()
    }
}
