/*
 * Binder for the Travel & Surf container fragment: after the base fragment binder runs, it
 * attaches the inactive-state scroll view and the retry button by resource id, and clears both
 * references again on unbind.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder;

public class TnSContainerFragment$$ViewBinder<T extends TnSContainerFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        // A required lookup: binding fails if the layout has no view with this id.
        target.inactiveView = (ScrollView) finder.castView((View) finder.findRequiredView(source, 2131821161, "field 'inactiveView'"), 2131821161, "field 'inactiveView'");
        target.retry = (Button) finder.castView((View) finder.findRequiredView(source, 2131821163, "field 'retry'"), 2131821163, "field 'retry'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Cleared after the parent unbind so the fragment does not keep views from a torn-down
        // layout.
        target.inactiveView = null;
        target.retry = null;
    }
}
