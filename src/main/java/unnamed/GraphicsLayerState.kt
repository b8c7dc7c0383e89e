/*
 * Holds a mutable snapshot of graphics-layer transform values. A caller can load it from a
 * GraphicsLayerScope, copy it from another instance, or compare two snapshots field by field. The
 * defaults are scale 1, zero translation, rotation and elevation, a centred origin, cameraDistance
 * 8 and alpha 0.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class GraphicsLayerState {
    var scaleX = 1f
    var scaleY = 1f
    var translationX = 0f
    var translationY = 0f
    var shadowElevation = 0f
    var rotationZ = 0f
    var alpha = 0f
    var cameraDistance = 8f
    var transformOrigin = TransformOrigin.Center

    fun copyFrom(other: GraphicsLayerState) {
        scaleX = other.scaleX
        scaleY = other.scaleY
        translationX = other.translationX
        translationY = other.translationY
        shadowElevation = other.shadowElevation
        rotationZ = other.rotationZ
        alpha = other.alpha
        cameraDistance = other.cameraDistance
        transformOrigin = other.transformOrigin
    }

    /**
     * Sets the same nine properties as copyFrom, so a field added to the class has to be added
     * here, in copyFrom and in isSameAs.
     */
    fun updateFrom(scope: GraphicsLayerScope) {
        scaleX = scope.scaleX
        scaleY = scope.scaleY
        translationX = scope.translationX
        translationY = scope.translationY
        shadowElevation = scope.shadowElevation
        rotationZ = scope.rotationZ
        alpha = scope.alpha
        cameraDistance = scope.cameraDistance
        transformOrigin = scope.transformOrigin
    }

    /**
     * Float fields are compared with ==, so 0f and -0f count as equal, and a NaN in any field
     * makes the result false, even when a state is compared with itself.
     */
    fun isSameAs(other: GraphicsLayerState): Boolean {
        return scaleX == other.scaleX &&
               scaleY == other.scaleY &&
               translationX == other.translationX &&
               translationY == other.translationY &&
               shadowElevation == other.shadowElevation &&
               rotationZ == other.rotationZ &&
               alpha == other.alpha &&
               cameraDistance == other.cameraDistance &&
               transformOrigin == other.transformOrigin
    }
}
