/*
 * Runs the action on a builder seeded from the given modifier, then wraps the built shape and its
 * modifier data in a new modifier.
 */
package unnamed

inline fun buildShape(
    from: ShapeModifier = ShapeModifier.Default,
    builderAction: OneArgFunction<ShapeModifierBuilder, UnitObject>
): ShapeModifier {
    val shapeBuilder = ShapeModifierBuilder(from = from)
    builderAction.invoke(p1 = shapeBuilder)

    val shape = shapeBuilder.build()
    val data = shapeBuilder.modifierData()

    return ShapeModifierImpl(shape = shape, data = data)
}
