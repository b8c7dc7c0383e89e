/*
 * Binds the PIN-creation layout to eighteen typed view fields plus its root. bind checks that the
 * view carries this layout's tag, and the constructor walks the tree once through mapBindings and
 * casts each array slot to its field. It then marks one bind as pending. executeBindings sets
 * nothing on the views and only clears the flag, so hasPendingBindings turns false after the first
 * run.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.elmeno.tmobile.my.ui.RoundedImageView;

public class FragmentCreatePinBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  public final ImageButton imageButton;
  public final TextView titleText;
  public final LinearLayout contentLayout;
  public final ImageView iconImage;
  public final TextView labelText;
  public final SwitchCompat pinSwitch;
  public final RoundedImageView avatarImage;
  public final ImageView imageFirst;
  public final ImageView imageSecond;
  public final ImageView imageThird;
  public final ImageView imageFourth;
  public final ImageView imageFifth;
  public final EditText pinInput;
  public final TextView hintText;
  public final TextView subtitleText;
  private final LinearLayout rootLayout;
  public final FrameLayout frameContainer;
  public final TextView footerText;
  public final TextView footerTextSecond;

  static {
    // view resource ids mapped to their index in the bindings array
    sViewsWithIds = new SparseIntArray();
    // Ids map to consecutive slots 1 to 18, one per named view.
    sViewsWithIds.put(2131820799, 1);
    sViewsWithIds.put(2131820800, 2);
    sViewsWithIds.put(2131820801, 3);
    sViewsWithIds.put(2131820802, 4);
    sViewsWithIds.put(2131820803, 5);
    sViewsWithIds.put(2131820804, 6);
    sViewsWithIds.put(2131820805, 7);
    sViewsWithIds.put(2131820806, 8);
    sViewsWithIds.put(2131820807, 9);
    sViewsWithIds.put(2131820808, 10);
    sViewsWithIds.put(2131820809, 11);
    sViewsWithIds.put(2131820810, 12);
    sViewsWithIds.put(2131820811, 13);
    sViewsWithIds.put(2131820812, 14);
    sViewsWithIds.put(2131820813, 15);
    sViewsWithIds.put(2131820814, 16);
    sViewsWithIds.put(2131820815, 17);
    sViewsWithIds.put(2131820816, 18);
  }

  private long dirtyFlags = -1;

  private FragmentCreatePinBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The size 19 is the highest mapped slot, 18, plus slot 0 for the root.
    final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
    // Slots are read by index, not in field order: the view whose id maps to 1 becomes
    // imageButton, and the one mapped to 18 becomes titleText.
    this.imageButton = (ImageButton) bindings[1];
    this.titleText = (TextView) bindings[18];
    this.contentLayout = (LinearLayout) bindings[13];
    this.iconImage = (ImageView) bindings[15];
    this.labelText = (TextView) bindings[14];
    this.pinSwitch = (SwitchCompat) bindings[16];
    this.avatarImage = (RoundedImageView) bindings[2];
    // Slots 8 to 12 hold the five images in a row, read in field order from first to fifth.
    this.imageFirst = (ImageView) bindings[8];
    this.imageSecond = (ImageView) bindings[9];
    this.imageThird = (ImageView) bindings[10];
    this.imageFourth = (ImageView) bindings[11];
    this.imageFifth = (ImageView) bindings[12];
    this.pinInput = (EditText) bindings[7];
    this.hintText = (TextView) bindings[17];
    this.subtitleText = (TextView) bindings[4];
    this.rootLayout = (LinearLayout) bindings[0];
    // The layout-name tag that bind checked is removed from the root LinearLayout once mapping is
    // done; setRootTag then attaches this binding to the root view.
    this.rootLayout.setTag(null);
    this.frameContainer = (FrameLayout) bindings[6];
    this.footerText = (TextView) bindings[3];
    this.footerTextSecond = (TextView) bindings[5];
    setRootTag(root);
    synchronized (this) {
      // Any non-zero value works, because executeBindings here tests no bits; it keeps
      // hasPendingBindings true until the requested bind runs.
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
    synchronized (this) {
      // The lock makes this 64-bit write whole and visible to hasPendingBindings on other threads.
      dirtyFlags = 0;
    }
  }

  public static FragmentCreatePinBinding bind(View view, DataBindingComponent bindingComponent) {
    // A missing tag prints as null in the exception message.
    if (!"layout/fragment_create_pin_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentCreatePinBinding(bindingComponent, view);
  }
}
