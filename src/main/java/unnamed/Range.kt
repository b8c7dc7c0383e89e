/*
 * Converts packed Long sizes and Dimensions into PixelSize values.
 */
package unnamed

val Long.pixelSize: PixelSize
    get() = PackedSize(this).run {
        // A missing width or height becomes Int.MIN_VALUE instead of failing.
        PixelSize(
            if (hasWidth) width else Int.MIN_VALUE,
            if (hasHeight) height else Int.MIN_VALUE
        )
    }

fun Dimensions<*>.definesBounds(): Boolean =
    width.isSizeValid && height.isSizeValid

fun Dimensions<*>.toPixelSizeOrNull(): PixelSize? =
    if (!definesBounds()) null
    else PixelSize(
        width,
        height
    )
