package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * {@link RectAdjuster} that shifts each rectangle horizontally by half of the
 * offset measured from the given source.
 */
public class RectOffsetAdjuster implements RectAdjuster {

    @Override
    public void offsetRects(OffsetSource pageOffset, List<BoundedItem> rects) {
        // Integer division truncates toward zero: an offset of 7 shifts by 3, and -7 by -3.
        int horizontalOffset = OffsetMeasure.measure(pageOffset) / 2;
        for (BoundedItem rect : rects) {
            Rect bounds = rect.getBounds();
            // Both edges move by the same amount, so the width is unchanged.
            bounds.left += horizontalOffset;
            bounds.right += horizontalOffset;
        }
    }
}
