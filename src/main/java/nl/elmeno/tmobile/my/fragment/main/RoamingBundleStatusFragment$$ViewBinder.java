/*
 * ButterKnife-style view binder for the roaming bundle status fragment: bind first lets the parent
 * binder fill inherited views, then looks up the button and text views by resource id and casts
 * them onto the target's fields. unbind clears them in the same order.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RoamingBundleStatusFragment$$ViewBinder<T extends RoamingBundleStatusFragment> extends BaseBundleStatusFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView fails rather than returning null when the view is absent, and the
        // quoted field name is what appears in that failure message.
        target.showAvailableBundles = (Button) finder.castView((View) finder.findRequiredView(source, 2131820739, "field 'showAvailableBundles'"), 2131820739, "field 'showAvailableBundles'");
        target.text = (TextView) finder.castView((View) finder.findRequiredView(source, 2131820912, "field 'text'"), 2131820912, "field 'text'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the fields after the parent unbind keeps the fragment from holding views of a
        // destroyed layout.
        target.showAvailableBundles = null;
        target.text = null;
    }
}
