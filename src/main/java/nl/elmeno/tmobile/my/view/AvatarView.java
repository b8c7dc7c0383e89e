/*
 * A FrameLayout holding one TextView, created in code, whose text is the avatar's short code. All
 * three constructors end in the three-argument one, which adds that text view.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The user's avatar: a round badge showing the user's short code (initials).
 */
public class AvatarView extends FrameLayout {

    private final TextView textView;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        // Wrap-content size with centre gravity keeps the text in the middle of the frame,
        // whatever the frame's size.
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getTextView() {
        return textView;
    }

    public void setShortCode(CharSequence shortCode) {
        textView.setText(shortCode);
    }

    public CharSequence getShortCode() {
        // Reads back whatever setShortCode last put in the text view.
        return textView.getText();
    }

    public void setClickListener(OnClickListener listener) {
        // The listener goes on the frame itself, not on the text view.
        setOnClickListener(listener);
    }
}
