package nl.elmeno.tmobile.my.view;

import android.support.design.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * The title and icon ids come from android.support.design.R, the subtitle id from the app's R.
 * After unbind, setContent leaves the views alone.
 */
public class IconTitleSubtitleView$$ViewBinder<T extends IconTitleSubtitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = (TextView) ButterKnife.Finder.a((View) finder.a(source, R.id.title));
    target.subtitleView = (TextView) ButterKnife.Finder.a((View) finder.a(source, nl.elmeno.tmobile.my.R.id.subtitle));
    target.iconView = (ImageView) ButterKnife.Finder.a((View) finder.a(source, R.id.icon));
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.subtitleView = null;
    target.iconView = null;
  }
}
