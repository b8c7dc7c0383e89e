/*
 * Binds five required child views of a ProductTitleView: the current-bundle marker group, the
 * title and description texts, and two info icons. A layout missing any of these ids fails at bind
 * time, with the field named in the error. unbind sets all five fields to null.
 */
package nl.elmeno.tmobile.my.view.subscription;

import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ProductTitleView$$ViewBinder<T extends ProductTitleView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.currentBundleView = (ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131821142, "field 'currentBundleView'"), 2131821142, "field 'currentBundleView'");
    // The title id comes from a library R class. The finder only uses its int value.
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.description = (TextView) finder.castView((View) finder.findRequiredView(source, 2131821129, "field 'description'"), 2131821129, "field 'description'");
    target.infoButton = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131821144, "field 'infoButton'"), 2131821144, "field 'infoButton'");
    target.infoButtonTitle = (ImageView) finder.castView((View) finder.findRequiredView(source, 2131821143, "field 'infoButtonTitle'"), 2131821143, "field 'infoButtonTitle'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, setTexts would fail until the view is bound again.
    target.currentBundleView = null;
    target.title = null;
    target.description = null;
    target.infoButton = null;
    target.infoButtonTitle = null;
  }
}
