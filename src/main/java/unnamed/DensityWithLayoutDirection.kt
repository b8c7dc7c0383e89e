/*
 * Extends zp1 with a layoutDirection property of type a84.
 */
package unnamed

interface DensityWithLayoutDirection : zp1 {
    val layoutDirection: a84
}
