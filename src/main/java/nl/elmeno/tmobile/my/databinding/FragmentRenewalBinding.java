/*
 * Wraps the renewal layout: a ScrollView root at slot 0 and, through the id map, a description
 * TextView and three buttons at slots 1 to 4. No variables are bound. The constructor's bit 0x2
 * drives one b() pass that gives the ScrollView its status-plus-toolbar top margin, and c() then
 * returns false until a bit is set again.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class FragmentRenewalBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Slots follow this map, not the field order. primaryButton is read from slot 4, after
    // secondaryButton at 2 and tertiaryButton at 3, so a button added here needs a new slot and a
    // matching read.
    viewIds.put(R.id.descriptionText, 1);
    viewIds.put(R.id.secondaryButton, 2);
    viewIds.put(R.id.tertiaryButton, 3);
    viewIds.put(R.id.primaryButton, 4);
  }
  // views
  public final android.widget.Button primaryButton;
  public final android.widget.Button secondaryButton;
  public final android.widget.Button tertiaryButton;
  public final android.widget.TextView descriptionText;
  private final android.widget.ScrollView scrollView;

  private long dirtyFlags = 0 - 1;

  private FragmentRenewalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots: the root plus the four id entries.
    final Object[] bindings = a(bindingComponent, root, 5, includedLayouts, viewIds);
    this.primaryButton = (android.widget.Button) bindings[4];
    this.secondaryButton = (android.widget.Button) bindings[2];
    this.tertiaryButton = (android.widget.Button) bindings[3];
    this.descriptionText = (android.widget.TextView) bindings[1];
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
    // Copies and zeroes the bits together under the lock, so a bit set meanwhile survives to the
    // next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
        // Runs only for a snapshot holding 0x2; the constructor's value qualifies, and a zero
        // snapshot does not.
        nl.elmeno.tmobile.my.activity.BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.scrollView);
    }
  }
  public static FragmentRenewalBinding bind(View view, DataBindingComponent component) {
    // Any tag other than this exact string, null included, throws before construction.
    if (!"layout/fragment_renewal_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentRenewalBinding(component, view);
  }
}
