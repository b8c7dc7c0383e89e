/*
 * Fills the two view fields of a VoucherView-typed target from the source's view hierarchy, with
 * the finder failing when either required view is missing, and clears both fields on unbind so the
 * target stops referencing those views.
 */
package nl.elmeno.tmobile.my.view.tns;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.google.android.gms.R;

@SuppressWarnings({"UnusedDeclaration", "unchecked"})
public class VoucherView$$ViewBinder<T extends nl.elmeno.tmobile.my.view.tns.VoucherView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    target.input = (AppCompatEditText) finder.castView((View) finder.findRequiredView(source, 2131821164, "field 'input'"), 2131821164, "field 'input'");
    target.button = (Button) finder.castView((View) finder.findRequiredView(source, R.id.button, "field 'button'"), R.id.button, "field 'button'");
  }

  @Override
  public void unbind(final T target) {
    target.input = null;
    target.button = null;
  }
}
