/*
 * A LinearLayout button whose text, icon and disclosure views are bound after inflation.
 */
package nl.elmeno.tmobile.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PanelButton extends LinearLayout {
    protected TextView textView;
    protected ImageView iconView;
    protected ImageView disclosureIconView;
    protected ImageView disclosureView;

    public PanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * Needs onFinishInflate to have run, because the fields are used without null checks. It shows
     * only the text and hides the icon and both disclosure views.
     */
    public void setButton(String text) {
        textView.setText(text);
        iconView.setImageResource(0);
        iconView.setVisibility(GONE);
        disclosureIconView.setVisibility(GONE);
        disclosureView.setVisibility(GONE);
    }
}
