/*
 * A measure policy whose implementers supply only measureChild: measure takes its packed size,
 * runs it through b71.e with the constraints while matchesConstraints returns true (the default),
 * gives the result to measurable.V and lays out at that result's M0() by x0(), placing it through
 * t.
 */
package unnamed

interface SizeAwareMeasurePolicy : u84 {
    override fun ws4.measure(measurable: ss4, constraints: Long): vs4 {
        val measureResult = measurable.V(measureChild(this, measurable, constraints).let { childSize ->
            if (matchesConstraints()) {
                b71.e(constraints, childSize)
            } else {
                childSize
            }
        })

        return layout(measureResult.M0(), measureResult.x0()) {
            measureResult.t(zf3.b.a())
        }
    }

    fun measureChild(measureScope: ws4, measurable: ss4, constraints: Long): Long

    fun matchesConstraints(): Boolean = true

    /**
     * Each intrinsic query is forwarded to the measurable with the same argument.
     */
    override fun vh3.e(measurable: th3, height: Int): Int = measurable.S(height)
    override fun vh3.f(measurable: th3, width: Int): Int = measurable.h(width)
    override fun vh3.h(measurable: th3, width: Int): Int = measurable.F(width)
    override fun vh3.i(measurable: th3, height: Int): Int = measurable.U(height)
}
