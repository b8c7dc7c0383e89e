/*
 * Bottom-sheet behavior whose dragging can be switched off with one flag. While the flag is true,
 * each override forwards to BottomSheetBehavior. While it is false, touches, nested scrolls and
 * flings are not handled, so the sheet stays where it is.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NonDraggableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
  /**
   * Starts as true, so the sheet behaves as a normal bottom sheet until this is set to false.
   */
  public boolean draggable = true;

  public NonDraggableBottomSheetBehavior() {
    super();
  }

  public NonDraggableBottomSheetBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
      View target, int axes, int type) {
    // When draggable is false, super is not called and false is returned, which declines the
    // nested scroll for this behavior.
    return draggable && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
    // Returning false without calling super means the sheet never takes over a touch stream and
    // leaves the events to its child.
    return draggable && super.onInterceptTouchEvent(parent, child, event);
  }

  @Override
  public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target,
      float velocityX, float velocityY, boolean consumed) {
    return draggable && super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
  }

  @Override
  public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
      float velocityX, float velocityY) {
    return draggable && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
      int[] consumed, int type) {
    // Without the super call nothing is written into consumed, so the scrolling child keeps the
    // whole delta.
    if (draggable) {
      super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target,
      int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
      int type) {

    if (draggable) {
      super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
  }


}
