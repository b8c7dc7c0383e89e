/*
 * Stand-in (stubs/sdk) for the old Wear support library's GridViewPager, which no registry this project
 * reaches serves. Shows the first row of its adapter's pages side by side, each as large as the pager,
 * the current one in view; a horizontal swipe moves to the next or previous page. The pages within the
 * offscreen count of the current one are kept.
 */
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.TreeMap;

public class GridViewPager extends ViewGroup {
    private GridPagerAdapter adapter;
    private int offscreenPageCount = 1;
    private int column;
    private float downX;
    private final Map<Integer, Object> pages = new TreeMap<>();
    private Runnable pageListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            destroyPages();
            column = Math.min(column, Math.max(0, getColumnCount() - 1));
            populate();
        }
    };

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (this.adapter != null) {
            destroyPages();
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        column = 0;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        populate();
    }

    public GridPagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageCount(int count) {
        offscreenPageCount = Math.max(1, count);
        populate();
    }

    /**
     * In this stub the row argument is ignored and the column is clamped to the first row's pages,
     * unlike the support library's pager, which also moves between rows.
     */
    public void setCurrentItem(int row, int column) {
        this.column = Math.max(0, Math.min(column, getColumnCount() - 1));
        populate();
    }

    /** The column of the page in view. */
    public int getCurrentColumn() {
        return column;
    }

    int getColumnCount() {
        return adapter == null || adapter.getRowCount() == 0 ? 0 : adapter.getColumnCount(0);
    }

    void setPageListener(Runnable listener) {
        pageListener = listener;
    }

    private void destroyPages() {
        for (Map.Entry<Integer, Object> page : pages.entrySet()) adapter.destroyItem(this, 0, page.getKey(), page.getValue());
        pages.clear();
    }

    private void populate() {
        if (adapter != null) {
            pages.entrySet().removeIf(page -> {
                boolean far = Math.abs(page.getKey() - column) > offscreenPageCount;
                if (far) adapter.destroyItem(this, 0, page.getKey(), page.getValue());
                return far;
            });
            int last = Math.min(getColumnCount() - 1, column + offscreenPageCount);
            for (int c = Math.max(0, column - offscreenPageCount); c <= last; c++) {
                if (!pages.containsKey(c)) pages.put(c, adapter.instantiateItem(this, 0, c));
            }
        }
        if (pageListener != null) pageListener.run();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).measure(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (Map.Entry<Integer, Object> page : pages.entrySet()) {
                if (adapter.isViewFromObject(child, page.getValue())) {
                    int left = (page.getKey() - column) * width;
                    child.layout(left, 0, left + width, b - t);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In this stub only a horizontal release of more than a quarter of the width turns the
        // page, with no dragging or animation, while the support library's pager follows the
        // finger and also pages vertically.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downX = event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float moved = event.getX() - downX;
            if (Math.abs(moved) > getWidth() / 4f) setCurrentItem(0, column + (moved < 0 ? 1 : -1));
        }
        return true;
    }
}
