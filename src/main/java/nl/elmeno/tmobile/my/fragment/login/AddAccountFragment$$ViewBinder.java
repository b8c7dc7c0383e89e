/*
 * A Butter Knife binder that fills the fragment's single button field after the base binder runs,
 * and clears it on unbind. The view is kept as a plain View, so no cast is needed.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class AddAccountFragment$$ViewBinder<T extends nl.elmeno.tmobile.my.fragment.login.AddAccountFragment> extends nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131820727, "field 'button'");
    target.button = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.button = null;
  }
}
