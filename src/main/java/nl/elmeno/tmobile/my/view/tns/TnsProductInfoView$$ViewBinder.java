package nl.elmeno.tmobile.my.view.tns;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.view.subscription.ProductPriceView;
import nl.elmeno.tmobile.my.view.subscription.ProductTitleView;

/**
 * Used by ButterKnife.bind in TnsProductInfoView.onFinishInflate. Unlike the other three fields,
 * extraText is null-checked by the view before each use.
 */
public class TnsProductInfoView$$ViewBinder<T extends TnsProductInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.titleView = (ProductTitleView) ButterKnife.Finder.a((View) finder.a(source, R.id.title, "field 'titleView'"));
    target.priceSeparator = (View) finder.a(source, 2131821134, "field 'separatorPrice'");
    target.priceView = (ProductPriceView) ButterKnife.Finder.a((View) finder.a(source, 2131821127, "field 'priceView'"));
    target.extraText = (TextView) ButterKnife.Finder.a((View) finder.a(source, 2131821160));
  }

  /**
   * Every bound field is set to null so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.priceSeparator = null;
    target.priceView = null;
    target.extraText = null;
  }
}
