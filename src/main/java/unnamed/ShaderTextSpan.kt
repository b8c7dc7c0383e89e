/*
 * A text span that sets an alpha and a shader built from a brush for the current size. It reuses
 * the last shader while the size stays the same. setSize must be called before any shader is
 * applied.
 */
package unnamed

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class ShaderTextSpan(
    private val brush: ShaderBrush,
    private val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    private var size: GeometrySize = GeometrySize.Unspecified
    private var cachedShader: Pair<GeometrySize, Shader>? = null

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.setAlpha(alpha)

        // Until a size is set, only the alpha is applied, and any shader already on the paint
        // stays as it is.
        if (size == GeometrySize.Unspecified) return

        val cachedShader = cachedShader
        // A shader is rebuilt only when the size differs from the cached one.
        val shader = if (cachedShader != null && cachedShader.first == size) {
            cachedShader.second
        } else {
            brush.createShader(size)
        }
        textPaint.setShader(shader)

        this.cachedShader = size to shader
    }

    fun setSize(size: GeometrySize) {
        this.size = size
    }
}
