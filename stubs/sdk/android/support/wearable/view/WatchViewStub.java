/*
 * Stand-in (stubs/sdk) for the old Wear support library's WatchViewStub, which no registry this project
 * reaches serves. A frame that, once the window's insets reach it, inflates its round layout
 * (app:roundLayout) on a round screen or its rectangular one (app:rectLayout) otherwise, and reports it.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    private int roundLayout;
    private int rectLayout;
    private boolean inflated;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("roundLayout".equals(attrs.getAttributeName(i))) roundLayout = attrs.getAttributeResourceValue(i, 0);
            if ("rectLayout".equals(attrs.getAttributeName(i))) rectLayout = attrs.getAttributeResourceValue(i, 0);
        }
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
    }

    /** A window whose insets are all empty passes none down to its views: then the stub takes the window's own. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (!inflated) {
                WindowInsets insets = getRootWindowInsets();
                dispatchApplyWindowInsets(insets != null ? insets : new WindowInsets.Builder().build());
            }
        });
    }

    /** The first insets decide the shape: the layout for it is inflated into the stub and reported. */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (!inflated) {
            inflated = true;
            LayoutInflater.from(getContext()).inflate(insets.isRound() ? roundLayout : rectLayout, this, true);
            if (listener != null) listener.onLayoutInflated(this);
        }
        return super.onApplyWindowInsets(insets);
    }
}
