/*
 * Wraps the info layout's single LinearLayout, read from slot 0 of a one-slot array with no id map
 * and no variables. Bit 0x2, set once in the constructor, makes the first b() pass give that
 * LinearLayout the status-plus-toolbar top margin. No method here sets a bit again, so later
 * passes take a zero snapshot and change nothing.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentInfoBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds = null;
  // views
  private final android.widget.LinearLayout container;

  private long dirtyFlags = 0 - 1;

  private FragmentInfoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 1, includedLayouts, viewIds);
    this.container = (android.widget.LinearLayout) bindings[0];
    this.container.setTag(null);
    a(root);
    synchronized(this) {
      // Force initial values for dirty flags.
      dirtyFlags = 0x2L;
    }
    d();
  }
  @Override
  public final boolean c() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final void b() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
        nl.elmeno.tmobile.my.activity.BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.container);
    }
  }
  /**
   * Throws a RuntimeException that includes the tag when the view's tag is not exactly the
   * expected string, and a null tag also throws.
   */
  public static FragmentInfoBinding bind(View view, DataBindingComponent component) {
    if (!"layout/fragment_info_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentInfoBinding(component, view);
  }
}
