package mtm.feature.invoices;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import unnamed.InvoicePdfBinding;
import unnamed.InvoiceSummeryBinding;
import unnamed.FragmentInvoicesBinding;
import unnamed.FragmentBinding;
import unnamed.FragmentPaymentPostponeConfirmationBindingImpl;
import unnamed.FragmentPaymentTermBindingImpl;
import unnamed.FragmentPaymentTermConfirmationBindingImpl;
import unnamed.FragmentPostponePaymentBindingImpl;
import unnamed.InvoiceLayouts;
import unnamed.InvoicePaymentBlueButtonBindingImpl;
import unnamed.ItemBottomSheetInvoiceNotificationBindingImpl;
import unnamed.ItemHardwareInvoiceBindingImpl;
import unnamed.ImageBinding;
import unnamed.ItemInstallmentRowBindingImpl;
import unnamed.ItemInvoiceBasicBindingImpl;
import unnamed.ItemInvoiceBindingImpl;
import unnamed.ItemInvoiceComponentBindingImpl;
import unnamed.ItemInvoiceGraphBindingImpl;
import unnamed.ItemInvoiceNotificationBindingImpl;
import unnamed.ItemInvoicePaymentAmountBindingImpl;
import unnamed.ItemInvoicePaymentSettingsBindingImpl;
import unnamed.ItemInvoiceWithNotificationsBindingImpl;
import unnamed.ItemOpenInvoicePaymentWarningBindingImpl;
import unnamed.ItemOutOfBundleCostWarningBindingImpl;
import unnamed.ItemPartnerInvoiceBindingImpl;
import unnamed.ItemOpenPaymentDeferralBinding;
import unnamed.ItemPaymentNotComingBindingImpl;
import unnamed.ItemPaymentSchemeBindingImpl;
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
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_invoice_pdf, 1);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_invoice_summery, 2);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_invoices, 3);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_payment_plan_choice, 4);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_payment_postpone_confirmation, 5);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_payment_term, 6);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_payment_term_confirmation, 7);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.fragment_postpone_payment, 8);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.invoice_payment_blue_button, 9);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_bottom_sheet_invoice_notification, 10);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_hardware_invoice, 11);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_image_view, 12);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_installment_row, 13);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice, 14);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_basic, 15);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_component, 16);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_graph, 17);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_notification, 18);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_payment_amount, 19);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_payment_settings, 20);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_invoice_with_notifications, 21);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_open_invoice_payment_warning, 22);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_out_of_bundle_cost_warning, 23);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_payment_deferral, 24);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_payment_not_coming, 25);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_payment_scheme, 26);
    // The tag for this layout (case 27 and LayoutTagLookup) does not follow the constant's name,
    // so match the three places by index, not by name.
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.item_partner_invoice, 27);
    INTERNAL_LAYOUT_IDS.put(InvoiceLayouts.layout_expandable_item, 28);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.item_grand_total, 29);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.template_invoice_messages, 30);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.payment_postpone_confirmation, 31);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.fragment_payment_terms, 32);
    INTERNAL_LAYOUT_IDS.put(unnamed.R.layout.item_expand_invoices_lines, 33);
  }

  @Override
  public java.util.List<DataBinderMapper> collectDependencies() {
    final java.util.ArrayList<DataBinderMapper> localDataBinderMapperImpl = new java.util.ArrayList<>(4);
    localDataBinderMapperImpl.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    localDataBinderMapperImpl.add(new mtm.lib.recycler.DataBinderMapperImpl());
    localDataBinderMapperImpl.add(new mtm.lib.ui.DataBinderMapperImpl());
    localDataBinderMapperImpl.add(new nl.elmeno.base.DataBinderMapperImpl());
    return localDataBinderMapperImpl;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
    // A missing key yields 0, so a layout id outside this module skips the tag check and reaches
    // return null.
    final int localizedLayoutId2 = INTERNAL_LAYOUT_IDS.get(localizedLayoutId);
    if (localizedLayoutId2 > 0) {
      // The tag is read only after the layout is known to belong here. A null tag is a hard error,
      // not a null return.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId2) {
        case  1: {
          // The tag must equal the literal exactly. A tag that is not a String fails the equals
          // and reaches the throw, with its toString in the message.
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
        case  5: {
          if ("layout/fragment_payment_postpone_confirmation_0".equals(tag)) {
            return new FragmentPaymentPostponeConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_postpone_confirmation is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_payment_term_0".equals(tag)) {
            return new FragmentPaymentTermBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_term is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_payment_term_confirmation_0".equals(tag)) {
            return new FragmentPaymentTermConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_term_confirmation is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_postpone_payment_0".equals(tag)) {
            return new FragmentPostponePaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_postpone_payment is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/invoice_payment_blue_button_0".equals(tag)) {
            return new InvoicePaymentBlueButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invoice_payment_blue_button is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_bottom_sheet_invoice_notification_0".equals(tag)) {
            return new ItemBottomSheetInvoiceNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_sheet_invoice_notification is invalid. Received: " + tag);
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
        case  14: {
          if ("layout/item_invoice_0".equals(tag)) {
            return new ItemInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_invoice_basic_0".equals(tag)) {
            return new ItemInvoiceBasicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_basic is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_invoice_component_0".equals(tag)) {
            return new ItemInvoiceComponentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_component is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_invoice_graph_0".equals(tag)) {
            return new ItemInvoiceGraphBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_graph is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_invoice_notification_0".equals(tag)) {
            return new ItemInvoiceNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_notification is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_invoice_payment_amount_0".equals(tag)) {
            return new ItemInvoicePaymentAmountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_payment_amount is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_invoice_payment_settings_0".equals(tag)) {
            return new ItemInvoicePaymentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_payment_settings is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/item_invoice_with_notifications_0".equals(tag)) {
            return new ItemInvoiceWithNotificationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invoice_with_notifications is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/item_open_invoice_payment_warning_0".equals(tag)) {
            return new ItemOpenInvoicePaymentWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_open_invoice_payment_warning is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/item_out_of_bundle_cost_warning_0".equals(tag)) {
            return new ItemOutOfBundleCostWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_out_of_bundle_cost_warning is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/item_payment_deferral_0".equals(tag)) {
            return new ItemOpenPaymentDeferralBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_deferral is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/item_payment_not_coming_0".equals(tag)) {
            return new ItemPaymentNotComingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_not_coming is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/item_payment_scheme_0".equals(tag)) {
            return new ItemPaymentSchemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_scheme is invalid. Received: " + tag);
        }
        // This tag does not follow the layout constant's name. It must stay identical to the key
        // for the same layout in LayoutTagLookup, or getLayoutId and getDataBinder disagree about this layout.
        case  27: {
          if ("layout/item_tele2_invoice_0".equals(tag)) {
            return new ItemPartnerInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tele2_invoice is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/layout_expandable_item_0".equals(tag)) {
            return new ItemInvoiceExpandableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_expandable_item is invalid. Received: " + tag);
        }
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
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_IDS. The switch covers every index
    // from 1 to 33, so a known id never falls out of it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int localizedLayoutId) {
    // A null or empty array returns null before the table is consulted, which keeps view[0] below
    // in range.
    if(view == null || view.length == 0) {
      return null;
    }
    // Returns null for an unknown layout and for a tagged first root. It throws only for a known
    // layout whose first root has no tag. Only view[0] is examined, and no binding is built here.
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
    Integer localizedLayoutId = LayoutTagLookup.tagToLayoutId.get(tag);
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
      // The map is sized for its 28 entries. At the default 0.75 load factor this rounds to 32
      // buckets with a threshold of 24, so the map resizes once while being filled.
      tagToLayoutId = new HashMap<>(28);
      tagToLayoutId.put("layout/fragment_invoice_pdf_0", InvoiceLayouts.fragment_invoice_pdf);
      tagToLayoutId.put("layout/fragment_invoice_summery_0", InvoiceLayouts.fragment_invoice_summery);
      tagToLayoutId.put("layout/fragment_invoices_0", InvoiceLayouts.fragment_invoices);
      tagToLayoutId.put("layout/fragment_payment_plan_choice_0", InvoiceLayouts.fragment_payment_plan_choice);
      tagToLayoutId.put("layout/fragment_payment_postpone_confirmation_0", InvoiceLayouts.fragment_payment_postpone_confirmation);
      tagToLayoutId.put("layout/fragment_payment_term_0", InvoiceLayouts.fragment_payment_term);
      tagToLayoutId.put("layout/fragment_payment_term_confirmation_0", InvoiceLayouts.fragment_payment_term_confirmation);
      tagToLayoutId.put("layout/fragment_postpone_payment_0", InvoiceLayouts.fragment_postpone_payment);
      tagToLayoutId.put("layout/invoice_payment_blue_button_0", InvoiceLayouts.invoice_payment_blue_button);
      tagToLayoutId.put("layout/item_bottom_sheet_invoice_notification_0", InvoiceLayouts.item_bottom_sheet_invoice_notification);
      tagToLayoutId.put("layout/item_hardware_invoice_0", InvoiceLayouts.item_hardware_invoice);
      tagToLayoutId.put("layout/item_image_view_0", InvoiceLayouts.item_image_view);
      tagToLayoutId.put("layout/item_installment_row_0", InvoiceLayouts.item_installment_row);
      tagToLayoutId.put("layout/item_invoice_0", InvoiceLayouts.item_invoice);
      tagToLayoutId.put("layout/item_invoice_basic_0", InvoiceLayouts.item_invoice_basic);
      tagToLayoutId.put("layout/item_invoice_component_0", InvoiceLayouts.item_invoice_component);
      tagToLayoutId.put("layout/item_invoice_graph_0", InvoiceLayouts.item_invoice_graph);
      tagToLayoutId.put("layout/item_invoice_notification_0", InvoiceLayouts.item_invoice_notification);
      tagToLayoutId.put("layout/item_invoice_payment_amount_0", InvoiceLayouts.item_invoice_payment_amount);
      tagToLayoutId.put("layout/item_invoice_payment_settings_0", InvoiceLayouts.item_invoice_payment_settings);
      tagToLayoutId.put("layout/item_invoice_with_notifications_0", InvoiceLayouts.item_invoice_with_notifications);
      tagToLayoutId.put("layout/item_open_invoice_payment_warning_0", InvoiceLayouts.item_open_invoice_payment_warning);
      tagToLayoutId.put("layout/item_out_of_bundle_cost_warning_0", InvoiceLayouts.item_out_of_bundle_cost_warning);
      tagToLayoutId.put("layout/item_payment_deferral_0", InvoiceLayouts.item_payment_deferral);
      tagToLayoutId.put("layout/item_payment_not_coming_0", InvoiceLayouts.item_payment_not_coming);
      tagToLayoutId.put("layout/item_payment_scheme_0", InvoiceLayouts.item_payment_scheme);
      tagToLayoutId.put("layout/item_tele2_invoice_0", InvoiceLayouts.item_partner_invoice);
      tagToLayoutId.put("layout/layout_expandable_item_0", InvoiceLayouts.layout_expandable_item);
      tagToLayoutId.put("layout/item_grand_total_0", unnamed.R.layout.item_grand_total);
      tagToLayoutId.put("layout/template_invoice_messages_0", unnamed.R.layout.template_invoice_messages);
      tagToLayoutId.put("layout/payment_postpone_confirmation_0", unnamed.R.layout.payment_postpone_confirmation);
      tagToLayoutId.put("layout/fragment_payment_terms_0", unnamed.R.layout.fragment_payment_terms);
      tagToLayoutId.put("layout/item_expand_invoices_lines_0", unnamed.R.layout.item_expand_invoices_lines);
    }
  }
}
