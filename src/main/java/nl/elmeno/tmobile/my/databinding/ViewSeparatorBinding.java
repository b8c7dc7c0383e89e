/*
 * Wraps a separator layout whose root is also its only view. Other bindings in this package
 * include it and drive it through invalidateAll, hasPendingBindings and executePendingBindings.
 * Since it has no variables, those calls only set, test and clear its dirty flag.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ViewSeparatorBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  private long dirtyFlags = -1L;
  
  public final View separator;
  
  static {
    includedLayouts = null;
    viewIds = null;
  }
  
  private ViewSeparatorBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // There is one slot, holding the root, so no includes or view-id map are needed.
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 1, includedLayouts, viewIds);
    this.separator = (View)arrayOfObject[0];
    this.separator.setTag(null);
    setRootTag(paramView);
    // Sets the flag to 2 and schedules a rebind, so a new separator starts with pending work.
    invalidateAll();
  }
  
  public static ViewSeparatorBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Throws a RuntimeException for a view whose tag is not this layout's marker.
    if ("layout/view_separator_0".equals(paramView.getTag()))
      return new ViewSeparatorBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  @Override
  protected final void executeBindings() {
    synchronized (this) {
      // Clearing the flag lets an enclosing binding's hasPendingBindings see this separator as
      // done.
      this.dirtyFlags = 0L;
      return;
    } 
  }
}
