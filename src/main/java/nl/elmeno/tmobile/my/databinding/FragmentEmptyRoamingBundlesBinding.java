/*
 * Binds the roaming-bundles layout, which has an icon, a divider view, a body text and a title
 * text inside a linear layout. Three of its ids come from library R classes rather than numeric
 * literals. The constructor sets bit 0x2 and requests a rebind. executeBindings clears the flags
 * and, if that bit was set, hands the root layout to
 * BaseActivity.setTopMarginToStatusPlusToolbarHeight.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.my.activity.BaseActivity;

public class FragmentEmptyRoamingBundlesBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  public final TextView titleText;
  public final ImageView iconImage;
  private final LinearLayout rootLayout;
  public final View dividerView;
  public final TextView bodyText;

  static {
    // view resource ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Slot numbers, not id names, decide the fields: the icon id goes to slot 1 (iconImage), the
    // text id goes to slot 3 (bodyText), and the button id goes to slot 4, which is cast to
    // TextView as titleText.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(2131820828, 2);
    sViewsWithIds.put(R.id.text, 3);
    sViewsWithIds.put(com.google.android.gms.R.id.button, 4);
  }

  private long dirtyFlags = -1;

  private FragmentEmptyRoamingBundlesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.titleText = (TextView) bindings[4];
    this.iconImage = (ImageView) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // dividerView stays a plain View, so no narrower cast is applied to slot 2.
    this.dividerView = (View) bindings[2];
    this.bodyText = (TextView) bindings[3];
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
    // The private flags get bit 0x2 only in the constructor, so the helper runs on the first bind;
    // afterwards the flags are 0 and it is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.rootLayout);
    }
  }

  public static FragmentEmptyRoamingBundlesBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The tag check runs before construction, so a wrong view never reaches mapBindings.
    if (!"layout/fragment_empty_roaming_bundles_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentEmptyRoamingBundlesBinding(bindingComponent, view);
  }
}
