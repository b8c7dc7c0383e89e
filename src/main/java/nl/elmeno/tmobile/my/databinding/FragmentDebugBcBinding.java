/*
 * Binds a debug layout of one text view and two buttons inside a linear layout. The constructor
 * maps the views by id, sets dirty bit 0x2 and requests a rebind. executeBindings then takes and
 * clears the flags under the lock, and when bit 0x2 was set it passes the root layout to
 * BaseActivity.setTopMarginToStatusPlusToolbarHeight.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentDebugBcBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  public final Button firstButton;
  public final Button secondButton;
  public final TextView titleText;
  private final LinearLayout rootLayout;

  static {
    // view resource ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Three ids fill slots 1 to 3, so mapBindings needs 4 slots with the root at 0. Fields read
    // them in reverse: slot 3 is firstButton and slot 1 is titleText.
    sViewsWithIds.put(2131820819, 1);
    sViewsWithIds.put(2131820820, 2);
    sViewsWithIds.put(2131820821, 3);
  }

  /**
   * The -1 set here is replaced by 0x2 in the constructor, because field initializers run right
   * after super returns and before the rest of the constructor body.
   */
  private long dirtyFlags = -1;

  private FragmentDebugBcBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.firstButton = (Button) bindings[3];
    this.secondButton = (Button) bindings[2];
    this.titleText = (TextView) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // For example, flags of 0x2 after construction pass this test once; a second executeBindings
    // sees 0 and skips the call.
    if ((dirtyFlags & 0x2L) != 0) {
      BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.rootLayout);
    }
  }

  public static FragmentDebugBcBinding bind(View view, DataBindingComponent bindingComponent) {
    // A view from any other layout is rejected here rather than failing on a cast.
    if (!"layout/fragment_debug_bc_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentDebugBcBinding(bindingComponent, view);
  }
}
