/*
 * Binds the cookie-settings layout to two typed button fields. bind checks the root view's tag,
 * and the constructor gathers the root and the two id-marked buttons from the view tree into an
 * array and casts each slot to its field. It then sets a dirty flag, so hasPendingBindings reports
 * true until executeBindings clears it; no data values are bound, so clearing the flag is all
 * executeBindings does.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class FragmentCookieSettingsBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  public final Button firstButton;
  public final Button secondButton;
  private final LinearLayout rootLayout;

  static {
    // view resource ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Each entry sends the view with this id to the given slot of the bindings array; slot 0 is
    // kept for the root, which is why mapBindings is asked for 3 slots.
    sViewsWithIds.put(2131820797, 1);
    sViewsWithIds.put(2131820798, 2);
  }

  private long dirtyFlags = -1;

  private FragmentCookieSettingsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.firstButton = (Button) bindings[2];
    this.secondButton = (Button) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  public static FragmentCookieSettingsBinding bind(View view, DataBindingComponent bindingComponent) {
    // A view with a missing tag or another layout's tag fails here, with the tag it found in the
    // message, before the constructor's casts run.
    if (!"layout/fragment_cookie_settings_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCookieSettingsBinding(bindingComponent, view);
  }
}
