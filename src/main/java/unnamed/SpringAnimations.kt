/*
 * Wraps a vj2 as ql1 through rl1, and derives a Float from ql1 using a start value and velocity.
 */
package unnamed

fun ql1<Float>.animateToFloat(initialValue: Float, initialVelocity: Float): Float =
        (this.a(p29.d(uj2.a)).d(vj.a(initialValue), vj.a(initialVelocity)) as rj).f()

fun <T> vj2.asAnimationSpec(): ql1<T> = rl1(this)
