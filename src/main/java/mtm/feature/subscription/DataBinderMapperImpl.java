package mtm.feature.subscription;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FragmentContractorBinding;
import unnamed.FragmentDeviceCreditBinding;
import unnamed.FragmentSubscriptionBinding;
import unnamed.FragmentSubscriptionDetailsBinding;
import unnamed.ItemDeviceCreditBinding;
import unnamed.ItemHandsetAgreementSubscriptionBinding;
import unnamed.ItemSubscriptionExpandBinding;
import unnamed.ItemSubscriptionInfoBinding;
import unnamed.ItemSubscriptionProductFooterBinding;
import unnamed.ItemSubscriptionProductHeaderBinding;
import unnamed.ViewSubscriptionButtonBinding;
import unnamed.ViewProductCellBinding;
import unnamed.ViewSubscriptionHeaderBinding;
import unnamed.SubscriptionIds;
import unnamed.ViewRenewableBinding;
import unnamed.ViewRenewalEligibilityBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Supporting a new layout here takes four matching edits: a layoutIds entry, a switch case with
 * the same index, a tag check in b and a key in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indices used when creating bindings
  public static final SparseIntArray layoutIds = new SparseIntArray(15);

  static {
    // Indices run 1 to 15 in alphabetical order of layout name; 0 is left free because
    // SparseIntArray.get returns 0 for an absent key. The capacity of 15 matches the entry count.
    layoutIds.put(SubscriptionIds.fragmentContractor, 1);
    layoutIds.put(SubscriptionIds.fragmentDeviceCredit, 2);
    layoutIds.put(SubscriptionIds.fragmentSubscription, 3);
    layoutIds.put(SubscriptionIds.fragmentSubscriptionDetails, 4);
    layoutIds.put(SubscriptionIds.itemDeviceCredit, 5);
    layoutIds.put(SubscriptionIds.itemHandsetAgreementSubscription, 6);
    layoutIds.put(SubscriptionIds.itemSubscriptionExpand, 7);
    layoutIds.put(SubscriptionIds.itemSubscriptionInfo, 8);
    layoutIds.put(SubscriptionIds.itemSubscriptionProductFooter, 9);
    layoutIds.put(SubscriptionIds.itemSubscriptionProductHeader, 10);
    layoutIds.put(SubscriptionIds.viewProductCell, 11);
    layoutIds.put(SubscriptionIds.viewRenewable, 12);
    layoutIds.put(SubscriptionIds.viewRenewalEligibility, 13);
    layoutIds.put(SubscriptionIds.viewSubscriptionButton, 14);
    layoutIds.put(SubscriptionIds.viewSubscriptionHeader, 15);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This module adds the mtm.lib.recycler mapper, so the capacity is 4 rather than 3.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.recycler.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // An id this module does not hold yields 0 and ends in null without reading the view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Case numbers must equal the values stored in layoutIds. For example,
      // SubscriptionIds.viewRenewable maps to 12, which selects case 12 and requires the tag
      // "layout/view_renewable_0".
      switch(localizedLayoutId) {
        case  1: {
          // A view whose tag is not exactly this string throws instead of returning null, so a
          // mismatched tag fails at bind time.
          if ("layout/fragment_contractor_0".equals(tag)) {
            return new FragmentContractorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contractor is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_device_credit_0".equals(tag)) {
            return new FragmentDeviceCreditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_credit is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_subscription_details_0".equals(tag)) {
            return new FragmentSubscriptionDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_details is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_device_credit_0".equals(tag)) {
            return new ItemDeviceCreditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_credit is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_handset_agreement_subscription_0".equals(tag)) {
            return new ItemHandsetAgreementSubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_handset_agreement_subscription is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_subscription_expand_0".equals(tag)) {
            return new ItemSubscriptionExpandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_expand is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_subscription_info_0".equals(tag)) {
            return new ItemSubscriptionInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_info is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_subscription_product_footer_0".equals(tag)) {
            return new ItemSubscriptionProductFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_product_footer is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/item_subscription_product_header_0".equals(tag)) {
            return new ItemSubscriptionProductHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_product_header is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/view_product_cell_0".equals(tag)) {
            return new ViewProductCellBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_product_cell is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/view_renewable_0".equals(tag)) {
            return new ViewRenewableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_renewable is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/view_renewal_eligibility_0".equals(tag)) {
            return new ViewRenewalEligibilityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_renewal_eligibility is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/view_subscription_button_0".equals(tag)) {
            return new ViewSubscriptionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_subscription_button is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/view_subscription_header_0".equals(tag)) {
            return new ViewSubscriptionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_subscription_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns null before views[0] is read. For a known layout only the first
    // view's tag is checked, and every path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // No layout of this module has binding variables that are looked up by name.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Null and unknown tags both give 0, the same absence value that layoutIds uses; the null
    // check on tmpVal avoids unboxing a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 15 matches the number of tags put below.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each key repeats a literal compared in getDataBinder, so renaming a layout tag means changing both
      // places.
      sKeys.put("layout/fragment_contractor_0", SubscriptionIds.fragmentContractor);
      sKeys.put("layout/fragment_device_credit_0", SubscriptionIds.fragmentDeviceCredit);
      sKeys.put("layout/fragment_subscription_0", SubscriptionIds.fragmentSubscription);
      sKeys.put("layout/fragment_subscription_details_0", SubscriptionIds.fragmentSubscriptionDetails);
      sKeys.put("layout/item_device_credit_0", SubscriptionIds.itemDeviceCredit);
      sKeys.put("layout/item_handset_agreement_subscription_0", SubscriptionIds.itemHandsetAgreementSubscription);
      sKeys.put("layout/item_subscription_expand_0", SubscriptionIds.itemSubscriptionExpand);
      sKeys.put("layout/item_subscription_info_0", SubscriptionIds.itemSubscriptionInfo);
      sKeys.put("layout/item_subscription_product_footer_0", SubscriptionIds.itemSubscriptionProductFooter);
      sKeys.put("layout/item_subscription_product_header_0", SubscriptionIds.itemSubscriptionProductHeader);
      sKeys.put("layout/view_product_cell_0", SubscriptionIds.viewProductCell);
      sKeys.put("layout/view_renewable_0", SubscriptionIds.viewRenewable);
      sKeys.put("layout/view_renewal_eligibility_0", SubscriptionIds.viewRenewalEligibility);
      sKeys.put("layout/view_subscription_button_0", SubscriptionIds.viewSubscriptionButton);
      sKeys.put("layout/view_subscription_header_0", SubscriptionIds.viewSubscriptionHeader);
    }
  }
}
