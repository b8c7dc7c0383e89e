/*
 * install attaches a global-layout listener to the first child of the activity's content frame,
 * and that listener is what keeps the instance reachable. On every layout pass where the visible
 * window height has changed, it sets the child's height to the visible height when more than a
 * quarter of the root view is hidden, and otherwise to the full root height.
 */
package nl.elmeno.android.bug;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Workaround for Android issue 5497: shrinks the content view to the visible
 * display frame while the soft keyboard covers a large part of it.
 */

public class AndroidBug5497Workaround {

    public static void install(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // The content frame must already hold a child whose layout params are
        // FrameLayout.LayoutParams, so call install after the content view is set, or the cast
        // fails.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            int contentHeight = r.bottom - r.top;
            // requestLayout starts another layout pass, so this comparison is what stops the
            // listener from relaying out over and over; the field starts at 0, so the first pass
            // always applies.
            if (contentHeight != previousDisplayHeight) {
                int usableContentHeight = contentView.getRootView().getHeight();
                int heightDiff = usableContentHeight - contentHeight;
                // Example: root 1920 with 1000 visible gives a difference of 920, above 480, so
                // the height becomes 1000; with 1800 visible the difference is 120 and the height
                // goes back to 1920.
                if (heightDiff > (usableContentHeight / 4)) {
                    this.contentLayoutParams.height = usableContentHeight - heightDiff;
                } else {
                    this.contentLayoutParams.height = usableContentHeight;
                }
                contentView.requestLayout();
                previousDisplayHeight = contentHeight;
            }
        });
    }

    final View contentView;
    int previousDisplayHeight;
    final FrameLayout.LayoutParams contentLayoutParams;
}
