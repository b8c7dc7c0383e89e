/*
 * Connects the fragment's listView field to its view when bound, after the inherited bindings, and
 * clears it again on unbind.
 */
package nl.elmeno.tmobile.my.fragment.main.subscription;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder;

public class ProductGroupFragment$$ViewBinder<T extends ProductGroupFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning a missing view, so after bind listView is not
    // left null.
    view = (View) finder.findRequiredView(source, 2131820887, "field 'listView'");
    target.listView = (ListView) finder.castView(view, 2131820887, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
