/*
 * Draws a progress ring: a track arc in the track colour, with a progress arc on top whose sweep
 * is the displayed percentage of the full arc length. Setters store state and invalidate. onDraw
 * works out centre, radius and bounds from the current size on every pass. A non-zero chin size
 * cuts a gap at the bottom, and onSizeChanged and setChinSize recompute the start angle and arc
 * length. setAnimatePercentage animates the property "percentage" through ObjectAnimator and can
 * first pick the colour from the target value.
 */
package nl.elmeno.tmobile.my.common.view

import kotlin.math.roundToInt

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Keep
import unnamed.R
import androidx.core.content.ContextCompat
import nl.elmeno.tmobile.my.common.viewmodel.HomeStatusBlock
import unnamed.Dimension.DimensionDp
import kotlin.math.min
import kotlin.math.acos

open class CirclePercentage(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var reverse = false

    /**
     * Height of the gap cut from the bottom of the ring. At 0, startAngle and
     * fullArcLengthInDegrees keep whatever values they already hold.
     */
    private var chinSize = 0
    var startAngle = 270
    var fullArcLengthInDegrees = 360
    private var viewWidth: Int = 0            // custom variable to store the width of the View
    private var centerX: Int = 0
    private var viewHeight: Int = 0           // custom variable to store the height of the View
    private var centerY: Int = 0
    private var trackPaint: Paint? = null
    private var progressPaint: Paint? = null
    private var progressColor = ContextCompat.getColor(context, R.color.green)
        set(value) {
            field = value
            invalidate()
        }
    private var trackColor: Int = ContextCompat.getColor(context, R.color.light_grey)
    var circleAlpha: Float = 1.0f

    /**
     * setPercentage writes this field, and ObjectAnimator finds that setter by the name
     * "percentage", so renaming the setter stops animations.
     */
    @field:Keep
    var progressPercentage = 100

    private var strokeSize = 3

    /**
     * Pixels kept between the ring and the smaller of the view's half-width and half-height.
     */
    private val inset = 6

    var radius: Int = 0
    private var arcTop: Int = 0
    private var arcBottom: Int = 0
    private var maxRadius: Int = 0

    private val arcBounds = RectF()

    /**
     * Setting false turns the progress grey. Setting true recolours from the current percentage
     * and overwrites any colour given through setColor.
     */
    private var available = true
        set(value) {
            field = value
            updateColor()
        }

    init {
        initPaints(context)
    }

    /**
     * In reverse mode, a stored 30 displays as 70. The stored value itself never changes.
     */
    fun toDisplayPercentage(progressPercentage: Int): Int {
        return if (reverse) 100 - progressPercentage else progressPercentage
    }

    private fun updateChinArc() {
        if (chinSize == 0) {
            return
        }

        // Expects the layout params to be margin layout params. The horizontal margins are added
        // to the width before halving.
        val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        val margins = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin
        val height = ((width + margins) / 2).toDouble()
        // With width 200 and no margins, the radius is 100. A chinSize of 20 gives acos(80/100) =
        // 36.87°, truncated to 36. The arc is 288° starting at 126°, so it ends at 54° and leaves
        // a 72° gap centred on the bottom (90°).
        val angle = computeAngle(height, height - chinSize)

        // compute angle and arc length
        fullArcLengthInDegrees = 360 - (angle + angle)
        startAngle = 90 + angle
    }

    private fun initPaints(context: Context) {
        trackPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        trackPaint?.isDither = true
        trackPaint?.color = trackColor
        trackPaint?.style = Paint.Style.STROKE
        val dp = DimensionDp.dpToPx(context, strokeSize)
        trackPaint?.strokeWidth = dp.toFloat()

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
        progressPaint?.isDither = true
        progressPaint?.style = Paint.Style.STROKE
        progressPaint?.strokeWidth = dp.toFloat()
    }

    private fun updateColor(percentage: Int = progressPercentage) {
        if (!available) {
            progressColor = ContextCompat.getColor(context, R.color.grey)
        } else {
            progressColor = ContextCompat.getColor(context, colorForPercentage(percentage))
        }
    }

    public override fun onDraw(canvas: Canvas) {
        viewWidth = width        // save the width to memory so we can access it later
        // roundToInt rounds halves up, so a width of 201 gives centerX 101.
        centerX = (viewWidth.times(0.5f)).roundToInt()
        viewHeight = height       // do the same for the height
        centerY = (viewHeight.times(0.5f)).roundToInt()

        maxRadius = min(centerX, centerY)
        // A 200 by 200 view gives radius 94.
        radius = maxRadius - inset

        arcTop = centerY - strokeSize - radius
        arcBottom = centerY - strokeSize + radius

        // strokeSize cancels out of top and bottom, so the bounds form a square of side 2·radius
        // centred on the view.
        arcBounds.set(
            (centerX - radius).toFloat(),
            (strokeSize + arcTop).toFloat(),
            (centerX + radius).toFloat(),
            (strokeSize + arcBottom).toFloat()
        )

        // The colour is set before the alpha because setting a colour also replaces the paint's
        // alpha. The track follows the view alpha, for example 0.5 becomes 128, while the progress
        // paint keeps its colour's alpha.
        trackPaint?.color = trackColor

        if (alpha <= 0.0) {
            trackPaint?.alpha = 0
        } else {
            val r: Int = (alpha.times(255)).roundToInt()
            trackPaint?.alpha = r
        }

        // draw
        trackPaint?.let { paint ->
            if (fullArcLengthInDegrees == 360) {
                canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), paint)
            } else {
                canvas.drawArc(arcBounds, startAngle.toFloat(), fullArcLengthInDegrees.toFloat(), false, paint)
            }
        }

        // draw progress
        progressPaint?.color = progressColor
        // A 288° arc at 75% gives a 216° sweep from the same start angle.
        val capacity = fullArcLengthInDegrees * (toDisplayPercentage(progressPercentage) / 100f)

        progressPaint?.let { paint ->
            canvas.drawArc(arcBounds, startAngle.toFloat(), capacity, false, paint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The chin arc depends on the width, so it is rebuilt on every size change.
        updateChinArc()
    }

    fun setAnimatePercentage(percentage: Int) {
        setAnimatePercentage(percentage, true)
    }

    fun setChinSize(size: Int) {
        chinSize = size
        updateChinArc()
        invalidate()
    }

    fun setColor(@ColorInt color: Int) {
        progressColor = color
    }

    fun setIsAvailable(isAvailable: Boolean) {
        available = isAvailable
    }

    /**
     * Does not invalidate, so the change shows on the next draw.
     */
    fun setIsReverse(isReverse: Boolean) {
        reverse = isReverse
    }

    /**
     * The size is in dp, and both paints get the converted width.
     */
    fun setStrokeSize(size: Int) {
        strokeSize = size
        val dp = DimensionDp.dpToPx(context, size)
        trackPaint?.strokeWidth = dp.toFloat()
        progressPaint?.strokeWidth = dp.toFloat()
        invalidate()
    }

    @Keep
    fun setPercentage(percentage: Int) {
        progressPercentage = percentage
        invalidate()
    }

    @Keep
    fun setAnimatePercentage(percentage: Int, enableUpdateColor: Boolean) {
        // Any target whose displayed value exceeds 100 is ignored entirely, with no colour change
        // and no animation.
        if (toDisplayPercentage(percentage) <= 100) {
            if (enableUpdateColor) {
                // The colour comes from the target percentage, not the one before the animation.
                updateColor(percentage)
            }

            // Runs from the current stored value to the target, calling setPercentage on each
            // frame.
            val animator = ObjectAnimator.ofInt(
                this,
                "percentage",
                progressPercentage,
                percentage
            )

            animator.interpolator = DecelerateInterpolator()
            animator.startDelay = 500
            // A displayed 30 lasts 700 ms and a displayed 100 lasts 0 ms, each after a 500 ms
            // delay.
            animator.duration = ((100 - toDisplayPercentage(percentage)) * 10).toLong()
            animator.start()
        }
    }

    companion object {

        /** Binds a status block to the circle: its progress colour and, where it has progress, its percentage. */
        @JvmStatic
        fun percentageFromDatabindingPlus(view: CirclePercentage, item: HomeStatusBlock?) {
            // A null item leaves the view untouched. The percentage is set without animation, and
            // the colour skips the availability and threshold rules.
            item ?: return
            view.setColor(item.getProgressColor(view.context))
            view.setPercentage(if (item.hasProgress()) item.getProgress() else 0)
        }

        // Half of the angle cut off by a chord at the given distance from the centre
        private fun computeAngle(radius: Double, distance: Double): Int {
            // A ratio outside -1..1 makes acos return NaN, which toInt turns into 0.
            return toDegrees(acos(distance / radius))
        }

        fun toDegrees(angrad: Double): Int {
            // Truncates toward zero, so 36.87 becomes 36.
            return (angrad * (180.0 / Math.PI)).toInt()
        }

        @ColorRes
        fun colorForPercentage(percentage: Int): Int {
            // 51 and up is green, 21 to 50 orange, and 20 or below red. The raw percentage is
            // used, not the displayed one.
            return when {
                percentage > 50 -> R.color.green
                percentage > 20 -> R.color.orange
                else -> R.color.red
            }
        }
    }
}
