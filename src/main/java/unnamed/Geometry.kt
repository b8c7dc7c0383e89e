/*
 * Size helpers: sizeOf packs the width's float bits into the high half of a Long and the height's
 * into the low half; center halves each side.
 */
package unnamed

fun sizeOf(width: Float, height: Float): Size {
    return Size((width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xFFFFFFFFL))
}

val Size.center: Offset
    get() {
        return Offset(width / 2.0f, height / 2.0f)
    }

fun Size.toRect(): Rect {
    return fromDimensions(Offset.Zero, this)
}
