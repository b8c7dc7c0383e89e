/*
 * Supplies a fixed scale factor of 1, shared as one private instance.
 */
package unnamed

private object UnitDensity : ScaleFactorElement {
    override val scaleFactor: Float
        get() = 1f
}
