/*
 * Declares a six-argument function type returning R, invoked through Z.
 */
package unnamed

interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, out R> : FunctionBase<R> {
    fun Z(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6): R
}
