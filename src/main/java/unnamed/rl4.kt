/*
 * Climbs from z1() through k0() and Y() links until k0()?.Y() is null, then returns that node's
 * i0().m2().
 */
package unnamed

internal fun pl4.rootLookaheadDelegate(): pl4 {
    var current = z1()
    while (current.k0()?.Y() != null) {
        val parent = current.k0()!!.Y()!!
        if (parent.J0()) {
            current = current.k0()!!
        } else {
            current = current.k0()!!.Y()!!
        }
    }
    return current.i0().m2()!!
}
