/*
 * Binds the gridLayout field of a BaseBundleStatusFragment after the parent binder's fields, and
 * sets it back to null on unbind so the grid view is not held after the view is gone.
 */
package nl.elmeno.tmobile.my.fragment.main;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.R;

@SuppressWarnings("all")
public class BaseBundleStatusFragment$$ViewBinder<T extends nl.elmeno.tmobile.my.fragment.main.BaseBundleStatusFragment>
      extends nl.elmeno.tmobile.my.fragment.BaseFragment$$ViewBinder<T>
  {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.gridLayout = finder.castView(finder.findRequiredView(source, R.id.gridLayout, "field 'gridLayout'"), R.id.gridLayout, "field 'gridLayout'");
    }

  @Override
  public void unbind(final T target) {
super.unbind(target);

    target.gridLayout = null;
    }
  }
