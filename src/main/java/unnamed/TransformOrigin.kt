/*
 * Packs x's float bits into the high 32 bits and y's, masked against sign extension, into the low
 * 32.
 */
package unnamed

inline fun TransformOrigin(pivotFractionX: Float, pivotFractionY: Float): TransformOrigin =
	TransformOrigin(
		(pivotFractionX.toBits().toLong() shl 32) or
			(pivotFractionY.toBits().toLong() and 0xFFFFFFFFL)
	)
