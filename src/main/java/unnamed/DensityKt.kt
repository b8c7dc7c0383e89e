/*
 * Builds a DensityImpl, with fontScale defaulting to 1.
 */
package unnamed

fun Density(density: Float, fontScale: Float = 1f): Density = DensityImpl(density, fontScale)
