/*
 * Computes a space value from density, available space and page spacing. IdentitySpacing returns
 * availableSpace unchanged and ignores the other two.
 */
package unnamed

interface SpaceCalculator {

    fun calculateSpace(
        density: zp1,
        availableSpace: Int,
        pageSpacing: Int
    ): Int

    object IdentitySpacing : SpaceCalculator {
        override fun calculateSpace(
            density: zp1,
            availableSpace: Int,
            pageSpacing: Int
        ): Int = availableSpace
    }
}
