/*
 * Binds a dialog layout of two buttons around a frame container inside a linear layout, with no
 * data and no view adjustments. The constructor fills the fields from mapBindings and marks one
 * bind as pending with bit 0x1. executeBindings only zeroes the flags, so it ends the pending
 * state without touching any view.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class FragmentDialogLorroviaBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  public final Button firstButton;
  public final Button secondButton;
  public final FrameLayout frameContainer;
  private final LinearLayout rootLayout;

  static {
    // view resource ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 1, 2 and 3, which are read as firstButton, frameContainer and secondButton,
    // so the frame sits in the middle slot.
    sViewsWithIds.put(2131820825, 1);
    sViewsWithIds.put(2131820826, 2);
    sViewsWithIds.put(2131820827, 3);
  }

  private long dirtyFlags = -1;

  private FragmentDialogLorroviaBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.firstButton = (Button) bindings[1];
    this.secondButton = (Button) bindings[3];
    this.frameContainer = (FrameLayout) bindings[2];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Only a non-zero value matters, because executeBindings tests no bits; hasPendingBindings
      // reports true until that bind runs.
      dirtyFlags = 0x1L;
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
    synchronized (this) {
      dirtyFlags = 0;
    }
  }

  public static FragmentDialogLorroviaBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The view must carry this layout's tag, or a RuntimeException names the tag it found.
    if (!"layout/fragment_dialog_lorrovia_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentDialogLorroviaBinding(bindingComponent, view);
  }
}
