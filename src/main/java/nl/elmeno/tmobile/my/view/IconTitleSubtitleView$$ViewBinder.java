/*
 * Binds the title, subtitle and icon child views of an IconTitleSubtitleView by id, and clears
 * them again on unbind.
 */
package nl.elmeno.tmobile.my.view;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class IconTitleSubtitleView$$ViewBinder<T extends IconTitleSubtitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The title and icon ids come from the design support library's R, the subtitle id from the
    // app's own R. findRequiredView fails if a view is absent.
    target.titleView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.subtitleView = (TextView) finder.castView((View) finder.findRequiredView(source, nl.elmeno.tmobile.my.R.id.subtitle, "field 'subtitle'"), nl.elmeno.tmobile.my.R.id.subtitle, "field 'subtitle'");
    target.iconView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.subtitleView = null;
    target.iconView = null;
  }
}
