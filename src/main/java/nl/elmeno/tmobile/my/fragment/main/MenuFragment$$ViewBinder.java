/*
 * Binds the menu fragment's list view from the layout after the base binder has run, and clears
 * that reference again on unbind so the fragment keeps no view after teardown.
 */
package nl.elmeno.tmobile.my.fragment.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder;

public class MenuFragment$$ViewBinder<T extends MenuFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description string names the field in the error raised when the required view cannot be
    // found.
    view = finder.findRequiredView(source, 2131820887, "field 'listView'");
    target.listView = finder.castView(view, 2131820887, "field 'listView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.listView = null;
  }
}
