/*
 * Keeps width and height as Compose int states that start at Integer.MAX_VALUE; setDimensions
 * updates them as two separate state writes.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

class DimensionState : ItemSizeScope {
    var widthState: MutableIntState = mutableIntStateOf(Integer.MAX_VALUE)
    var heightState: MutableIntState = mutableIntStateOf(Integer.MAX_VALUE)

    fun setDimensions(width: Int, height: Int) {
        widthState.intValue = width
        heightState.intValue = height
    }
}
