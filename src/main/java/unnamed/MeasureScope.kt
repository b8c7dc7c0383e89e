/*
 * Adds subcompose to ws4 and makes A and B default to sx1.i of the pixel value divided by
 * getDensity; l converts both size parts through B.
 */
package unnamed

interface MeasureScope : ws4 {

    fun subcompose(index: Int, constraints: Long): List<ry5>

    override fun A(px: Int): Float = sx1.i(px / getDensity())

    override fun B(px: Float): Float = sx1.i(px / getDensity())

    override fun l(size: Long): Long {
        return if (size != vn7.b.a()) {
            ux1.b(B(vn7.i(size)), B(vn7.g(size)))
        } else {
            wx1.b.a()
        }
    }
}
