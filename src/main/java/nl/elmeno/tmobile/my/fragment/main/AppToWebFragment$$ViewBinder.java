/*
 * Binds the progress and webview fields of an AppToWebFragment after the parent binder has bound
 * its own fields. It uses the ButterKnife finder to look each one up by id, and clears both fields
 * again on unbind so the fragment keeps no view references.
 */
package nl.elmeno.tmobile.my.fragment.main;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.R;

@SuppressWarnings("all")
public class AppToWebFragment$$ViewBinder<T extends nl.elmeno.tmobile.my.fragment.main.AppToWebFragment>
      extends nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder<T>
  {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    // findRequiredView is given the field description so that a missing id in the inflated layout
    // is reported against that field.
    target.progressBar = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.webview = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'webview'"), R.id.webview, "field 'webview'");
    }

  @Override
  public void unbind(final T target) {
super.unbind(target);

    target.progressBar = null;
    target.webview = null;
    }
  }
