/*
 * Exposes the menu layout's ListView, found through R.id.listView at slot 1, under a LinearLayout
 * root at slot 0. b() clears the dirty bits and updates no view, so this layout gets no top
 * margin. c() returns true only until the constructor's bit 0x2 has been cleared by a pass.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class FragmentMenuBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // The id is listView while the field is menuList, and slot 1 is what links them.
    viewIds.put(R.id.listView, 1);
  }
  // views
  public final android.widget.ListView menuList;
  private final android.widget.LinearLayout container;

  private long dirtyFlags = 0 - 1;

  private FragmentMenuBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 2, includedLayouts, viewIds);
    this.menuList = (android.widget.ListView) bindings[1];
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
  }
  public static FragmentMenuBinding bind(View view, DataBindingComponent component) {
    // A null tag or any other tag throws before a binding is built.
    if (!"layout/fragment_menu_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentMenuBinding(component, view);
  }
}
