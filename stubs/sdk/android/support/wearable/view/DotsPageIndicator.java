/*
 * Stand-in (stubs/sdk) for the old Wear support library's DotsPageIndicator, which no registry this
 * project reaches serves. A row of dots, one per page of its pager's first row, the current page's dot
 * filled in.
 */
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 3 * getResources().getDisplayMetrics().density;
    private GridViewPager pager;

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
        pager.setPageListener(this::invalidate);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager == null ? 0 : pager.getColumnCount();
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == pager.getCurrentColumn() ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
