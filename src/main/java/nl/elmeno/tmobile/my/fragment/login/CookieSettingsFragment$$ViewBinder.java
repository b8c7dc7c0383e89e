/*
 * Binds CookieSettingsFragment's agreeButton and linkButton to views looked up by resource ID in
 * the given source, after the base binder has bound its own fields.
 */
package nl.elmeno.tmobile.my.fragment.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder;

public class CookieSettingsFragment$$ViewBinder<T extends CookieSettingsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base bindings run first, and unbind also calls super first. ButterKnife's
    // findRequiredView fails when no view with the ID exists, so a layout without either button
    // cannot be bound.
    super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, 2131820798, "field 'agreeButton'");
    target.agreeButton = (Button) finder.castView(view, 2131820798, "field 'agreeButton'");
    view = (View) finder.findRequiredView(source, 2131820797, "field 'linkButton'");
    target.linkButton = (Button) finder.castView(view, 2131820797, "field 'linkButton'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.agreeButton = null;
    target.linkButton = null;
  }
}
