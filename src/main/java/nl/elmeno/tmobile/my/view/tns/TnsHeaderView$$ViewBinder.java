package nl.elmeno.tmobile.my.view.tns;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.view.subscription.ProductGroupTitleView;

/**
 * Used by ButterKnife.bind in TnsHeaderView.onFinishInflate. unbind sets both fields to null so
 * the target no longer holds the views.
 */
public class TnsHeaderView$$ViewBinder<T extends TnsHeaderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.titleView = (ProductGroupTitleView) ButterKnife.Finder.a((View) finder.a(source, R.id.title, "field 'title'"));
    target.descriptionView = (TextView) ButterKnife.Finder.a((View) finder.a(source, 2131821129, "field 'description'"));
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.descriptionView = null;
  }
}
