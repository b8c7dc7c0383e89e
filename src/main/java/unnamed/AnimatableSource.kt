/*
 * Declares a source that builds a vectorized animation spec from a converter.
 */
package unnamed

interface AnimatableSource<T> {
    fun <V: FloatVector> createAnimatable(
        typeConverter: TwoWayConverter<T, V>
    ): VectorizedAnimationSpec<V>
}
