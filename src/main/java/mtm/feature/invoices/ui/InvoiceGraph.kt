/*
 * Draws a line chart of invoice amounts with euro-labelled horizontal gridlines, one vertical
 * gridline and month label per invoice, and a ring at each point, then reports which ring a press
 * lands on. setInvoices stores the invoices and their amounts in reverse order and requests a
 * redraw. onDraw derives every position from the canvas size and the largest amount, and rebuilds
 * the bars list on each pass. onTouchEvent reads that list through findBarAt, so a press can only
 * hit a point after a draw, at the positions of the latest draw.
 */
package mtm.feature.invoices.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SoundEffectConstants
import android.view.View
import java.text.DateFormat
import kotlin.math.roundToInt
import androidx.core.content.res.ResourcesCompat
import unnamed.GraphPoint
import unnamed.Invoice
import unnamed.LocaleManager
import unnamed.R

class InvoiceGraph @JvmOverloads constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {

    companion object

    /**
     * Largest plotted amount; every y position divides by it, so it plots at the top of the value
     * range.
     */
    private var maxValue = 0.0f

    /**
     * Called with the pressed point, before performClick.
     */
    var listener: ((GraphPoint) -> Unit)? = null

    /**
     * Hit targets from the last onDraw, in the same left-to-right order as values.
     */
    private val bars = ArrayList<GraphPoint>()
    private val monthFormat: DateFormat = LocaleManager.shortMonth()
    private val strokeWidth = resources.getDimension(R.dimen.invoice_graph_stroke_width)
    private val pointRadius = resources.getDimension(R.dimen.invoice_graph_point_radius)
    private val textSize = resources.getDimension(R.dimen.invoice_graph_text_size).roundToInt()
    private val innerPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }

    private val linePaint = Paint().apply {
        isAntiAlias = true
        strokeWidth = this@InvoiceGraph.strokeWidth
        color = ResourcesCompat.getColor(resources, R.color.invoice_graph_line, null)
    }

    private val gridPaint = Paint().apply {
        strokeWidth = resources.getDimension(R.dimen.invoice_graph_grid_stroke_width)
        color = ResourcesCompat.getColor(resources, R.color.invoice_graph_grid, null)
    }

    private val textPaint = Paint().apply {
        textSize = resources.getDimension(R.dimen.invoice_graph_text_size)
        color = ResourcesCompat.getColor(resources, R.color.invoice_graph_text, null)
        typeface = Typeface.SANS_SERIF
        isAntiAlias = true
    }

    /**
     * Kept in the order given, newest first, while values holds the amounts oldest first; onDraw
     * maps index i of values to entries[size - 1 - i].
     */
    private var entries = emptyList<Invoice>()
    private var values = floatArrayOf()

    /**
     * Shows [invoices], newest first as the invoice list holds them, from the oldest on the left,
     * each at its amount in euros, without VAT when [exVat] is set.
     */
    fun setInvoices(invoices: List<Invoice>, exVat: Boolean) {
        entries = invoices
        // Dividing by 100 turns a vat result of 2599 into 25.99 on the chart's euro scale.
        values = invoices.reversed().map { it.vat(exVat) / 100f }.toFloatArray()
        // An empty list gives 0, and onDraw then draws nothing because entries is empty.
        maxValue = values.maxOrNull() ?: 0.0f
        invalidate()
    }

    /**
     * Matches the first point whose centre lies within the radius times the square root of 3,
     * since the squared distance is compared with three times the squared radius; with radius 10 a
     * press 17 px away hits (289 ≤ 300) but 18 px misses (324).
     */
    fun findBarAt(xTouch: Int, yTouch: Int): GraphPoint? {
        return bars
            .firstOrNull {
                val dX = it.x - xTouch
                val dY = it.y - yTouch
                (dX * dX) + (dY * dY) <= (3 * (it.radius * it.radius))
            }
    }

    @SuppressLint("DrawAllocation")
    public override fun onDraw(canvas: Canvas) {
        if (entries.isNotEmpty()) {
            val height = canvas.height
            val width = canvas.width
            // Splits the width into one more column than there are invoices; width 1000 with 4
            // invoices gives a step of 250.
            val fixedStep: Int = Math.floor(width / ((entries.size + 1) * 1.0)).toInt()
            // Left margin for the euro labels; point i sits at gridOffsetX + fixedStep * i.
            val gridOffsetX = pointRadius.toInt() * 7
            // Height for values: zero plots two radii above the bottom, and the maximum plots four
            // radii plus one text height below the top.
            val spaceY = height - (2 * pointRadius.toInt()) * 3 - textSize
            // Gridline interval in euros from the largest amount; a maximum of 35 gives lines
            // every 10.
            val yStep = when {
                maxValue <= 20 -> 5
                maxValue <= 40 -> 10
                maxValue <= 80 -> 20
                else -> 30
            }

            // Horizontal border lines at the top and bottom of the plot area
            val topY = textSize + strokeWidth
            val bottomY = (height - (pointRadius.toInt() * 2)).toFloat()
            canvas.drawLine(0f, topY, width.toFloat(), topY, gridPaint)
            canvas.drawLine(0f, bottomY, width.toFloat(), bottomY, gridPaint)

            var value = 0
            // Runs one step past the maximum so a gridline lands at or above it; lines at or above
            // the top border are skipped.
            while (value < yStep + maxValue) {
                val yPos = height - (value * 1.0f / maxValue) * spaceY - (pointRadius.toInt() * 2)
                if (yPos > topY) {
                    canvas.drawLine(gridOffsetX.toFloat(), yPos, width.toFloat(), yPos, gridPaint)
                }
                // A label needs a further text height below the top border, so near the top a line
                // may be drawn without its label.
                if (yPos > textSize + textSize + strokeWidth) {
                    canvas.drawText("\u20ac $value", 5f, yPos - strokeWidth, textPaint)
                }
                value += yStep
            }

            for (i in 0 until values.size) {
                canvas.drawLine((gridOffsetX + fixedStep * i).toFloat(), strokeWidth + textSize, (gridOffsetX + fixedStep * i).toFloat(), (height - (pointRadius.toInt() * 2)).toFloat(), gridPaint)
            }

            for (i in 0 until values.size) {
                // values is oldest first, so the label for column i comes from the mirrored index
                // in entries.
                val date = entries[entries.size - i - 1].date
                val text = date?.let { monthFormat.format(it).replace('.', '\u0000') }
                // An invoice without a date gets an empty label.
                canvas.drawText(text.orEmpty(), (fixedStep * i + gridOffsetX + strokeWidth), pointRadius.toInt() * 2.0f, textPaint)
            }
            // Starts below zero so the first point draws no segment; each later point joins the
            // one before it.
            var prevY = -1.0f
            for (i in 0 until values.size) {
                val current = values[i]
                val yPos = height - (current * 1.0f / maxValue) * spaceY - (pointRadius.toInt() * 2)
                if (prevY > 0) {
                    canvas.drawLine((gridOffsetX + fixedStep * (i - 1)).toFloat(), prevY, (gridOffsetX + fixedStep * i).toFloat(), yPos, linePaint)
                }
                prevY = yPos
            }

            // Cleared and refilled on every draw so hit testing follows the current size and data.
            bars.clear()
            for (i in 0 until values.size) {
                val yPos = height - (values[i] * 1.0f / maxValue) * spaceY - (pointRadius.toInt() * 2)
                val bar = GraphPoint((fixedStep * i + gridOffsetX).toFloat(), yPos, pointRadius, entries[values.size - 1 - i])
                bars.add(bar)
                canvas.drawCircle(bar.x, bar.y, bar.radius, linePaint)
                // The white inner circle, smaller by the stroke width, leaves only a ring of the
                // line colour.
                canvas.drawCircle(bar.x, bar.y, bar.radius - strokeWidth, innerPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handled = false
        val index = event.actionIndex
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val bar = findBarAt(event.getX(index).toInt(), event.getY(index).toInt())
                if (bar != null) {
                    listener?.invoke(bar)
                    performClick()
                }
                // Every press is consumed, even one that misses all points, so the view keeps
                // receiving the rest of the gesture.
                handled = true
            }
            MotionEvent.ACTION_UP -> {
                handled = true
            }
        }
        return super.onTouchEvent(event) || handled
    }

    override fun performClick(): Boolean {
        // The base call returns false when no click listener ran, and in that case the click sound
        // is played here; the method reports the click as handled either way.
        if (!super.performClick()) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return true
    }

}
