/*
 * Binds the header's title and description views by id and clears them on unbind.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductGroupHeaderView$$ViewBinder<T extends ProductGroupHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The title is cast to ProductGroupTitleView, so the layout must use that view under this id,
    // which comes from the design support library's R.
    target.titleView = (ProductGroupTitleView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.descriptionView = (TextView) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.description, "field 'description'"), nl.elmeno.tmobile.my.R.id.description, "field 'description'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.descriptionView = null;
  }
}
