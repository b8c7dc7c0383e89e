/*
 * Converts colors between CIE XYZ and L*a*b* relative to ReferenceWhite, keeping L in 0..100 and a
 * and b in -128..128. toXyz and fromXyz overwrite the caller's array in place and return that same
 * array. toColorValue sends the converted triple to colorOf. pack stores two XYZ floats as raw
 * bits in one Long.
 */
package unnamed

import kotlin.math.pow

class LabColorSpace(name: String, id: Int) : ColorModel(name, ColorKind.lab, id) {

    override fun toColorValue(
        x: Float,
        y: Float,
        z: Float,
        alpha: Float,
        colorSpace: ColorModel
    ): Long {
        // Worked case: XYZ equal to the reference white gives ratios of 1, so each f is 1, L = 116
        // - 16 = 100 and a = b = 0.
        val xr = x / ReferenceWhite.xyz[0]
        val yr = y / ReferenceWhite.xyz[1]
        val zr = z / ReferenceWhite.xyz[2]
        // Ratios above the threshold take the cube root, and smaller ones use the linear segment.
        // Because of this, zero and negative ratios never reach pow, which returns NaN for a
        // negative base with this exponent.
        val fx = if (xr > 0.008856452f) xr.pow(1.0f / 3.0f) else (7.787037f * xr + 16.0f / 116.0f)
        val fy = if (yr > 0.008856452f) yr.pow(1.0f / 3.0f) else (7.787037f * yr + 16.0f / 116.0f)
        val fz = if (zr > 0.008856452f) zr.pow(1.0f / 3.0f) else (7.787037f * zr + 16.0f / 116.0f)

        return colorOf(
            (116.0f * fy - 16.0f).clamp(0.0f, 100.0f),
            (500.0f * (fx - fy)).clamp(-128.0f, 128.0f),
            (200.0f * (fy - fz)).clamp(-128.0f, 128.0f),
            alpha,
            colorSpace
        )
    }

    override fun toLuminance(x: Float, y: Float, z: Float): Float {
        // Reads only the first and third arguments and applies the same inverse curve toXyz uses
        // for its third component, scaled by the third white-point entry; y is not read.
        val f = (x.clamp(0.0f, 100.0f) + 16.0f) / 116.0f - z.clamp(-128.0f, 128.0f) * 0.005f
        return (if (f > 0.20689656f) f * f * f else 0.12841855f * (f - 0.13793103f)) * ReferenceWhite.xyz[2]
    }

    /**
     * Clamps before inverting, so out-of-range Lab input is pulled to the nearest edge. The array
     * is overwritten, so a caller that still needs the Lab values must copy them first.
     */
    override fun toXyz(v: FloatArray): FloatArray = v.also {
        v[0] = v[0].clamp(0.0f, 100.0f)
        v[1] = v[1].clamp(-128.0f, 128.0f)
        v[2] = v[2].clamp(-128.0f, 128.0f)

        val y = (v[0] + 16.0f) / 116.0f
        val x = v[1] * 0.002f + y
        val z = y - v[2] * 0.005f

        // Values above the threshold are cubed, and smaller ones use the linear inverse. For L =
        // 100 and a = b = 0, all three intermediates are 1, so the result equals the white point.
        val xf = if (x > 0.20689656f) x * x * x else (x - 0.13793103f) * 0.12841855f
        val yf = if (y > 0.20689656f) y * y * y else (y - 0.13793103f) * 0.12841855f
        val zf = if (z > 0.20689656f) z * z * z else (z - 0.13793103f) * 0.12841855f

        v[0] = xf * ReferenceWhite.xyz[0]
        v[1] = yf * ReferenceWhite.xyz[1]
        v[2] = zf * ReferenceWhite.xyz[2]
    }

    override fun fromXyz(v: FloatArray): FloatArray = v.also {
        val x = v[0] / ReferenceWhite.xyz[0]
        val y = v[1] / ReferenceWhite.xyz[1]
        val z = v[2] / ReferenceWhite.xyz[2]
        val fx = if (x > 0.008856452f) x.pow(1.0f / 3.0f) else (7.787037f * x + 16.0f / 116.0f)
        val fy = if (y > 0.008856452f) y.pow(1.0f / 3.0f) else (7.787037f * y + 16.0f / 116.0f)
        val fz = if (z > 0.008856452f) z.pow(1.0f / 3.0f) else (7.787037f * z + 16.0f / 116.0f)

        v[0] = 116.0f * fy - 16.0f
        v[1] = 500.0f * (fx - fy)
        v[2] = 200.0f * (fy - fz)

        // Clamping after the forward math pulls colors outside the Lab range to its edges, so a
        // later toXyz on such a color does not return the original XYZ.
        v[0] = v[0].clamp(0.0f, 100.0f)
        v[1] = v[1].clamp(-128.0f, 128.0f)
        v[2] = v[2].clamp(-128.0f, 128.0f)
    }

    // Packs the X and Y components of the converted color into one Long
    override fun pack(a: Float, b: Float, c: Float): Long {
        val l = a.clamp(0.0f, 100.0f)
        val al = b.clamp(-128.0f, 128.0f)

        val y = (l + 16.0f) / 116.0f
        val x = al * 0.002f + y

        val af = if (x > 0.20689656f) x * x * x else (x - 0.13793103f) * 0.12841855f
        val lf = if (y > 0.20689656f) y * y * y else (y - 0.13793103f) * 0.12841855f

        val xf = af * ReferenceWhite.xyz[0]
        val yf = lf * ReferenceWhite.xyz[1]

        // The low word is masked because toLong sign-extends. Without the mask, a negative yf
        // would set every bit of the high word that holds xf.
        return (xf.toBits().toLong() shl 32) or (yf.toBits().toLong() and 0xffffffffL)
    }

    /**
     * Index 0 is L; every other index, including ones past 2, gets the a/b bounds.
     */
    override fun getMinValue(component: Int): Float = if (component == 0) 0.0f else -128.0f

    override fun getMaxValue(component: Int): Float = if (component == 0) 100.0f else 128.0f

    companion object
}
