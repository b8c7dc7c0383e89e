/*
 * Binds a credit layout made of a root LinearLayout and an included separator, with no variables.
 * The constructor marks both dirty and schedules a rebind. hasPendingBindings checks this binding
 * and then the separator, and executeBindings clears its flag before flushing the separator in the
 * same pass.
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

public class ViewSubscriptionCreditBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  public final LinearLayout container;
  
  private long dirtyFlags = -1L;
  
  private final ViewSeparatorBinding separator;
  
  static {
    // There are two slots: the root at 0 and, through the include entry, the separator binding at
    // 1.
    includedLayouts = new ViewDataBinding.IncludedLayouts(2);
    includedLayouts.setIncludes(0, new String[] { "view_separator" }, new int[] { 1 }, new int[] { 2130968758 });
    viewIds = null;
  }
  
  private ViewSubscriptionCreditBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 2, includedLayouts, viewIds);
    this.separator = (ViewSeparatorBinding)arrayOfObject[1];
    this.container = (LinearLayout)arrayOfObject[0];
    // Removes the layout tag used for mapping before setRootTag links the binding to the view.
    this.container.setTag(null);
    setRootTag(paramView);
    synchronized (this) {
      this.dirtyFlags = 2L;
    } 
    // Invalidating the separator makes its first pass part of this one.
    this.separator.invalidateAll();
    requestRebind();
  }
  
  public static ViewSubscriptionCreditBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Throws a RuntimeException for any view not tagged as this layout.
    if ("layout/view_subscription_credit_0".equals(paramView.getTag()))
      return new ViewSubscriptionCreditBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public static ViewSubscriptionCreditBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
    return (ViewSubscriptionCreditBinding)DataBindingUtil.inflate(paramLayoutInflater, 2130968759, paramViewGroup, false, DataBindingUtil.getDefaultComponent());
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    // The separator is checked outside this binding's lock because it guards its own flag.
    if (this.separator.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  protected final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    // Flushing here keeps the separator current whenever this binding rebinds.
    this.separator.executePendingBindings();
  }
}
