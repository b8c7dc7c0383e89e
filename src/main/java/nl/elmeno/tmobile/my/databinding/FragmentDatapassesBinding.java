/*
 * Binds the data-passes layout, a scroll-view root holding two linear layouts. bind guards the
 * tag, and the constructor fills the three fields from mapBindings and sets dirty bit 0x2. The
 * bind that requestRebind leads to then hands the scroll view to
 * BaseActivity.setTopMarginToStatusPlusToolbarHeight. Later binds find the flags cleared and make
 * no call.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentDatapassesBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  public final LinearLayout firstLayout;
  public final LinearLayout secondLayout;
  private final ScrollView scrollRoot;

  static {
    // view resource ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Only slot 2 comes from an id. Slot 1 has no entry here, and like the root its tag is cleared
    // once mapping is done.
    sViewsWithIds.put(2131820818, 2);
  }

  private long dirtyFlags = -1;

  private FragmentDatapassesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.firstLayout = (LinearLayout) bindings[1];
    this.firstLayout.setTag(null);
    this.secondLayout = (LinearLayout) bindings[2];
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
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
    // Flags are copied and zeroed inside the lock and tested outside it, so a bit set while the
    // work below runs is kept for the next bind.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // dirtyFlags is private and only the constructor sets bit 0x2, so the helper runs on the first
    // bind; with flags 0 it is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.scrollRoot);
    }
  }

  public static FragmentDatapassesBinding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/fragment_datapasses_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentDatapassesBinding(bindingComponent, view);
  }
}
