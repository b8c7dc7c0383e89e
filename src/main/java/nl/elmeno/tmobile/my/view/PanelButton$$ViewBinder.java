/*
 * Binds PanelButton's text view, icon and two disclosure image views by id, and nulls them on
 * unbind so the target holds no view references.
 */
package nl.elmeno.tmobile.my.view;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PanelButton$$ViewBinder<T extends PanelButton> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The text and icon ids come from the design support library's R, the two disclosure ids from
    // the app's R. Each lookup fails if its view is missing, and each view is cast to the declared
    // field type.
    target.textView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text, "field 'text'"), R.id.text, "field 'text'");
    target.iconView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
    target.disclosureIconView = (ImageView) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.disclosureIcon, "field 'disclosureIcon'"), nl.elmeno.tmobile.my.R.id.disclosureIcon, "field 'disclosureIcon'");
    target.disclosureView = (ImageView) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.disclosure, "field 'disclosure'"), nl.elmeno.tmobile.my.R.id.disclosure, "field 'disclosure'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
    target.iconView = null;
    target.disclosureIconView = null;
    target.disclosureView = null;
  }
}
