/*
 * An IconTitleSubtitleView with an extra counter text view, bound through its own view binder.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import nl.elmeno.tmobile.my.view.IconTitleSubtitleView;

public class ProductGroupTitleView extends IconTitleSubtitleView {
    protected TextView counterView;

    public ProductGroupTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets icon, title and subtitle through setContent, then applies the same rule to the counter:
     * non-empty text shows it, and null or empty text clears and hides it. Views that are not
     * bound are skipped.
     */
    public final void setContentWithCounter(int imageId, CharSequence title, CharSequence
            subtitle, CharSequence counter) {
        super.setContent(imageId, title, subtitle);
        if (counterView != null) {
            if (counter != null && counter.length() > 0) {
                counterView.setText(counter);
                counterView.setVisibility(VISIBLE);
            } else {
                counterView.setText(null);
                counterView.setVisibility(GONE);
            }
        }
    }
}
