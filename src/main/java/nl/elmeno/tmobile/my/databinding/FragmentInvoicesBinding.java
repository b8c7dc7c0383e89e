/*
 * Binds the invoices layout. It has a ScrollView at slot 0, two rows at slots 1 and 2 with no id
 * entries, and seven id-mapped views at slots 3 to 9 covering the summary, due date, total,
 * header, list, pay button and footer. No variable feeds it. The constructor's bit 0x2 makes the
 * first b() pass apply the status-plus-toolbar top margin to the ScrollView, and c() returns true
 * only while some bit is pending.
 */
package nl.elmeno.tmobile.my.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import nl.elmeno.tmobile.my.R;

public class FragmentInvoicesBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Each id maps to its slot in the ten-slot array. For example, R.id.payButton maps to 8 and the
   * constructor reads bindings[8] as payButton, so an entry here and its read below must change
   * together.
   */
  private static final SparseIntArray viewIds = new SparseIntArray();
  static {
    viewIds.put(R.id.summaryRow, 3);
    viewIds.put(R.id.dueDate, 4);
    viewIds.put(R.id.totalAmount, 5);
    viewIds.put(R.id.headerRow, 6);
    viewIds.put(R.id.invoiceList, 7);
    viewIds.put(R.id.payButton, 8);
    viewIds.put(R.id.footerRow, 9);
  }
  // views
  public final android.widget.Button payButton;
  public final android.widget.LinearLayout footerRow;
  public final android.widget.LinearLayout headerRow;
  public final android.widget.LinearLayout invoiceList;
  public final android.widget.TextView totalAmount;
  public final android.widget.TextView dueDate;
  public final android.widget.LinearLayout summaryRow;
  private final android.widget.LinearLayout detailsRow;
  public final android.view.View divider;
  private final android.widget.LinearLayout row;
  private final android.widget.ScrollView scrollView;

  private long dirtyFlags = 0 - 1;

  private FragmentInvoicesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Ten slots: index 0, the unmapped indexes 1 and 2, and indexes 3 through 9 from viewIds.
    final Object[] bindings = a(bindingComponent, root, 10, includedLayouts, viewIds);
    this.payButton = (android.widget.Button) bindings[8];
    this.footerRow = (android.widget.LinearLayout) bindings[9];
    this.headerRow = (android.widget.LinearLayout) bindings[6];
    this.invoiceList = (android.widget.LinearLayout) bindings[7];
    this.summaryRow = (android.widget.LinearLayout) bindings[3];
    this.totalAmount = (android.widget.TextView) bindings[5];
    this.dueDate = (android.widget.TextView) bindings[4];
    this.row = (android.widget.LinearLayout) bindings[1];
    this.row.setTag(null);
    this.detailsRow = (android.widget.LinearLayout) bindings[2];
    this.detailsRow.setTag(null);
    // divider refers to the same view as detailsRow
    this.divider = (android.view.View) bindings[2];
    this.divider.setTag(null);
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
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
    if ((dirtyFlags & 0x2L) != 0) {
        // Runs only when the snapshot holds bit 0x2, which the constructor sets.
        nl.elmeno.tmobile.my.activity.BaseActivity.setTopMarginToStatusPlusToolbarHeight(this.scrollView);
    }
  }
  public static FragmentInvoicesBinding bind(View view, DataBindingComponent component) {
    if (!"layout/fragment_invoices_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentInvoicesBinding(component, view);
  }
}
