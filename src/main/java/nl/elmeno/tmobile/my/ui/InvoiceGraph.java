/*
 * A custom view that plots invoice amounts as a line with a ring for each invoice and reports taps
 * on those rings. setInvoices and setInclVAT only store their input. onDraw lays out the grid,
 * euro and date labels, the curve and the rings, and stores the ring positions. onTouchEvent
 * hit-tests those stored positions and calls the listener. Invoices are drawn in reverse list
 * order, with the last entry at the left, and neither setter triggers a redraw.
 */
package nl.elmeno.tmobile.my.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.elmeno.tmobile.capi.model.entity.Invoice;
import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.model.entity.App;

@SuppressWarnings("SuspiciousNameCombination")
public class InvoiceGraph extends View {

    private final DateFormat dateFormat = App.getDateFormat();
    /**
     * x position i shows invoices.get(size - 1 - i).
     */
    private List<Invoice> invoices;
    /**
     * Rebuilt on every draw that has invoices; null until then, so earlier touches hit nothing.
     */
    private List<Circle> circles;

    private Paint circleFillPaint;

    private Paint curvePaint;

    private Paint gridPaint;

    private Paint textPaint;

    /**
     * Both are read from resources on the first draw and are zero until then.
     */
    private float strokeWidth = 0;
    private float circleRadius = 0;

    private boolean inclVat = false;

    private CircleClickListener clickListener;

    public InvoiceGraph(final Context context) { super(context); }

    public void setOnCircleClickListener(final CircleClickListener listener) { clickListener = listener; }

