/*
 * Data binding for a layout with no variables, so its rebind cycle does nothing but clear a dirty
 * flag. The first constructor finds the views through mapBindings. It passes the resulting array
 * to the second constructor, which casts each slot and hands the four identified views to the base
 * class.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import nl.elmeno.tmobile.my.view.NotificationView;

public class ActivityForgotPasswordBinding extends ActivityForgotPasswordBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view ID to its slot in the bindings array; slot 0 is filled by the coordinator
   * layout, which has no entry here.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.notification_view, 4);
  }

  public final CoordinatorLayout coordinatorLayout;
  /**
   * Nonzero means a rebind is pending. It starts at -1, invalidateAll sets it to 1, and
   * executeBindings clears it to 0.
   */
  public long mDirtyFlags = -1;

  public ActivityForgotPasswordBinding(DataBindingComponent bindingComponent, View root) {
    // 5 slots: the coordinator layout at 0 plus the four IDs mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ActivityForgotPasswordBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[2]
            , (NotificationView) bindings[4]
            , (Toolbar) bindings[3]
    );
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once after
    // construction.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      // There are no expressions to apply, so binding only resets the flags under the same lock
      // the other methods use.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever asks for a rebind.
    return false;
  }
}
