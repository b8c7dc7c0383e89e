/*
 * Connects a TnsProductInfoView to its title, price separator, price view and extra text through
 * ButterKnife. bind finds each view in source as required, failing with the quoted field name when
 * it is absent, and casts it to the field's type; the separator is stored as a plain View without
 * a cast. unbind sets all four fields to null so the target releases the views.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.view.subscription.ProductPriceView;
import nl.elmeno.tmobile.my.view.subscription.ProductTitleView;

public class TnsProductInfoView$$ViewBinder<T extends TnsProductInfoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.titleView = (ProductTitleView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    target.priceSeparator = (View) finder.findRequiredView(source, 2131821134, "field 'separatorPrice'");
    target.priceView = (ProductPriceView) finder.castView((View) finder.findRequiredView(source, 2131821127, "field 'priceView'"), 2131821127, "field 'priceView'");
    target.extraText = (TextView) finder.castView((View) finder.findRequiredView(source, 2131821160, "field 'extraText'"), 2131821160, "field 'extraText'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.priceSeparator = null;
    target.priceView = null;
    target.extraText = null;
  }
}
