/*
 * Interface combining Encoder and CompositeEncoder roles that also exposes a ShapeModifier scope.
 */
package unnamed

interface ScreenContent : Encoder, CompositeEncoder {
    public val scope: ShapeModifier
}
