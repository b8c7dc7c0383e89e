/*
 * Extends the icon, title and subtitle binder with the counter view, whose id comes from the app's
 * R.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.R;
import nl.elmeno.tmobile.my.view.IconTitleSubtitleView$$ViewBinder;

public class ProductGroupTitleView$$ViewBinder<T extends ProductGroupTitleView> extends IconTitleSubtitleView$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling super first binds the three inherited fields before the counter; unbind likewise
    // clears them through super.
    super.bind(finder, target, source);

    target.counterView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.counter, "field 'counter'"), R.id.counter, "field 'counter'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.counterView = null;
  }
}
