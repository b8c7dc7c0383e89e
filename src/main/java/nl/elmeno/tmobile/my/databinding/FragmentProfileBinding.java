/*
 * Gives typed access to the 24 views of the profile layout. A ScrollView root sits at slot 0, and
 * 23 views found through the id map sit at slots 1 to 23: text labels, rows, three buttons, an
 * EditText, a SwitchCompat, an ImageView, a RoundedImageView and a FrameLayout. It binds no
 * variables, so its only update is the status-plus-toolbar top margin. b() applies that margin to
 * the ScrollView when it finds bit 0x2, which the constructor sets. c() answers whether any dirty
 * bit is still waiting, and bind guards construction with a tag check.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class FragmentProfileBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    // Slot numbers 1 to 23 must match the indexes the constructor reads. For example, R.id.photo
    // maps to 2 and bindings[2] is cast to RoundedImageView, so a mismatched entry can end in a
    // ClassCastException.
    viewIds.put(R.id.container, 1);
    viewIds.put(R.id.photo, 2);
    viewIds.put(R.id.footerLabel, 3);
    viewIds.put(R.id.inputField, 4);
    viewIds.put(R.id.avatar, 5);
    viewIds.put(R.id.nameLabel, 6);
    viewIds.put(R.id.birthdayLabel, 7);
    viewIds.put(R.id.emailLabel, 8);
    viewIds.put(R.id.phoneLabel, 9);
    viewIds.put(R.id.firstRow, 10);
    viewIds.put(R.id.titleLabel, 11);
    viewIds.put(R.id.toggle, 12);
    viewIds.put(R.id.secondRow, 13);
    viewIds.put(R.id.footerText, 14);
    viewIds.put(R.id.footerTitle, 15);
    viewIds.put(R.id.footer, 16);
    viewIds.put(R.id.subtitleLabel, 17);
    viewIds.put(R.id.hintLabel, 18);
    viewIds.put(R.id.genderLabel, 19);
    viewIds.put(R.id.addressLabel, 20);
    viewIds.put(R.id.cancelButton, 21);
    viewIds.put(R.id.saveButton, 22);
    viewIds.put(R.id.editButton, 23);
  }
  // views
  public final android.widget.ImageView avatar;
  public final android.widget.TextView emailLabel;
  public final android.widget.LinearLayout secondRow;
  public final android.widget.EditText inputField;
  public final android.widget.Button editButton;
  public final android.widget.TextView genderLabel;
  public final android.widget.TextView birthdayLabel;
  public final android.widget.TextView nameLabel;
  public final android.widget.LinearLayout firstRow;
  public final android.widget.TextView titleLabel;
  public final nl.elmeno.tmobile.my.ui.RoundedImageView photo;
  public final android.widget.LinearLayout footer;
  public final android.widget.Button saveButton;
  public final android.widget.TextView subtitleLabel;
  public final android.widget.TextView footerLabel;
  public final android.widget.TextView phoneLabel;
  public final android.widget.Button cancelButton;
  public final android.widget.TextView hintLabel;
  private final android.widget.ScrollView scrollView;
  public final android.widget.TextView footerText;
  /**
   * Named container, but it is the FrameLayout at slot 1 and not the root. The margin in b() goes
   * on scrollView.
   */
  public final android.widget.FrameLayout container;
  public final android.support.v7.widget.SwitchCompat toggle;
  public final android.widget.TextView footerTitle;
  public final android.widget.TextView addressLabel;

  private long dirtyFlags = 0 - 1;

  private FragmentProfileBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 24 is the root slot plus the 23 id entries.
    final Object[] bindings = a(bindingComponent, root, 24, includedLayouts, viewIds);
    this.avatar = (android.widget.ImageView) bindings[5];
    this.emailLabel = (android.widget.TextView) bindings[8];
    this.secondRow = (android.widget.LinearLayout) bindings[13];
    this.inputField = (android.widget.EditText) bindings[4];
    this.editButton = (android.widget.Button) bindings[23];
    this.genderLabel = (android.widget.TextView) bindings[19];
    this.birthdayLabel = (android.widget.TextView) bindings[7];
    this.nameLabel = (android.widget.TextView) bindings[6];
    this.firstRow = (android.widget.LinearLayout) bindings[10];
    this.titleLabel = (android.widget.TextView) bindings[11];
    this.photo = (nl.elmeno.tmobile.my.ui.RoundedImageView) bindings[2];
    this.footer = (android.widget.LinearLayout) bindings[16];
    this.saveButton = (android.widget.Button) bindings[22];
    this.subtitleLabel = (android.widget.TextView) bindings[17];
    this.footerLabel = (android.widget.TextView) bindings[3];
    this.phoneLabel = (android.widget.TextView) bindings[9];
    this.cancelButton = (android.widget.Button) bindings[21];
    this.hintLabel = (android.widget.TextView) bindings[18];
    this.scrollView = (android.widget.ScrollView) bindings[0];
    // This is the only tag cleared here, and the id-mapped views keep theirs.
    this.scrollView.setTag(null);
    this.footerText = (android.widget.TextView) bindings[14];
    this.container = (android.widget.FrameLayout) bindings[1];
    // This class comes from the v7 support library, and the view at slot 12 must be that class for
    // the cast to succeed.
    this.toggle = (android.support.v7.widget.SwitchCompat) bindings[12];
    this.footerTitle = (android.widget.TextView) bindings[15];
    this.addressLabel = (android.widget.TextView) bindings[20];
    a(root);
    // Replaces the initial -1 with 0x2, the one bit b() acts on.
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
    // Takes and clears the bits in one locked step, so a bit set while the pass runs is kept for
    // the next one.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
        // With the constructor's snapshot of 0x2, the test 0x2 & 0x2 is nonzero and the margin is
        // applied. A later zero snapshot skips this line.
        nl.elmeno.tmobile.my.activity.BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.scrollView);
    }
  }
  public static FragmentProfileBinding bind(View view, DataBindingComponent component) {
    // Only a view tagged with exactly this string gets a binding, and any other tag, null
    // included, throws with the tag in the message.
    if (!"layout/fragment_profile_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentProfileBinding(component, view);
  }
}
