/*
 * Wraps a footer layout whose root is its only view, a TextView exposed as label. Creation goes
 * through inflate or the tag-checked bind. The binding has no variables, so it only keeps a dirty
 * flag that the constructor sets and executeBindings clears.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewSubscriptionFooterBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  private long dirtyFlags = -1L;
  
  public final TextView label;
  
  static {
    includedLayouts = null;
    viewIds = null;
  }
  
  private ViewSubscriptionFooterBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    // With one slot, element 0 of the mapped array is the root itself, cast directly to TextView.
    this.label = (TextView)mapBindings(paramDataBindingComponent, paramView, 1, includedLayouts, viewIds)[0];
    this.label.setTag(null);
    setRootTag(paramView);
    synchronized (this) {
      // The flag is nonzero so hasPendingBindings is true until the scheduled pass runs.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  public static ViewSubscriptionFooterBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // A root with another tag, or a null tag, makes this throw a RuntimeException.
    if ("layout/view_subscription_footer_0".equals(paramView.getTag()))
      return new ViewSubscriptionFooterBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public static ViewSubscriptionFooterBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
    // The root is returned without being attached to the parent.
    return (ViewSubscriptionFooterBinding)DataBindingUtil.inflate(paramLayoutInflater, 2130968760, paramViewGroup, false, DataBindingUtil.getDefaultComponent());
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
      // No expressions are bound, so the pass only resets the flag.
      this.dirtyFlags = 0L;
      return;
    } 
  }
}
