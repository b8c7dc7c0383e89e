/*
 * An ImageView that draws a bitmap drawable as a filled circle and leaves other drawables to the
 * default drawing. Every constructor sets up the anti-aliased paint, which onDraw fills with a
 * shader of the current bitmap.
 */
package nl.elmeno.tmobile.my.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    private Paint paint;

    public RoundedImageView(final Context context) {
        super(context);
        initPaint();
    }

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RoundedImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable) {
            final Bitmap b = ((BitmapDrawable) getDrawable()).getBitmap();
            if (b != null) {
                // CLAMP draws the bitmap at its own size from the top-left corner, and the area
                // past its edges repeats the edge pixels.
                final BitmapShader shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(shader);
                // The circle's diameter equals the canvas width; for example, width 200 gives
                // radius 100 centred at (100, 100).
                final int radius = canvas.getWidth() / 2;

                // Applies the view's transformation matrix to the canvas before drawing.
                if (getMatrix() != null) {
                    canvas.concat(getMatrix());
                }

                canvas.drawCircle(radius, radius, radius, paint);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
