/*
 * Binds a debug layout of three buttons and one text field inside a linear layout, and on its
 * first bind passes that layout to BaseActivity.setTopMarginToStatusPlusToolbarHeight. bind guards
 * the tag, and the constructor casts the mapped slots into fields and sets bit 0x2.
 * executeBindings then consumes that bit under the lock.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentDebugCtBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  public final Button firstButton;
  public final Button secondButton;
  public final Button thirdButton;
  public final EditText inputField;
  private final LinearLayout rootLayout;

  static {
    // view resource ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131820822, 1);
    sViewsWithIds.put(2131820823, 2);
    sViewsWithIds.put(2131820824, 3);
    // This id also appears in FragmentDebugBcBinding's map at slot 1. Each class keeps its own
    // static map, so here it selects the EditText in slot 4.
    sViewsWithIds.put(2131820819, 4);
  }

  private long dirtyFlags = -1;

  private FragmentDebugCtBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    // Fields read slots out of order: firstButton is slot 2, secondButton is slot 3 and
    // thirdButton is slot 1.
    this.firstButton = (Button) bindings[2];
    this.secondButton = (Button) bindings[3];
    this.thirdButton = (Button) bindings[1];
    this.inputField = (EditText) bindings[4];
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
    // The local shadows the field. Reading and zeroing it together under the lock means a flag set
    // by another thread is either handled now or left for the next bind.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.rootLayout);
    }
  }

  public static FragmentDebugCtBinding bind(View view, DataBindingComponent bindingComponent) {
    // The expected tag names this layout; any other tag, or none, throws.
    if (!"layout/fragment_debug_ct_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentDebugCtBinding(bindingComponent, view);
  }
}
