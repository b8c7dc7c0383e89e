/*
 * Wraps the presets layout: a ScrollView root, a container and a footer LinearLayout, and the
 * presetsList LinearLayout, each read by index from the array the constructor receives. It binds
 * no variables. The bit 0x2 set in the constructor makes the first b() pass apply the
 * status-plus-toolbar top margin to the ScrollView, and after that c() returns false until a bit
 * is set again.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class FragmentFupresetsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Maps the presetsList id to slot 3 of the four-slot array, and the constructor reads
    // bindings[3] as presetsList.
    viewIds.put(R.id.presetsList, 3);
  }
  // views
  public final android.widget.LinearLayout container;
  private final android.widget.LinearLayout footer;
  public final android.widget.LinearLayout presetsList;
  private final android.widget.ScrollView scrollView;

  private long dirtyFlags = 0 - 1;

  private FragmentFupresetsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = a(bindingComponent, root, 4, includedLayouts, viewIds);
    this.container = (android.widget.LinearLayout) bindings[1];
    this.container.setTag(null);
    this.footer = (android.widget.LinearLayout) bindings[2];
    this.footer.setTag(null);
    this.presetsList = (android.widget.LinearLayout) bindings[3];
    // Slot 0 is read as the ScrollView, while slots 1 and 2 are read without an entry in viewIds.
    this.scrollView = (android.widget.ScrollView) bindings[0];
    this.scrollView.setTag(null);
    a(root);
    synchronized(this) {
      // Force initial values for dirty flags.
      dirtyFlags = 0x2L;
    }
    d();
  }
  @Override
  public final boolean c() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected final void b() {
    long dirtyFlags = 0;
    // Snapshot and clear happen together under the lock, so a bit set in the meantime is kept for
    // the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
        nl.elmeno.tmobile.my.activity.BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.scrollView);
    }
  }
  public static FragmentFupresetsBinding bind(View view, DataBindingComponent component) {
    if (!"layout/fragment_fupresets_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentFupresetsBinding(component, view);
  }
}
