/*
 * Looks up the seven child views of a ProductPriceView layout and stores them in its fields: two
 * price containers, the price and subtitle text of each, and the button. Every lookup is required,
 * so a layout missing any of these ids fails at bind time with an error that names the field.
 * unbind sets every field to null again.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.R;

public class ProductPriceView$$ViewBinder<T extends ProductPriceView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.firstPriceContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131821136, "field 'firstPriceContainer'"), 2131821136, "field 'firstPriceContainer'");
    target.secondPriceContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131821139, "field 'secondPriceContainer'"), 2131821139, "field 'secondPriceContainer'");
    target.firstPrice = (TextView) finder.castView((View) finder.findRequiredView(source, 2131821137, "field 'firstPrice'"), 2131821137, "field 'firstPrice'");
    target.firstPriceSubtitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131821138, "field 'firstPriceSubtitle'"), 2131821138, "field 'firstPriceSubtitle'");
    target.secondPrice = (TextView) finder.castView((View) finder.findRequiredView(source, 2131821140, "field 'secondPrice'"), 2131821140, "field 'secondPrice'");
    target.secondPriceSubtitle = (TextView) finder.castView((View) finder.findRequiredView(source, 2131821141, "field 'secondPriceSubtitle'"), 2131821141, "field 'secondPriceSubtitle'");
    // The button id comes from a library R class, not from the numeric ids used elsewhere. Only
    // its int value is passed to the finder.
    target.button = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button, "field 'button'"), R.id.button, "field 'button'");
  }

  @Override
  public void unbind(T target) {
    // After this, the target holds no child views and must be bound again before any setter is
    // called.
    target.firstPriceContainer = null;
    target.secondPriceContainer = null;
    target.firstPrice = null;
    target.firstPriceSubtitle = null;
    target.secondPrice = null;
    target.secondPriceSubtitle = null;
    target.button = null;
  }
}
