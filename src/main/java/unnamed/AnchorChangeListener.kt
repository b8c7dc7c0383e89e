/*
 * Reports an anchor change with the prior target value and both anchor maps.
 */
package unnamed

interface AnchorChangeListener<T> {
    fun onAnchorsChanged(
        previousTargetValue: T,
        previousAnchors: Map<T, Float>,
        newAnchors: Map<T, Float>
    )
}
