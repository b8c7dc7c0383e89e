package nl.elmeno.tmobile.my.view;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Fills the four PanelButton fields. text and icon use ids from android.support.design.R, both
 * disclosure views use the app's R. unbind nulls them all again.
 */
public class PanelButton$$ViewBinder<T extends PanelButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textView = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.text, "field 'text'"));
    target.iconView = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.icon, "field 'icon'"));
    target.disclosureIconView = (ImageView) ButterKnife.Finder.a((View) finder.a(source, nl.elmeno.tmobile.my.R.id.disclosureIcon, "field 'disclosureIcon'"));
    target.disclosureView = (ImageView) ButterKnife.Finder.a((View) finder.a(source, nl.elmeno.tmobile.my.R.id.disclosure, "field 'disclosure'"));
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.iconView = null;
    target.disclosureIconView = null;
    target.disclosureView = null;
  }
}
