/*
 * Connects a TnsHeaderView to its child views through ButterKnife: bind looks up the required
 * title and description views in source and casts them into the target's fields, failing with the
 * quoted field name when one is missing. unbind clears both fields so the target no longer holds
 * the views.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.view.subscription.ProductGroupTitleView;

public class TnsHeaderView$$ViewBinder<T extends TnsHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.titleView = (ProductGroupTitleView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.descriptionView = (TextView) finder.castView((View) finder.findRequiredView(source, 2131821129, "field 'description'"), 2131821129, "field 'description'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.descriptionView = null;
  }
}
