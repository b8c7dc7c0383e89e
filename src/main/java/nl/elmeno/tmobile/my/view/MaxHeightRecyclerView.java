/*
 * Caps the height of a RecyclerView at a maxHeight read from XML or set in code. It does this by
 * rewriting the height measure spec before the list measures itself, and a value of zero or less
 * leaves measuring unchanged.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.AttributeIdTable;

/**
 * RecyclerView whose measured height is limited to a configurable maximum height.
 */
public class MaxHeightRecyclerView extends RecyclerView {

  public int maxHeight;

  public MaxHeightRecyclerView(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    super(context, attrs);

    loadAttributes(context, attrs);
  }

  public final void loadAttributes(Context c, AttributeSet attr) {
    TypedArray typedArray = c.obtainStyledAttributes(attr, AttributeIdTable.MaxHeightRecyclerView);
    maxHeight = typedArray.getLayoutDimension(AttributeIdTable.MaxHeightRecyclerView_maxHeight, maxHeight);

    // Cleanup
    typedArray.recycle();
  }

  @Override
  public void onMeasure(int widthSpec, int heightSpec) {
    // With a positive limit, the parent's height spec is replaced by AT_MOST maxHeight, so the
    // list sizes to its content up to that cap.
    heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) :
        heightSpec;

    super.onMeasure(widthSpec, heightSpec);
  }

  public void setMaxHeight(int maxHeight) {
    this.maxHeight = maxHeight;

    // Layout is requested only when the current height exceeds the new limit.
    if (maxHeight > 0 && getHeight() > maxHeight) {
      requestLayout();
    }
  }

}
