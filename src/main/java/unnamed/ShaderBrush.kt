package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint

internal abstract class ShaderBrush : Brush() {

    // Shader created for cachedSize; recreated by applyTo when the size changes.
    private var shader: Shader? = null
    private var cachedSize: Size = Size.Unspecified

    final override fun applyTo(size: Size, p: Paint, alpha: Float) {
        // Have a local reference for shader to ensure a consistent view
        // to both the shader reference held in ShaderBrush and Paint
        val frozenShader = if (shader == null || cachedSize != size) {
            // An empty size gets no shader and clears the cache, so the paint's shader is cleared
            // below.
            if (size.isEmpty()) {
                shader = null
                cachedSize = Size.Unspecified
                null
            } else {
                createShader(size).also {
                    shader = it
                    cachedSize = size
                }
            }
        } else {
            shader
        }
        // The shader supplies the colour; black keeps an earlier paint colour from carrying over.
        if (p.color != Color.Black) {
            p.color = Color.Black
        }
        // Each paint property is written only when it differs, avoiding redundant updates.
        if (p.shader != frozenShader) {
            p.shader = frozenShader
        }
        if (p.alpha != alpha) {
            p.alpha = alpha
        }
    }

    /**
     * Called only when the size changed or nothing is cached, and never with an empty size.
     */
    abstract fun createShader(size: Size): Shader
}
