/*
 * Binds the seven child views of a ProductCell by id and clears them on unbind.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductCell$$ViewBinder<T extends ProductCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The iconView field is looked up under the image id. The image and title ids come from the
    // design support library's R, the rest from the app's R.
    target.iconView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'icon'"), R.id.image, "field 'icon'");
    target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.subtitleView = (TextView) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.subtitle, "field 'subtitle'"), nl.elmeno.tmobile.my.R.id.subtitle, "field 'subtitle'");
    target.priceView = (TextView) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.price, "field 'price'"), nl.elmeno.tmobile.my.R.id.price, "field 'price'");
    target.priceSubtitleView = (TextView) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.priceSubtitle, "field 'priceSubtitle'"), nl.elmeno.tmobile.my.R.id.priceSubtitle, "field 'priceSubtitle'");
    // The price container is cast to ViewGroup so ProductCell can hide the price and its subtitle
    // together.
    target.priceContainer = (ViewGroup) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.containerPrice, "field 'containerPrice'"), nl.elmeno.tmobile.my.R.id.containerPrice, "field 'containerPrice'");
    // The disclosure view needs no cast, because its field is a plain View.
    target.disclosureView = (View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.disclosure, "field 'disclosure'");
  }

  /**
   * Every field set in bind is nulled here, releasing the view references held by the target.
   */
  @Override public void unbind(T target) {
    target.iconView = null;
    target.titleView = null;
    target.subtitleView = null;
    target.priceView = null;
    target.priceSubtitleView = null;
    target.priceContainer = null;
    target.disclosureView = null;
  }
}
