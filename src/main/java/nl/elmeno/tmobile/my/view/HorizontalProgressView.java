/*
 * Draws a horizontal progress bar as two line segments sharing one stroke. The filled part, in the
 * progress colour, runs from the left padding to a point set by a 0–100 progress value, and the
 * rest, in the background colour, runs on to the right padding. Colours, progress and stroke width
 * come from XML attributes, and the stroke width also sets the height the view asks for when it is
 * measured.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AttributeIdTable;
import unnamed.ColourRes;
import unnamed.Dimension;

public class HorizontalProgressView extends View {
  public final Paint strokePaint = new Paint();
  /**
   * Percentage from 0 to 100, which onDraw multiplies by 0.01.
   */
  public int progress = 0;
  public int progressColor;
  public int progressBackgroundColor;

  public HorizontalProgressView(Context context, AttributeSet attributes) {
    super(context, attributes);

    readAttributes(context, attributes);
  }

  /**
   * Follows the parent's measure spec. AT_MOST caps the wanted size, so 20 wanted against a limit
   * of 12 gives 12. UNSPECIFIED gives the wanted size, and EXACTLY gives the parent's size.
   */
  public final int measureDimension(int defaultSize, int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int size = MeasureSpec.getSize(measureSpec);

    if (mode == MeasureSpec.AT_MOST) {
      return Math.min(defaultSize, size);
    } else if (mode != MeasureSpec.EXACTLY) {
      return defaultSize;
    }

    return size;
  }

  public int getProgressBackgroundColor() {
    return progressBackgroundColor;
  }

  public int getProgressColor() {
    return progressColor;
  }

  public final void readAttributes(Context context, AttributeSet attributes) {
    TypedArray attributesArray =
        context.getTheme().obtainStyledAttributes(attributes, AttributeIdTable.HorizontalProgressView, 0, 0);

    // If reading fails, the error is printed and the fields keep whatever was set before the
    // failure; the array is still recycled.
    try {
      progressColor =
          attributesArray.getColor(
              AttributeIdTable.HorizontalProgressView_progressColor, getResources().getColor(ColourRes.progress));
      progressBackgroundColor =
          attributesArray.getColor(
              AttributeIdTable.HorizontalProgressView_progressBackgroundColor, getResources().getColor(ColourRes.divider));
      progress = attributesArray.getInt(AttributeIdTable.HorizontalProgressView_progress, 0);

      // The default stroke is 4dp, converted to pixels.
      float stroke = attributesArray.getDimension(AttributeIdTable.HorizontalProgressView_stroke, Dimension.DimensionDp.INSTANCE.dpToPx(context, 4));
      strokePaint.setStrokeWidth(stroke);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Make sure TypedArray objects are recycled in any case
      attributesArray.recycle();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    float yCenter =
        getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.5f;
    // Example: a width of 200 with padding 10 on each side and progress 25 gives 10 + 180 × 0.25 =
    // 55. The filled line runs from 10 to 55 and the background line from 55 to 190.
    float progressPosition =
        getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (0.01f * progress);

    // One Paint serves both segments, so its colour is switched before each line is drawn.
    strokePaint.setColor(progressColor);
    canvas.drawLine(getPaddingLeft(), yCenter, progressPosition, yCenter, strokePaint);

    strokePaint.setColor(progressBackgroundColor);
    canvas.drawLine(progressPosition, yCenter, getWidth() - getPaddingRight(), yCenter, strokePaint);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int desiredWidth = getSuggestedMinimumWidth() + getPaddingRight() + getPaddingLeft();
    // The height is at least the stroke width rounded to pixels, so the line fits inside the view;
    // the width has no such floor.
    int desiredHeight =
        Math.max(Math.round(strokePaint.getStrokeWidth()), getSuggestedMinimumHeight()) + getPaddingTop()
            + getPaddingBottom();

    desiredWidth = measureDimension(desiredWidth, widthMeasureSpec);
    desiredHeight = measureDimension(desiredHeight, heightMeasureSpec);

    setMeasuredDimension(desiredWidth, desiredHeight);
  }

  public void setStroke(float stroke) {
    strokePaint.setStrokeWidth(stroke);
  }

  public void setProgressBackgroundColor(int progressBackgroundColor) {
    this.progressBackgroundColor = progressBackgroundColor;
  }

  public void setProgressColor(int progressColor) {
    this.progressColor = progressColor;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    // Values outside 0 to 100 are ignored, leaving the old value and no redraw; readAttributes
    // stores the attribute as read, without this check.
    if (progress >= 0 && progress <= 100) {
      this.progress = progress;
      invalidate();
    }
  }
}
