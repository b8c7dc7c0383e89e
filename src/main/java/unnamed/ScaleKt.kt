package unnamed

/**
 * Masking scaleY stops a negative value's sign extension from overwriting scaleX's bits.
 */
fun packScale(scaleX: Float, scaleY: Float): Long {
    val xBits = scaleX.toBits().toLong()
    // scaleX in the high 32 bits, scaleY in the low 32 bits
    return ScaleFactors.packValue(
        (scaleY.toBits().toLong() and 0xffffffffL) or (xBits shl 32),
    )
}

fun Long.scaleSize(scaleFactor: Long): Long {
    return createSize(Sizes.getWidth(this) * ScaleFactors.getScaleX(scaleFactor), Sizes.getHeight(this) * ScaleFactors.getScaleY(scaleFactor))
}
