/*
 * Binds a banner layout: a root LinearLayout with an included separator and four untagged
 * children, namely a body, a subtitle, a title and an icon. Callers get it from inflate or from
 * bind, which checks the root's layout tag. There are no variables, so the binding's work is
 * keeping its dirty flag in step with the nested separator binding. The constructor marks both
 * dirty, hasPendingBindings reports either one, and executeBindings clears its own flag and then
 * flushes the separator.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewElrifenRenewalBannerBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  public final TextView body;
  
  private final LinearLayout container;
  
  public final ImageView icon;
  
  public final TextView subtitle;
  
  private final ViewSeparatorBinding separator;
  
  public final TextView title;
  
  private long mDirtyFlags = -1L;
  
  
  static {
    // There are six slots: the root at 0, the separator binding at 1 from the include entry, and
    // slots 2 to 5 for the children found by view id.
    includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    includedLayouts.setIncludes(0, new String[] { "view_separator" }, new int[] { 1 }, new int[] { 2130968758 });
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    // The constructor reads these slots as body at 2, subtitle at 3, title at 4 and icon at 5.
    sparseIntArray.put(2131821110, 2);
    viewIds.put(2131821111, 3);
    viewIds.put(2131821112, 4);
    viewIds.put(2131821113, 5);
  }
  
  private ViewElrifenRenewalBannerBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 6, includedLayouts, viewIds);
    this.separator = (ViewSeparatorBinding)arrayOfObject[1];
    this.container = (LinearLayout)arrayOfObject[0];
    // The root's layout tag is cleared once mapping is done, and setRootTag then links this
    // binding to the view.
    this.container.setTag(null);
    this.title = (TextView)arrayOfObject[4];
    this.icon = (ImageView)arrayOfObject[5];
    this.subtitle = (TextView)arrayOfObject[3];
    this.body = (TextView)arrayOfObject[2];
    setRootTag(paramView);
    synchronized (this) {
      this.mDirtyFlags = 2L;
    } 
    // The separator is invalidated so its first pass runs together with this one.
    this.separator.invalidateAll();
    requestRebind();
  }
  
  public static ViewElrifenRenewalBannerBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    if ("layout/view_elrifen_renewal_banner_0".equals(paramView.getTag()))
      return new ViewElrifenRenewalBannerBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public static ViewElrifenRenewalBannerBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
    // The new root is not attached to the parent.
    return (ViewElrifenRenewalBannerBinding)DataBindingUtil.inflate(paramLayoutInflater, 2130968742, paramViewGroup, false, DataBindingUtil.getDefaultComponent());
  }
  
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Checked outside this binding's lock, since the separator locks on itself.
    if (this.separator.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  protected final void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
    // Runs the separator's pending bindings in this pass so both bindings are current afterwards.
    this.separator.executePendingBindings();
  }
}
