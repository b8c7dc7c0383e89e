/*
 * A LinearLayout showing an optional icon, title and subtitle. The child views are bound after
 * inflation, and setContent shows each part only when it has content.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class IconTitleSubtitleView extends LinearLayout {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;

    public IconTitleSubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // From here on the child fields are set; before this, setContent skips them as null.
        ButterKnife.bind(this);
    }

    public void setTitle(CharSequence text) {
        // Passing 0 and null hides the icon and the subtitle.
        setContent(0, text, null);
    }

    /**
     * Null or zero-length text clears and hides its view with GONE. An imageId of 0 or less clears
     * and hides the icon, so no part keeps stale content.
     */
    public final void setContent(int imageId, CharSequence title, CharSequence subtitle) {
        if (titleView != null) {
            if (title != null && title.length() > 0) {
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setText(null);
                titleView.setVisibility(GONE);
            }
        }
        if (subtitleView != null) {
            if (subtitle != null && subtitle.length() > 0) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(VISIBLE);
            } else {
                subtitleView.setText(null);
                subtitleView.setVisibility(GONE);
            }
        }
        if (iconView != null) {
            if (imageId > 0) {
                iconView.setImageResource(imageId);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setImageDrawable(null);
                iconView.setVisibility(GONE);
            }
        }
    }
}
