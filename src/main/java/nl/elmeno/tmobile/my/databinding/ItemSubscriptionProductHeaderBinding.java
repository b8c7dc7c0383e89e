/*
 * Binds a header layout made of a root LinearLayout and an included separator, with no variables
 * of its own. Creation goes through inflate or the tag-checked bind. The constructor marks the
 * binding dirty, invalidates the separator and schedules a rebind. After that, hasPendingBindings,
 * invalidateAll and executeBindings each act on this binding's flag first and then delegate to the
 * separator, so the included layout follows the header's rebind cycle.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ItemSubscriptionProductHeaderBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  private final LinearLayout container;
  
  private long dirtyFlags = -1L;
  
  private final ViewSeparatorBinding separator;
  
  static {
    // There are two slots: the root at 0 and the separator binding at 1. viewIds stays null
    // because no untagged view needs to be captured.
    includedLayouts = new ViewDataBinding.IncludedLayouts(2);
    includedLayouts.setIncludes(0, new String[] { "view_separator" }, new int[] { 1 }, new int[] { 2130968758 });
    viewIds = null;
  }
  
  private ItemSubscriptionProductHeaderBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 2, includedLayouts, viewIds);
    // Slot 1 holds a ViewSeparatorBinding rather than a view, because the include entry made
    // mapBindings create a nested binding there.
    this.separator = (ViewSeparatorBinding)arrayOfObject[1];
    this.container = (LinearLayout)arrayOfObject[0];
    this.container.setTag(null);
    setRootTag(paramView);
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    this.separator.invalidateAll();
    requestRebind();
  }
  
  public static ItemSubscriptionProductHeaderBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Only a root whose tag names this layout is accepted; anything else, null included, throws a
    // RuntimeException.
    if ("layout/item_subscription_product_header_0".equals(paramView.getTag()))
      return new ItemSubscriptionProductHeaderBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public static ItemSubscriptionProductHeaderBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
    // The inflated root is returned without being attached to the parent.
    return (ItemSubscriptionProductHeaderBinding)DataBindingUtil.inflate(paramLayoutInflater, 2130968710, paramViewGroup, false, DataBindingUtil.getDefaultComponent());
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    // Returns true when either this binding or the separator still has work that has not been
    // flushed.
    if (this.separator.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    this.separator.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean setVariable(int paramInt, Object paramObject) {
    // No variables are declared, so false is returned for any id.
    return false;
  }
  
  @Override
  protected boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  protected final void executeBindings() {
    synchronized (this) {
      // The own flag is cleared, then the separator's pending bindings run in the same pass.
      this.dirtyFlags = 0L;
    } 
    this.separator.executePendingBindings();
  }
}
