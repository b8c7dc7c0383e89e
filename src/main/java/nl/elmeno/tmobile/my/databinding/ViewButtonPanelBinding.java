/*
 * Exposes the views of a button panel layout: a PanelButton root holding an icon, a text view, a
 * badge image and an arrow image. It has no variables. After bind checks the root tag and
 * mapBindings collects the views, the binding only tracks a dirty flag that a rebind pass clears.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nl.elmeno.tmobile.my.view.PanelButton;

public class ViewButtonPanelBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  public final ImageView arrowView;
  
  public final PanelButton button;
  
  public final ImageView iconView;
  
  public final TextView text;
  
  private long dirtyFlags = -1L;

  public final ImageView badgeView;
  
  static {
    includedLayouts = null;
    // There are five slots: the root at 0 plus four untagged children found by id. The icon goes
    // to 1, the text to 2, and two more go to 3 and 4, which the constructor exposes as badgeView
    // and arrowView.
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    sparseIntArray.put(R.id.icon, 1);
    viewIds.put(R.id.text, 2);
    viewIds.put(2131821115, 3);
    viewIds.put(2131821116, 4);
  }
  
  private ViewButtonPanelBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 5, includedLayouts, viewIds);
    this.iconView = (ImageView)arrayOfObject[1];
    // Fields are filled in slot order from the static map, not in field declaration order.
    this.badgeView = (ImageView)arrayOfObject[3];
    this.arrowView = (ImageView)arrayOfObject[4];
    this.button = (PanelButton)arrayOfObject[0];
    this.button.setTag(null);
    this.text = (TextView)arrayOfObject[2];
    setRootTag(paramView);
    synchronized (this) {
      // The nonzero flag keeps hasPendingBindings true until requestRebind leads to
      // executeBindings.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  public static ViewButtonPanelBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Throws a RuntimeException for a view whose tag is not this layout's marker.
    if ("layout/view_button_panel_0".equals(paramView.getTag()))
      return new ViewButtonPanelBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  @Override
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
      // With no bound expressions, resetting the flag is all a rebind does.
      this.dirtyFlags = 0L;
      return;
    } 
  }
}
