/*
 * Binds the roaming bundle status layout, which holds a second binding,
 * ViewHomeHighLevelWarningBinding, for an included warning layout. A RelativeLayout root sits at
 * slot 0, the including LinearLayout at 1, the nested binding at 2, and six id-mapped views at 3
 * to 8. This binding's own dirty bits start at 0x4 instead of 0x2. Both c() and b() also act on
 * the nested binding: c() returns true if either binding has pending bits, and b() ends by calling
 * the nested binding's a() whatever bits it took.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class FragmentRoamingBundleStatusBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  private static final SparseIntArray viewIds;
  static {
    // 9 matches the slot count the constructor passes.
    includedLayouts = new ViewDataBinding.IncludedLayouts(9);
    // the warning layout is included inside binding 1 and bound as binding 2
        includedLayouts.a(1, new String[] {"view_home_high_level_warning"}, new int[] {2}, new int[] {R.layout.view_home_high_level_warning});
    viewIds = new SparseIntArray();
    // scrollView is reached by id at slot 3 rather than being the root.
    viewIds.put(R.id.scrollView, 3);
    viewIds.put(R.id.contentRow, 4);
    viewIds.put(R.id.subtitle_text, 5);
    viewIds.put(R.id.button, 6);
    viewIds.put(R.id.bundle_grid, 7);
    viewIds.put(R.id.title_text, 8);
  }
  // views
  public final android.widget.Button button;
  public final android.widget.LinearLayout contentRow;
  private final android.widget.LinearLayout warningContainer;
  public final android.widget.GridLayout bundleGrid;
  public final android.widget.TextView titleText;
  private final android.widget.RelativeLayout headerLayout;
  public final android.widget.TextView subtitleText;
  public final android.widget.ScrollView scrollView;
  public final nl.elmeno.tmobile.my.databinding.ViewHomeHighLevelWarningBinding warningBinding;

  private long dirtyFlags = 0 - 1;

  private FragmentRoamingBundleStatusBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // Nine slots: the root, the including LinearLayout, the nested binding, and the six id
    // entries.
    final Object[] bindings = a(bindingComponent, root, 9, includedLayouts, viewIds);
    this.button = (android.widget.Button) bindings[6];
    this.contentRow = (android.widget.LinearLayout) bindings[4];
    this.warningContainer = (android.widget.LinearLayout) bindings[1];
    this.warningContainer.setTag(null);
    this.bundleGrid = (android.widget.GridLayout) bindings[7];
    this.titleText = (android.widget.TextView) bindings[8];
    this.headerLayout = (android.widget.RelativeLayout) bindings[0];
    this.headerLayout.setTag(null);
    this.subtitleText = (android.widget.TextView) bindings[5];
    // Slot 2 holds a binding object, not a View, so the array elements are typed Object.
    this.warningBinding = (nl.elmeno.tmobile.my.databinding.ViewHomeHighLevelWarningBinding) bindings[2];
    this.scrollView = (android.widget.ScrollView) bindings[3];
    a(root);
    // Only bit 0x4 is set here. b() tests no bit, so the value matters only to c().
    synchronized(this) {
      // Force initial values for dirty flags.
      dirtyFlags = 0x4L;
    }
    // Runs f() on the nested binding first, and only then calls d() on this one.
    warningBinding.f();
    d();
  }
  @Override
  public final boolean c() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    // Checked after this binding's own bits, so pending bits in the nested binding alone are
    // enough to return true.
    if (warningBinding.c()) {
        return true;
    }
    return false;
  }

  @Override
  protected final void b() {
    long dirtyFlags = 0;
    // The snapshot is cleared, but no bit of it is tested, and each pass then calls the nested
    // binding's a().
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    warningBinding.a();
  }
  public static FragmentRoamingBundleStatusBinding bind(View view, DataBindingComponent component) {
    if (!"layout/fragment_roaming_bundle_status_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentRoamingBundleStatusBinding(component, view);
  }
}
