/*
 * Binds and releases the three views that BaseAvailableRoamingBundlesFragment declares. bind runs
 * the base binder first, then looks up the list, the error container and the refresh button by
 * resource id and casts each one. unbind lets the base release its views, then clears these three
 * fields.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder;

public class BaseAvailableRoamingBundlesFragment$$ViewBinder<T extends BaseAvailableRoamingBundlesFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // Each lookup is required, so a layout without one of these ids fails at bind time with
        // the quoted field description, instead of leaving a null field.
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, 2131820887, "field 'listView'"), 2131820887, "field 'listView'");
        target.errorContainer = (ScrollView) finder.castView((View) finder.findRequiredView(source, 2131821161, "field 'errorContainer'"), 2131821161, "field 'errorContainer'");
        target.refreshButton = (Button) finder.castView((View) finder.findRequiredView(source, 2131821163, "field 'refresh'"), 2131821163, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Clearing the fields lets the destroyed views be collected while the fragment object
        // lives on.
        target.listView = null;
        target.errorContainer = null;
        target.refreshButton = null;
    }
}
