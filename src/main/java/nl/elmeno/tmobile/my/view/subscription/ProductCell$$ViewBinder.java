package nl.elmeno.tmobile.my.view.subscription;

import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * icon and title use ids from android.support.design.R (icon is the id image), the rest use the
 * app's R. disclosure has no outer ButterKnife.Finder call, as its field is a plain View.
 */
public class ProductCell$$ViewBinder<T extends ProductCell> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.iconView = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.image, "field 'icon'"));
    target.titleView = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.title, "field 'title'"));
    target.subtitleView = (TextView) ButterKnife.Finder.a((View) finder.a(source, nl.elmeno.tmobile.my.R.id.subtitle, "field 'subtitle'"));
    target.priceView = (TextView) ButterKnife.Finder.a((View) finder.a(source, nl.elmeno.tmobile.my.R.id.price, "field 'price'"));
    target.priceSubtitleView = (TextView) ButterKnife.Finder.a((View) finder.a(source, nl.elmeno.tmobile.my.R.id.priceSubtitle, "field 'priceSubtitle'"));
    target.priceContainer = (ViewGroup) ButterKnife.Finder.a((View) finder.a(source, nl.elmeno.tmobile.my.R.id.containerPrice, "field 'containerPrice'"));
    target.disclosureView = (View) finder.a(source, nl.elmeno.tmobile.my.R.id.disclosure, "field 'disclosure'");
  }

  /**
   * bindProduct reads these fields without null checks, so it must not run after unbind.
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
