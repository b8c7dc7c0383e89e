/*
 * Draws a filled circle as the image's background, with sizes in density-scaled pixels. The
 * constructor uses usesOvalShape to choose between a plain oval with platform elevation and a
 * ShadowOvalShape drawn with a software shadow and padding, then installs the chosen shape as the
 * background. onMeasure and setBackgroundColor both work with that same background.
 */
package mtm.feature.swipe_refresh.defaultview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

class CircleImageView : AppCompatImageView {
    var mShadowRadius: Int = 0

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        // Values are dp scaled by density and truncated: at density 2 the y offset is 3 px and the
        // shadow radius is 7 px.
        val density = this.context.resources.displayMetrics.density

        val shadowYOffset = (1.75f * density).toInt()
        val shadowXOffset = (0f * density).toInt()

        mShadowRadius = (3.5f * density).toInt()

        val circle: ShapeDrawable
        if (usesOvalShape()) {
            circle = ShapeDrawable(OvalShape())
            ViewCompat.setElevation(this, 4 * density)
        } else {
            val oval = ShadowOvalShape(mShadowRadius)
            circle = ShapeDrawable(oval)

            // The layer type is set with the circle's paint before its shadow layer is applied,
            // and the padding keeps the image inside the shadow ring.
            setLayerType(LAYER_TYPE_SOFTWARE, circle.paint)
            circle.paint.setShadowLayer(
                mShadowRadius.toFloat(), shadowXOffset.toFloat(), shadowYOffset.toFloat(), KEY_SHADOW_COLOR
            )
            setPadding(mShadowRadius, mShadowRadius, mShadowRadius, mShadowRadius)
        }

        // add white background to circle
        val color = -328966
        circle.paint.color = color
        background = circle
    }

    /**
     * The shadow variant grows by the shadow radius on both sides, so a 40 px image with a 7 px
     * shadow measures 40 + 2 × 7 = 54 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (!usesOvalShape()) {
            setMeasuredDimension(
                measuredWidth + mShadowRadius * 2,
                measuredHeight + mShadowRadius * 2
            )
        }
    }

    /**
     * Recolors the circle's paint, so the oval shape stays in place; any other kind of background
     * is left unchanged.
     */
    override fun setBackgroundColor(color: Int) {
        if (background is ShapeDrawable) {
            (background as ShapeDrawable).paint.color = color
        }
    }

    fun usesOvalShape(): Boolean {
        return true
    }

    fun setBackgroundColorRes(colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    inner class ShadowOvalShape(shadowRadius: Int) : OvalShape() {
        var gradient: RadialGradient? = null
        val shadowPaint: Paint = Paint()

        init {
            this@CircleImageView.mShadowRadius = shadowRadius
            updateGradient(rect().width().toInt())
        }

        /**
         * At init the shape's rect has no size yet, so onResize rebuilds the gradient from the
         * real width.
         */
        fun updateGradient(diameter: Int) {
            val centerX = diameter / 2f
            val centerY = centerX

            gradient = RadialGradient(centerX, centerY, this@CircleImageView.mShadowRadius.toFloat(),
                intArrayOf(FILL_SHADOW_COLOR), floatArrayOf(0.0f), Shader.TileMode.CLAMP
            )

            shadowPaint.shader = gradient
        }

        /**
         * The shadow disc uses half the view width as its radius, and the fill disc is smaller by
         * the shadow radius: a 54 px wide view with a 7 px shadow gives radii 27 and 20.
         */
        override fun draw(canvas: Canvas, paint: Paint) {
            val viewWidth = this@CircleImageView.width
            val viewHeight = this@CircleImageView.height
            val radius = viewWidth / 2

            canvas.drawCircle(radius.toFloat(), (viewHeight / 2).toFloat(), radius.toFloat(), shadowPaint)
            canvas.drawCircle(radius.toFloat(), (viewHeight / 2).toFloat(), (radius - this@CircleImageView.mShadowRadius).toFloat(), paint)
        }

        override fun onResize(width: Float, height: Float) {
            super.onResize(width, height)
            updateGradient(width.toInt())
        }
    }

    companion object {

        private const val KEY_SHADOW_COLOR = 0x1E000000
        private const val FILL_SHADOW_COLOR = 0x3D000000
    }
}
