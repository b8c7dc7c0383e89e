/*
 * Lays out views right to left in rows. Each new rectangle is placed against the current right
 * edge, which then moves left by the view's width. When a view would cross the left canvas border,
 * a new row starts at the right border, and its bottom is the previous row's top. alignRow then
 * shifts a finished row left until it is flush with the left border.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

public class RectLayoutHelper extends BaseLayouter {

  public RectLayoutHelper(Builder builder) {
    super(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  @Override
  public int getEndRowBorder() {
    return this.getViewBottom();
  }

  @Override
  public int getStartRowBorder() {
    return this.getViewTop();
  }

  @Override
  public int getRowLength() {
    // Width used by the current row: with the right border at 100 and viewRight at 50, the row
    // spans 50.
    return getCanvasRightBorder() - viewRight;
  }

  @Override
  public boolean isViewFromNewRow(View view) {
    int from = this.getLayoutManager().R(view);
    int to = this.getLayoutManager().W(view);
    return this.viewTop >= from && to > this.viewRight;
  }

  @Override
  public boolean isReverseOrder() {
    return true;
  }

  @Override
  public void resetRow() {
    this.viewRight = getCanvasRightBorder();
    // The next row's bottom is set to the current row's top, so rows stack upward.
    this.viewBottom = viewTop;
  }

  @Override
  public void onViewAttached(View child) {
    // start a new row when the current one has no room left for the view
    if (this.viewRight != getCanvasRightBorder() && this.viewRight - getCurrentViewWidth() < getCanvasLeftBorder()) {
      this.viewRight = getCanvasRightBorder();
      this.viewBottom = viewTop;
    } else {
      this.viewRight = this.getLayoutManager().T(child);
    }
    this.viewTop = Math.min(this.viewTop, this.getLayoutManager().X(child));
  }

  @Override
  public void alignRow() {
    // Example: left border 0, right border 100, views 30 and 20 wide are placed at [70,100] and
    // [50,70], leaving viewRight at 50. The shift of 50 moves them to [20,50] and [0,20], and
    // viewLeft becomes 50, the largest right edge.
    int shift = viewRight - getCanvasLeftBorder();
    viewLeft = 0;
    for (Pair entry : rowViews) {
      Rect rect = (Rect) entry.first;
      rect.left -= shift;
      rect.right -= shift;
      viewLeft = Math.max(rect.right, viewLeft);
      viewTop = Math.min(viewTop, rect.top);
      viewBottom = Math.max(viewBottom, rect.bottom);
    }
  }

  @Override
  public Rect createViewRect(View child) {
    int left = this.viewRight - getCurrentViewWidth();
    // Bottom-aligns the view to viewBottom and moves viewRight to the new left edge, so the next
    // view is placed directly to its left.
    int top = this.viewBottom - getCurrentViewHeight();
    Rect rect = new Rect(left, top, this.viewRight, this.viewBottom);
    this.viewRight = rect.left;
    return rect;
  }

  public static final class Builder extends BaseLayouter.Builder {

    public Builder() {
    }

    @Override
    public RectLayoutHelper build() {
      return new RectLayoutHelper(this);
    }
  }
}
