package unnamed

/**
 * An (x, y) [Dp] offset, with both components packed into a single [Long].
 */
@JvmInline
value class DpOffset internal constructor(
    @PublishedApi
    internal val packedValue: Long,
) {
    /**
     * The x [Dp] component of this [DpOffset].
     * 此 [DpOffset] 的 x [Dp] 组件。
     */
    val x: Dp
        get() {
            // Reading a component of Unspecified throws IllegalStateException.
            check(packedValue != Unspecified.packedValue) { "DpOffset is unspecified" }
            // x is stored as raw float bits in the high 32 bits, and y in the low 32.
            return Dp(Float.fromBits((packedValue shr 32).toInt()))
        }

    /**
     * The y [Dp] component of this [DpOffset].
     * 此 [DpOffset] 的 y [Dp] 组件。
     */
    val y: Dp
        get() {
            check(packedValue != Unspecified.packedValue) { "DpOffset is unspecified" }
            return Dp(Float.fromBits((packedValue and 0xFFFFFFFF).toInt()))
        }

    override fun toString(): String =
        if (packedValue != Unspecified.packedValue) "($x, $y)" else "DpOffset.Unspecified"

    companion object {

        val Zero = DpOffset(0.dp, 0.dp)

        val Unspecified = DpOffset(Dp.Unspecified, Dp.Unspecified)
    }
}
