/*
 * Stand-in (stubs/sdk) for the tooltip library's Tooltip, which no registry serves (the code names
 * it in the package unnamed).
 * A text bubble shown in a popup next to its anchor view, built through Tooltip.Builder.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
    private final View anchor;
    private final PopupWindow popup;
    private final int gravity;

    private Tooltip(Builder builder) {
        this.anchor = builder.anchor;
        this.gravity = builder.gravity;
        Context context = builder.anchor.getContext();
        TextView text = new TextView(context, null, 0, builder.styleRes);
        text.setText(builder.text);
        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(builder.cancelable);
        if (builder.dismissOnClick) {
            text.setOnClickListener(v -> dismiss());
        }
    }

    /** Measures the bubble, so that show places it at once. */
    public void prepare() {
        popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /** Shows the bubble below the anchor, or above it for Gravity.TOP. */
    public void show() {
        prepare();
        int height = popup.getContentView().getMeasuredHeight();
        int yOffset = gravity == Gravity.TOP ? -(anchor.getHeight() + height) : 0;
        popup.showAsDropDown(anchor, 0, yOffset);
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public static class Builder {
        private final View anchor;
        private final int styleRes;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean cancelable;
        private boolean dismissOnClick;

        public Builder(View anchor, int styleRes) {
            this.anchor = anchor;
            this.styleRes = styleRes;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setText(int textRes) {
            this.text = anchor.getContext().getString(textRes);
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Whether a touch outside the bubble closes it. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether tapping the bubble closes it. */
        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        /** Closable both by a tap on it and by a touch outside it. */
        public Builder setDismissible(boolean dismissible) {
            this.cancelable = dismissible;
            this.dismissOnClick = dismissible;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
