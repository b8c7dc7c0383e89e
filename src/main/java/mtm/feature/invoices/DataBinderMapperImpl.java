/*
 * Turns layout resource ids and view tag strings into data-binding objects for this module's
 * invoice and payment layouts. getLayoutId maps a tag to a layout id through LayoutTagLookup.
 * INTERNAL_LAYOUT_IDS maps that id to a small index, and the switch in getDataBinder checks the
 * view's tag against that index before it builds the matching binding class. Both static tables
 * are filled once in static initializers and are only read afterwards. collectDependencies names
 * four further mappers from other packages, which the data-binding runtime can consult alongside
 * this one.
 */
package mtm.feature.invoices;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import unnamed.InvoicePdfBinding;
import unnamed.InvoiceSummeryBinding;
import unnamed.FragmentInvoicesBinding;
import unnamed.FragmentBinding;
import unnamed.InvoiceLayouts;
import unnamed.ItemHardwareInvoiceBindingImpl;
import unnamed.ImageBinding;
import unnamed.ItemInstallmentRowBindingImpl;
import unnamed.ItemInvoiceNotificationBindingImpl;
import unnamed.ItemOpenPaymentDeferralBinding;
import unnamed.ItemInvoiceExpandableBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Resolves this module's data-binding layouts in two ways: layout id to index 1..28 to binding
 * class, and view tag to layout id. INTERNAL_LAYOUT_IDS, the switch in getDataBinder and LayoutTagLookup must
 * list the same 28 layouts with the same tag strings. A layout added to only some of them returns
 * null or throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the internal index used by the binder switch.
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_IDS;

  static {
    // Indexes run 1 to 28 with no gap, and 0 is left unused. SparseIntArray.get returns 0 for a
    // missing key, and both getDataBinder methods read 0 as a layout that is not in this module. 28 is the entry
    // count, so the array never grows while it is filled.
    INTERNAL_LAYOUT_IDS = new android.util.SparseIntArray(28);
    // The indexes are not consecutive: 1 to 4, 11 to 13, 18, 24 and 28 to 35, seventeen entries in
    // all. Each value here must match a case label in the switch of getDataBinder. Otherwise the
    // id passes the greater-than-zero check and then falls out of the switch as null.
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_invoice_pdf, 1);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_invoice_summery, 2);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_invoices, 3);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_payment_plan_choice, 4);
    // The index jumps from 4 to 11 here. Gaps do no harm, because lookup is by key and the switch
    // matches exact labels rather than a range.
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_hardware_invoice, 11);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_image_view, 12);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_installment_row, 13);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_notification, 18);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_payment_deferral, 24);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.layout_expandable_item, 28);
    // From here on the ids come from unnamed.R.layout instead of InvoiceLayouts. The table treats
    // both alike, since only the int value is used as the key.
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.item_grand_total, 29);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.template_invoice_messages, 30);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.payment_postpone_confirmation, 31);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.fragment_payment_terms, 32);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.item_expand_invoices_lines, 33);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.fragment_payment_terms_confirmation, 34);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.fragment_payment_plan_extra, 35);
  }

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    // Each call builds a fresh list and four fresh mapper instances. The capacity of 4 matches the
    // four adds, so the list never grows, and the returned order is the order of the adds.
    final java.util.ArrayList<DataBinderMapper> localDataBinderMapperImpl = new java.util.ArrayList<>(4);
    localDataBinderMapperImpl.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    localDataBinderMapperImpl.add(new mtm.lib.recycler.DataBinderMapperImpl());
    localDataBinderMapperImpl.add(new mtm.lib.ui.DataBinderMapperImpl());
    localDataBinderMapperImpl.add(new nl.elmeno.base.DataBinderMapperImpl());
    return localDataBinderMapperImpl;
  }

  /**
   * Resolves one inflated root view to its binding in two lookups: first the layout id to an
   * index, then the index plus the tag string to a binding class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent id, so any layout outside this table skips the
    // whole block and returns null. Example: InvoiceLayouts.item_installment_row maps to 13, which
    // is above 0, so the tag checks run.
    final int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read before the switch, so a missing tag fails with the same RuntimeException
      // for every known layout, whatever its index.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, made of "layout/", the layout name and "_0". Calling
      // equals on the literal also rejects a tag that is not a String. A wrong tag throws instead
      // of returning null, so a known layout never yields null from this switch.
      switch (localizedLayoutId) {
        case  1: {
          if ("layout/fragment_invoice_pdf_0".equals(tag)) {
            return new InvoicePdfBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_pdf is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_invoice_summery_0".equals(tag)) {
            return new InvoiceSummeryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice_summery is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_invoices_0".equals(tag)) {
            return new FragmentInvoicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoices is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_payment_plan_choice_0".equals(tag)) {
            return new FragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_plan_choice is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/item_hardware_invoice_0".equals(tag)) {
            return new ItemHardwareInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hardware_invoice is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/item_image_view_0".equals(tag)) {
            return new ImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_view is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/item_installment_row_0".equals(tag)) {
            return new ItemInstallmentRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_installment_row is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_invoice_notification_0".equals(tag)) {
            return new ItemInvoiceNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_notification is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_payment_deferral_0".equals(tag)) {
            return new ItemOpenPaymentDeferralBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_deferral is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/layout_expandable_item_0".equals(tag)) {
            return new ItemInvoiceExpandableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_expandable_item is invalid. Received: " + tag);
        }
        // Example: id unnamed.R.layout.item_grand_total gives index 29, and tag
        // "layout/item_grand_total_0" passes equals, so a GrandTotalBinding wraps the view. The
        // tag "layout/item_grand_total_1" would instead throw IllegalArgumentException naming
        // item_grand_total.
        case  29: {
          if ("layout/item_grand_total_0".equals(tag)) {
            return new unnamed.GrandTotalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grand_total is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/template_invoice_messages_0".equals(tag)) {
            return new unnamed.InvoiceMessagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for template_invoice_messages is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/payment_postpone_confirmation_0".equals(tag)) {
            return new unnamed.PaymentPostponeConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_postpone_confirmation is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_payment_terms_0".equals(tag)) {
            return new unnamed.PaymentTermsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_terms is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/item_expand_invoices_lines_0".equals(tag)) {
            return new unnamed.ExpandInvoicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_expand_invoices_lines is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_payment_terms_confirmation_0".equals(tag)) {
            return new unnamed.PaymentTermsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_terms_confirmation is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_payment_plan_extra_0".equals(tag)) {
            return new unnamed.DataBindingCalendarImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_plan_extra is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_IDS. The switch covers every index
    // from 1 to 34, so a known id never falls out of it.
    return null;
  }

  /**
   * Serves a layout whose root is several views. Despite the parameter name, the key is a layout
   * resource id looked up in INTERNAL_LAYOUT_IDS, and only view[0] is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int localizedLayoutId) {
    // A null or empty array returns null before the table is read, so view[0] below is never out
    // of bounds.
    if(view == null || view.length == 0) {
      return null;
    }
    // Returns null when the id is not in the table or when the first view carries any tag. Only a
    // known id whose first view has no tag reaches the throw, and no branch builds a binding.
    if(INTERNAL_LAYOUT_IDS.get(localizedLayoutId) <= 0 || view[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  @Override
  public String convertBrIdToString(int id) {
    // No layout of this module has binding variables that are looked up by name.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same not-found value that getDataBinder gets from SparseIntArray,
    // so callers need a single check.
    if (tag == null) {
      return 0;
    }
    // Lookup uses exact string equality. So "layout/fragment_invoices_0" yields
    // InvoiceLayouts.fragment_invoices, while another suffix such as "_1", or different letter
    // case, yields null and then 0.
    Integer localizedLayoutId = LayoutTagLookup.tagToLayoutId.get(tag);
    // The null check comes before unboxing. Returning the Integer directly would throw
    // NullPointerException for an unknown tag.
    return localizedLayoutId == null ? 0 : localizedLayoutId;
  }

  // Maps view tags to their layout resource ids.
  public static class LayoutTagLookup {

    /**
     * Keys are the exact tag strings compared in getDataBinder. Every value must also be a key of
     * INTERNAL_LAYOUT_IDS, or the id found here resolves to null in b.
     */
    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      // Seventeen entries go into a map created with capacity 28. HashMap rounds that up to a
      // 32-slot table whose resize threshold, at the default 0.75 load factor, is 24, so filling
      // it causes no rehash. Each key is also the literal compared in the matching case of
      // getDataBinder.
      tagToLayoutId = new HashMap<>(28);
      tagToLayoutId.put("layout/fragment_invoice_pdf_0", InvoiceLayouts.fragment_invoice_pdf);
      tagToLayoutId.put("layout/fragment_invoice_summery_0", InvoiceLayouts.fragment_invoice_summery);
      tagToLayoutId.put("layout/fragment_invoices_0", InvoiceLayouts.fragment_invoices);
      tagToLayoutId.put("layout/fragment_payment_plan_choice_0", InvoiceLayouts.fragment_payment_plan_choice);
      tagToLayoutId.put("layout/item_hardware_invoice_0", InvoiceLayouts.item_hardware_invoice);
      tagToLayoutId.put("layout/item_image_view_0", InvoiceLayouts.item_image_view);
      tagToLayoutId.put("layout/item_installment_row_0", InvoiceLayouts.item_installment_row);
      tagToLayoutId.put("layout/item_invoice_notification_0", InvoiceLayouts.item_invoice_notification);
      tagToLayoutId.put("layout/item_payment_deferral_0", InvoiceLayouts.item_payment_deferral);
      tagToLayoutId.put("layout/layout_expandable_item_0", InvoiceLayouts.layout_expandable_item);
      // These seven entries use the same unnamed.R.layout ids that INTERNAL_LAYOUT_IDS keys to
      // indexes 29 to 35. Every value in this map is a key of that table, so a tag found here
      // always resolves to an index above 0.
      tagToLayoutId.put("layout/item_grand_total_0", unnamed.R.layout.item_grand_total);
      tagToLayoutId.put("layout/template_invoice_messages_0", unnamed.R.layout.template_invoice_messages);
      tagToLayoutId.put("layout/payment_postpone_confirmation_0", unnamed.R.layout.payment_postpone_confirmation);
      tagToLayoutId.put("layout/fragment_payment_terms_0", unnamed.R.layout.fragment_payment_terms);
      tagToLayoutId.put("layout/item_expand_invoices_lines_0", unnamed.R.layout.item_expand_invoices_lines);
      tagToLayoutId.put("layout/fragment_payment_terms_confirmation_0", unnamed.R.layout.fragment_payment_terms_confirmation);
      tagToLayoutId.put("layout/fragment_payment_plan_extra_0", unnamed.R.layout.fragment_payment_plan_extra);
    }
  }
}
