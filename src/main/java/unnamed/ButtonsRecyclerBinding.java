package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ButtonsRecyclerBinding extends ButtonsRecyclerBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id map: the only view is the root RecyclerView in slot 0.
   */
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * -1 sets every bit, so bindings count as pending until executeBindings first runs.
   */
  public long mDirtyFlags = -1;

  public ButtonsRecyclerBinding(DataBindingComponent bindingComponent, View root) {
    // A single slot holds the root RecyclerView.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public ButtonsRecyclerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
            , (RecyclerView) bindings[0]
    );
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    // There are no variables to bind, so executing only clears the dirty flags.
    synchronized (this) {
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
    // Marks the binding dirty and schedules a rebind.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }
}
