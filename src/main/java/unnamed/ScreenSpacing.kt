/*
 * Interface exposing padding, margin and spacing as Ints, plus reset.
 */
package unnamed

interface ScreenSpacing {

    companion object

    fun padding(): Int

    fun margin(): Int

    fun spacing(): Int

    fun reset()
}
