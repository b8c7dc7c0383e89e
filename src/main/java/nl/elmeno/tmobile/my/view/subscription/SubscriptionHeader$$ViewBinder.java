/*
 * Binds the header's title view, its button container and exactly four detail cells. The cells go
 * into an array in the order of their ids, and SubscriptionHeader fills them from the start of
 * that array. unbind sets all three fields to null.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import nl.elmeno.tmobile.my.view.IconTitleSubtitleView;

public class SubscriptionHeader$$ViewBinder<T extends SubscriptionHeader> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.title = (IconTitleSubtitleView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.button = (LinearLayout) finder.castView((View) finder.findRequiredView(source, com.google.android.gms.R.id.button, "field 'button'"), com.google.android.gms.R.id.button, "field 'button'");
    // All four cells are required. The array length of four bounds how many detail rows the header
    // can show.
    target.cells = ButterKnife.Finder.arrayOf(new IconTitleSubtitleView[]{
    (IconTitleSubtitleView) finder.findRequiredView(source, 2131821149, "field 'cells'"),
    (IconTitleSubtitleView) finder.findRequiredView(source, 2131821150, "field 'cells'"),
    (IconTitleSubtitleView) finder.findRequiredView(source, 2131821151, "field 'cells'"),
    (IconTitleSubtitleView) finder.findRequiredView(source, 2131821152, "field 'cells'")
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.button = null;
    target.cells = null;
  }
}
