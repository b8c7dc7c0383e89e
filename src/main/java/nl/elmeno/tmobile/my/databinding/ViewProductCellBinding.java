/*
 * Exposes the views of a product cell layout whose root is a ProductCell holding a container, two
 * images and four text views. There are no variables. bind checks the root's layout tag,
 * mapBindings fills eight slots from the id map, and the constructor copies the slots into fields
 * before marking the binding dirty. A rebind pass only clears that flag.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.my.view.subscription.ProductCell;

public class ViewProductCellBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  
  private static final SparseIntArray viewIds;
  
  public final LinearLayout container;
  
  public final TextView detailText;
  
  public final ImageView image;
  
  private long dirtyFlags = -1L;
  
  public final TextView priceText;
  
  public final ProductCell productCell;
  
  public final ImageView secondaryImage;
  
  public final TextView subtitleText;
  
  public final TextView titleText;
  
  static {
    includedLayouts = null;
    // Slot 0 is the root, and slots 1 to 7 belong to untagged children found by view id.
    SparseIntArray sparseIntArray = new SparseIntArray();
    viewIds = sparseIntArray;
    sparseIntArray.put(R.id.image, 1);
    // The view with this id lands in slot 2, which the constructor exposes as detailText, not
    // titleText.
    viewIds.put(R.id.title, 2);
    viewIds.put(2131821011, 3);
    viewIds.put(2131821126, 4);
    viewIds.put(2131821127, 5);
    viewIds.put(2131821128, 6);
    viewIds.put(2131821116, 7);
  }
  
  private ViewProductCellBinding(final DataBindingComponent bindingComponent, View paramView) {
    super(bindingComponent, paramView, 0);
    Object[] arrayOfObject = mapBindings(bindingComponent, paramView, 8, includedLayouts, viewIds);
    // Slots map to fields as follows: 1 image, 2 detailText, 3 priceText, 4 container, 5
    // titleText, 6 subtitleText, 7 secondaryImage.
    this.container = (LinearLayout)arrayOfObject[4];
    this.secondaryImage = (ImageView)arrayOfObject[7];
    this.image = (ImageView)arrayOfObject[1];
    this.titleText = (TextView)arrayOfObject[5];
    this.subtitleText = (TextView)arrayOfObject[6];
    this.productCell = (ProductCell)arrayOfObject[0];
    this.productCell.setTag(null);
    this.priceText = (TextView)arrayOfObject[3];
    this.detailText = (TextView)arrayOfObject[2];
    setRootTag(paramView);
    synchronized (this) {
      // The flag is nonzero so hasPendingBindings reports true until the scheduled pass runs.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  public static ViewProductCellBinding bind(View paramView, DataBindingComponent paramDataBindingComponent) {
    // Any other tag, null included, throws a RuntimeException.
    if ("layout/view_product_cell_0".equals(paramView.getTag()))
      return new ViewProductCellBinding(paramDataBindingComponent, paramView); 
    throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
  }
  
  public static ViewProductCellBinding inflate(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
    // The root is returned detached from the parent.
    return (ViewProductCellBinding)DataBindingUtil.inflate(paramLayoutInflater, 2130968748, paramViewGroup, false, DataBindingUtil.getDefaultComponent());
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
      // Nothing is bound, so clearing the flag completes the pass.
      this.dirtyFlags = 0L;
      return;
    } 
  }
}