    @Override
    protected void onDraw(final Canvas canvas) {
        // Paints and sizes are created once, on the first draw, with circleFillPaint serving as
        // the marker.
        if (circleFillPaint == null) {
            final Resources res = getContext().getResources();
            strokeWidth = res.getDimension(R.dimen.invoice_graph_curve_stroke_width);
            circleRadius = res.getDimension(R.dimen.invoice_graph_circle_radius);

            circleFillPaint = new Paint();
            circleFillPaint.setAntiAlias(true);
            circleFillPaint.setColor(Color.WHITE);

            curvePaint = new Paint();
            curvePaint.setAntiAlias(true);
            curvePaint.setStrokeWidth(strokeWidth);
            curvePaint.setColor(res.getColor(R.color.invoice_graph_curve));

            gridPaint = new Paint();
            gridPaint.setStrokeWidth(res.getDimension(R.dimen.invoice_graph_grid_stroke_width));
            gridPaint.setColor(res.getColor(R.color.invoice_graph_grid_line));

            textPaint = new Paint();
            textPaint.setTextSize(res.getDimension(R.dimen.invoice_graph_labels_text_size));
            textPaint.setColor(res.getColor(R.color.grey_dark));
            textPaint.setFakeBoldText(true);
        }

        // With no invoices only the paint setup happens, and circles keeps its previous value.
        if (invoices == null || invoices.isEmpty()) return;

        final int h = canvas.getHeight();
        final int w = canvas.getWidth();
        // Example: width 1050 with 10 invoices gives xUnit = floor(1050 / 10.5) = 100.
        final int xUnit = (int) Math.floor(
		    w / (invoices.size() * 1.05));
        // The radius is truncated before multiplying: radius 10.6 gives sideSpace 70, bottomSpace
        // 20 and drawableHeight h - 60.
        final int sideSpace = (int) circleRadius * 7;
        final int bottomSpace = (int) circleRadius * 2;
        final int drawableHeight = h - bottomSpace * 3;

        // Build data with mapping;
        final float[] data = new float[invoices.size()];
        for (int i = 0; i < data.length; ++i) {
            // Amounts are divided by 100 for both the scale and the labels; getAmount receives the
            // inverse of inclVat.
            data[i] = invoices.get(i).getAmount(!inclVat) / 100F;
        }

        // Copy data
        final float[] sorted = new float[data.length];
        // The sorted copy is used only to find the largest amount.
        System.arraycopy(data, 0, sorted, 0, data.length);

        // Sort data
        Arrays.sort(sorted);

        // Reverse values in 'data'
        for (int i = 0; i < data.length / 2; ++i) {
            // Swapping pairs from both ends reverses data so it matches the reversed invoice order
            // used for labels and circles.
            final float tempF = data[i];
            data[i] = data[data.length - 1 - i];
            data[data.length - 1 - i] = tempF;
        }
        // With the y formula below, value 0 lands at h - bottomSpace and the largest amount at 2 ×
        // bottomSpace from the top, whatever the height.
        final float valueRange = sorted[sorted.length - 1];

        // Draw horizontal grid lines every 50 until 'max' plus a bit is reached
        for (int vCount = 0; vCount < valueRange + 50; vCount += 50) {
            // Example: a largest amount of 120 gives lines at 0, 50, 100 and 150, the last one
            // above the top of the drawable area.
            final float y = h - (vCount / valueRange) * drawableHeight * 1 - bottomSpace;
            canvas.drawLine(sideSpace, y, w, y, gridPaint);
        }

        for (int vVal = 0; vVal < data.length; ++vVal) {
            // One vertical line per invoice, through the x position of its circle.
            canvas.drawLine(xUnit * vVal + sideSpace, 0, xUnit * vVal + sideSpace, h, gridPaint);
        }

        for (int vCount = 0; vCount < valueRange + 50; vCount += 50) {
            final float y = h - (vCount / valueRange) * drawableHeight * 1 - bottomSpace;
            // Each euro label sits at the left edge, raised by the stroke width above its grid
            // line.
            canvas.drawText("\u20ac " + vCount, 5, y - strokeWidth, textPaint);
        }
        // Dates are drawn near the top, at y = bottomSpace, just right of each column's line.
        for (int vVal = 0; vVal < data.length; ++vVal) {
            // Date label with the dots replaced
            canvas.drawText(
	            dateFormat
                    .format(invoices.get(invoices.size() - vVal - 1).invoiceDate)
                    .replace('.', (char)0),
                xUnit * vVal + sideSpace + strokeWidth,
                bottomSpace,
                textPaint);
        }

        // Draw graph
        float lastY = -1;
        for (int vg = 0; vg < data.length; ++vg) {
            final float y = h - (data[vg] / valueRange) * drawableHeight * 1 - bottomSpace;
            // lastY starts at -1, so the first point only records its y, and each later point
            // draws a segment from the previous one.
            if (lastY > 0) {
                canvas.drawLine(xUnit * (vg - 1) + sideSpace, lastY, xUnit * vg + sideSpace, y, curvePaint);
            }
            lastY = y;
        }
        // A new list replaces the old one on each draw, so hit testing uses the latest layout.
        circles = new ArrayList<>();
        for (int i = 0; i < data.length; ++i) {
            final float y = h - (data[i] / valueRange) * drawableHeight * 1 - bottomSpace;
            // Each circle holds the invoice at the same reversed index as its data point, and that
            // invoice is what the listener receives.
            final Circle c = new Circle(xUnit * i + sideSpace, y, circleRadius, invoices.get(invoices.size() - i - 1));
            circles.add(c);
            // Circle
            canvas.drawCircle(c.x, c.y, c.radius, curvePaint);
            // An outer circle in the curve colour with a smaller white one on top leaves a ring
            // one stroke width thick.
            canvas.drawCircle(c.x, c.y, (c.radius - strokeWidth), circleFillPaint);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int index = event.getActionIndex();
        boolean eventConsumed = false;
        switch (event.getActionMasked()) {
            // Hit testing happens only on ACTION_DOWN, and the listener is called only when a
            // circle is found and a listener is set.
            case MotionEvent.ACTION_DOWN:
                final int x = (int) event.getX(index);
                final int y = (int) event.getY(index);
                final Circle touch = findCircleAt(x, y);
                if (findCircleAt(x, y) != null) {
                    if (clickListener != null) {
                        clickListener.onCircleClick(touch);
                    }
                }
                // Down and up are reported as handled whether or not a circle was hit, so the view
                // keeps receiving the gesture.
                eventConsumed = true;
                break;

            case MotionEvent.ACTION_UP:
                eventConsumed = true;
                break;
                default: break;
        }
        return super.onTouchEvent(event) || eventConsumed;
    }

    private Circle findCircleAt(final int x, final int y) {
        if (circles != null) {
            // Compares the squared distance with three times the squared radius, which gives a hit
            // radius of about 1.73 × radius. With radius 10, a touch 17 px away hits (289 ≤ 300).
            // Where hit areas overlap, the first circle in list order wins.
            for (final Circle c : circles) {
                // Pythagoras
                if ( (c.x - x) * (c.x - x) + (c.y - y) * (c.y - y) <= c.radius * c.radius * 3f) {
                    return c;
                }
            }
        }
        return null;
    }

    public void setInvoices(final List<Invoice> invoices) {
        this.invoices = invoices;
    }

    public void setInclVAT(final boolean inclVAT) {
        inclVat = inclVAT;
    }

    /**
     * Receives the tapped circle, whose invoice field identifies the invoice.
     */
    public abstract static class CircleClickListener {
        public abstract void onCircleClick(Circle c);
    }

    /**
     * Position and radius are private and are read only by the enclosing view.
     */
    public class Circle {
        private final float x, y;
        private final float radius;
        public final Invoice invoice;
        public Circle(final float x, final float y, final float radius, final Invoice invoice) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.invoice = invoice;
        }
    }
}
