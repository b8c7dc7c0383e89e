/*
 * A mutable state reference for Float values, read directly through floatValue.
 */
package unnamed

interface FloatValue : MutableStateRef<Float> {
    val floatValue: Float
}
