/*
 * Wires the child views of a ProductInfoView layout into its fields, and clears them again. bind
 * looks up each view by id through the ButterKnife finder and casts it to the field's type. unbind
 * sets every field to null, so the target no longer holds the view hierarchy.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductInfoView$$ViewBinder<T extends ProductInfoView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (ProductTitleView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'");
    // The promotion views and infoText use optional lookups, so a layout without those ids leaves
    // the fields null. ProductInfoView checks promotionView and infoText for null before it
    // touches them.
    target.promotionContainer = (View) finder.findOptionalView(source, 2131821132, null);
    target.promotionView = (ProductPromotionView) finder.castView((View) finder.findOptionalView(source, 2131821133, null), 2131821133, "field 'promotionView'");
    // A required lookup throws at bind time when the id is missing, and the message names the
    // quoted field.
    target.separatorPrice = (View) finder.findRequiredView(source, 2131821134, "field 'separatorPrice'");
    target.priceView = (ProductPriceView) finder.castView((View) finder.findRequiredView(source, 2131821127, "field 'priceView'"), 2131821127, "field 'priceView'");
    target.infoText = (TextView) finder.castView((View) finder.findOptionalView(source, 2131821135, null), 2131821135, "field 'infoText'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.promotionContainer = null;
    target.promotionView = null;
    target.separatorPrice = null;
    target.priceView = null;
    target.infoText = null;
  }
}
