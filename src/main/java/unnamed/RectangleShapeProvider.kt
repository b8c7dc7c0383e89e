/*
 * Shape whose outline is one rectangle covering the full size, with direction and density ignored.
 */
package unnamed

val RectangleShape: ShapeSpec = object : ShapeSpec {
    override fun createOutline(
        size: Long,
        layoutDirection: TextDirection,
        density: Density
    ) = Outline.RectOutline(toRect(size))

    override fun toString() = "RectangleShape"
}
