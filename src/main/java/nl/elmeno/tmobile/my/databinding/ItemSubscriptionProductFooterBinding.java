/*
 * Binds a footer layout whose root LinearLayout holds an included separator layout and a TextView,
 * and exposes both to callers. Instances come from inflate, which has the data binding runtime
 * build the views, or from bind, which first checks the root's layout tag. The binding has no
 * variables, so its only work is dirty-flag bookkeeping that it passes on to the nested separator
 * binding. Invalidating marks both bindings dirty, and a rebind pass clears this flag and then
 * flushes the separator's pending bindings.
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
import android.widget.TextView;

public class ItemSubscriptionProductFooterBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  private final LinearLayout container;
  
  public final ViewSeparatorBinding separator;
  
  public final TextView text;
  
  private long dirtyFlags = -1L;
  
  static {
    // There are three slots: the root at 0, the included separator binding at 1 and the text view
    // at 2. The include entry tells mapBindings to place the named layout under the root into slot
    // 1.
    includedLayouts = new ViewDataBinding.IncludedLayouts(3);
    includedLayouts.setIncludes(0, new String[] { "view_separator" }, new int[] { 1 }, new int[] { 2130968758 });
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    // The text view has no binding tag, so its view id is mapped to slot 2 here for mapBindings to
    // find it.
    sparseIntArray.put(2131821058, 2);
  }
  
  private ItemSubscriptionProductFooterBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 1);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 3, includedLayouts, viewIds);
    this.container = (LinearLayout)arrayOfObject[0];
    // Clearing the root's tag removes the layout marker used during mapping, and setRootTag then
    // attaches this binding to the view.
    this.container.setTag(null);
    this.separator = (ViewSeparatorBinding)arrayOfObject[1];
    this.text = (TextView)arrayOfObject[2];
    setRootTag(paramView);
    synchronized (this) {
      // A nonzero flag set before requestRebind makes hasPendingBindings report true until the
      // first executeBindings runs.
      this.dirtyFlags = 4L;
    } 
    this.separator.invalidateAll();
    requestRebind();
  }
  
  public static ItemSubscriptionProductFooterBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // The tag is written on the root when the layout is inflated, so any other view, including one
    // with a null tag, makes this throw a RuntimeException.
    if ("layout/item_subscription_product_footer_0".equals(paramView.getTag()))
      return new ItemSubscriptionProductFooterBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public static ItemSubscriptionProductFooterBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
    // Passing false for attach-to-parent means the caller must add the returned root to the parent
    // itself.
    return (ItemSubscriptionProductFooterBinding)DataBindingUtil.inflate(paramLayoutInflater, 2130968709, paramViewGroup, false, DataBindingUtil.getDefaultComponent());
  }
  
  @Override
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 4L;
    } 
    this.separator.invalidateAll();
    requestRebind();
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject) {
    // No variables are declared, so every variable id is rejected.
    return false;
  }
  
  @Override
  protected final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    return false;
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
    } 
    // The separator is checked outside this lock because it guards its own flag with its own
    // monitor.
    if (this.separator.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  protected final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0L;
    } 
    // The flag is cleared first, and the separator's pending bindings then run in the same pass,
    // so both layouts are current when this returns.
    this.separator.executePendingBindings();
  }
}
