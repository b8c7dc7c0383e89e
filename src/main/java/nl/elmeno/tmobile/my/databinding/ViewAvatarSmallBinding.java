/*
 * Holds references to the views of a small avatar layout: an AvatarView root, a RoundedImageView
 * and a TextView label. The binding has no variables. Its constructor maps the views, marks itself
 * dirty through invalidateAll and schedules a rebind, and executeBindings only clears that flag.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import nl.elmeno.tmobile.my.ui.RoundedImageView;
import nl.elmeno.tmobile.my.view.AvatarView;

public class ViewAvatarSmallBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  public final AvatarView avatar;
  
  public final RoundedImageView image;
  
  public final TextView label;
  
  private long dirtyFlags = -1L;
  
  static {
    includedLayouts = null;
    // Neither the image nor the label carries a binding tag, so their view ids are mapped to slots
    // 1 and 2, with slot 0 being the root.
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    sparseIntArray.put(2131820800, 1);
    viewIds.put(2131821108, 2);
  }
  
  private ViewAvatarSmallBinding(DataBindingComponent paramDataBindingComponent, View paramView) {
    super(paramDataBindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(paramDataBindingComponent, paramView, 3, includedLayouts, viewIds);
    this.avatar = (AvatarView)arrayOfObject[0];
    this.avatar.setTag(null);
    this.image = (RoundedImageView)arrayOfObject[1];
    this.label = (TextView)arrayOfObject[2];
    setRootTag(paramView);
    // Sets the flag to 1 and schedules a rebind, so hasPendingBindings stays true until the first
    // pass.
    invalidateAll();
  }
  
  public static ViewAvatarSmallBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // A view whose tag is not this layout's marker, or is null, makes this throw.
    if ("layout/view_avatar_small_0".equals(paramView.getTag()))
      return new ViewAvatarSmallBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public final void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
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
      // Nothing is bound, so clearing the flag is the whole pass.
      this.dirtyFlags = 0L;
      return;
    } 
  }
}
