/*
 * Draws one dashed ring centred in the view with a stroke paint set up once at construction;
 * onDraw fills in any unset geometry from the view size and rebuilds the dash pattern on every
 * draw.
 */
package mtm.feature.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import unnamed.AppColors
import androidx.core.content.ContextCompat

class DummyProgressView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    var paint = Paint()

    init {
        if (context != null) {
            paint.color = ContextCompat.getColor(context, AppColors.progressColor)
            paint.strokeCap = Paint.Cap.ROUND
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 20f
            paint.isAntiAlias = true
        }
    }

    var centerX = 0f
    var centerY = 0f
    var radius = 0f

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Radius and centre are filled only while they are still zero, so values set from outside
        // are kept and later size changes do not recompute them.
        if (radius == 0f) {
            radius = (width / 2.2).toFloat()
        }
        if (centerX == 0f || centerY == 0f) {
            centerX = (width / 2).toFloat()
            centerY = (height / 2).toFloat()
        }

        // This equals 2π·centerX. With width 400, centerX 200 gives about 1256.6, split into 10
        // segments of about 125.7 each, drawn as 37.7 on and 62.8 off.
        val circumference = centerX / 2 * (4 * Math.PI)

        val lineSize = if (width < 200) {
            // Views narrower than 200 get half as many segments and a thinner stroke. The stroke
            // width is never set back to 20.
            paint.strokeWidth = 10f
            5
        } else {
            10
        }
        val dashWidth = (circumference / lineSize).toFloat()

        val dashPathEffect = DashPathEffect(floatArrayOf(dashWidth * 0.3f, dashWidth * 0.5f), 0f)
        paint.pathEffect = dashPathEffect
        canvas.drawCircle(centerX, centerY, radius, paint)
    }
}
