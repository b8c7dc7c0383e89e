/*
 * Draws a 2dp divider-coloured line across the vertical middle of the view. Its measured height is
 * bounded by the maxHeight and minHeight attributes, and either one may be absent.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import unnamed.ColourRes;
import unnamed.Dimension;

/**
 * Horizontal separator line.
 */
public class SeparatorView extends View {

  public static final int[] ATTRS = new int[]{
      android.R.attr.maxHeight,
      android.R.attr.minHeight
  };

  public final Paint paint = new Paint();

  public int maxHeight;
  public int minHeight;

  public SeparatorView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    readAttributes(context, attrs);
  }

  public final void readAttributes(Context context, AttributeSet attrs) {
    if (context != null) {
      final TypedArray attributes = context.obtainStyledAttributes(attrs, ATTRS);

      // Indices follow the order in ATTRS; -1 marks an attribute that was not set and turns off
      // that bound.
      maxHeight = attributes.getDimensionPixelSize(0, -1);
      minHeight = attributes.getDimensionPixelSize(1, -1);

      paint.setColor(context.getResources().getColor(ColourRes.divider));
      paint.setStrokeWidth(Dimension.DimensionDp.INSTANCE.dpToPx(context, 2));

      attributes.recycle();
    } else {
      maxHeight = -1;
      minHeight = -1;
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The line spans the full width and ignores padding.
    int y = getHeight() / 2;
    canvas.drawLine(0, y, getWidth(), y, paint);
  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int boundsSize = MeasureSpec.getSize(heightMeasureSpec);
    int sizeSpec = heightMeasureSpec;

    // Example: a maxHeight of 8px with 20px offered becomes AT_MOST 8, and a minHeight of 4px with
    // 2px offered becomes EXACTLY 4. The parent's size is compared whatever its mode is, and when
    // both bounds apply, the minimum wins because it is checked last.
    if (maxHeight != -1 && boundsSize > maxHeight) {
      sizeSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
    }

    if (minHeight != -1 && boundsSize < minHeight) {
      sizeSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY);
    }

    super.onMeasure(widthMeasureSpec, sizeSpec);
  }

}
