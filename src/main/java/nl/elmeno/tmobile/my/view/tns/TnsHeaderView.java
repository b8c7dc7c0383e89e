/*
 * Header that shows a product count with a description. Its child views are bound only in
 * onFinishInflate, after the layout's children exist, so showSummary needs an inflated view; it
 * fills the title and description and then makes the header visible.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.view.subscription.ProductGroupTitleView;

public class TnsHeaderView extends LinearLayout {

    protected ProductGroupTitleView titleView;
    protected TextView descriptionView;

    public TnsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public final void showSummary(int productCount, String description) {
        // The count is passed to the title view as text, next to an icon and two fixed strings.
        titleView.setContentWithCounter(2130837749, getContext().getString(2131297010), getContext().getString(2131296631), String.valueOf(productCount));
        descriptionView.setText(description);
        setVisibility(View.VISIBLE);
    }
}
