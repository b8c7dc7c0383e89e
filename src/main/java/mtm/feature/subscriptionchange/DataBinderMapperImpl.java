/*
 * Maps ten layout resource ids of this package to their binding classes for the androidx data
 * binding library. The static layoutIds table turns a resource id into a small local key.
 * getDataBinder switches on that key and checks the root view's tag before building the binding.
 * getLayoutId runs the reverse path, from tag string to resource id, through
 * SubscriptionChangeTagMap. collectDependencies lists four further mappers to be consulted
 * alongside this one.
 */
package mtm.feature.subscriptionchange;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CheckItemBinding;
import unnamed.ItemExtrasProductTypeBinding;
import unnamed.ExtrasProductDetailsBinding;
import unnamed.OptionBinding;
import unnamed.ItemExtrasProductDetailsBinding;
import unnamed.FragmentChangeSubscriptionBinding;
import unnamed.ChangeSubscriptionConfirmationBinding;
import unnamed.SubscriptionChangeLayouts;
import androidx.databinding.DataBinderMapper;
import unnamed.ItemProductGroupHeaderBinding;
import androidx.databinding.DataBindingComponent;
import unnamed.ProductDetailBinding;
import unnamed.R;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps resource id to local key. Keys are positive and distinct (2 to 18 with gaps) because
   * SparseIntArray.get returns 0 for an absent id, and getDataBinder treats 0 as a layout this
   * mapper does not handle. Each key here needs a matching case in the switch.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    layoutIds.put(SubscriptionChangeLayouts.fragment_change_subscription, 2);
    layoutIds.put(R.layout.change_subscription_confirmation, 3);
    layoutIds.put(R.layout.extras_product_details, 4);
    layoutIds.put(SubscriptionChangeLayouts.item_extras_product_info, 5);
    layoutIds.put(SubscriptionChangeLayouts.item_product_group_header, 6);
    layoutIds.put(SubscriptionChangeLayouts.item_product_info, 7);
    layoutIds.put(SubscriptionChangeLayouts.item_subscription_confirm, 11);
    layoutIds.put(SubscriptionChangeLayouts.item_usp_list, 14);
    layoutIds.put(SubscriptionChangeLayouts.layout_extra_product_type, 16);
    layoutIds.put(unnamed.R.layout.item_unique_selling_point, 18);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 equals the number of mappers added, and each call builds a fresh list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.recycler.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: an id missing from the table gives 0, skips the whole block and returns null, while
    // the fragment_change_subscription id gives 2 and reaches case 2.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding variant, so this
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  2: {
          // Only this exact tag string is accepted. A root tagged "layout/item_product_info_0" but
          // passed with this layout's id falls through to the throw below.
          if("layout/fragment_change_subscription_0".equals(tag)) {
            return new FragmentChangeSubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_subscription is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/change_subscription_confirmation_0".equals(tag)) {
            return new ChangeSubscriptionConfirmationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for change_subscription_confirmation is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/extras_product_details_0".equals(tag)) {
            return new ExtrasProductDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for extras_product_details is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/item_extras_product_info_0".equals(tag)) {
            // The binding class is chosen by the switch key, not by name: here, and in cases 7, 11
            // and 14, the class name differs from the layout name.
            return new ItemExtrasProductDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extras_product_info is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/item_product_group_header_0".equals(tag)) {
            return new ItemProductGroupHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_group_header is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/item_product_info_0".equals(tag)) {
            return new ProductDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_info is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/item_subscription_confirm_0".equals(tag)) {
            return new CheckItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_subscription_confirm is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/item_usp_list_0".equals(tag)) {
            return new OptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_usp_list is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/layout_extra_product_type_0".equals(tag)) {
            return new ItemExtrasProductTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_extra_product_type is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/item_unique_selling_point_0".equals(tag)) {
            return new unnamed.ItemUniqueSellingPointBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_unique_selling_point is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds has no entry for the id, since every key in the table has a case
    // that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no root to read a tag from, so it returns null before the table is
    // consulted.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known id the first root must still carry a tag. No case here builds a binding from
    // several roots, so a tagged root also ends in null.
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
    // A null tag gives 0, the same result as a tag the map does not contain.
    if (tag == null) {
      return 0;
    }
    // Keys must match the tag strings compared in getDataBinder, character for character.
    Integer tmpVal = SubscriptionChangeTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse of layoutIds, keyed by tag string, and holding the same ten layouts. Adding a layout
   * means updating layoutIds, the switch and this map together.
   */
  public static class SubscriptionChangeTagMap {

    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      tagToLayoutId = new HashMap<String, Integer>(17);
      tagToLayoutId.put("layout/fragment_change_subscription_0", SubscriptionChangeLayouts.fragment_change_subscription);
      tagToLayoutId.put("layout/change_subscription_confirmation_0", R.layout.change_subscription_confirmation);
      tagToLayoutId.put("layout/extras_product_details_0", R.layout.extras_product_details);
      tagToLayoutId.put("layout/item_extras_product_info_0", SubscriptionChangeLayouts.item_extras_product_info);
      tagToLayoutId.put("layout/item_product_group_header_0", SubscriptionChangeLayouts.item_product_group_header);
      tagToLayoutId.put("layout/item_product_info_0", SubscriptionChangeLayouts.item_product_info);
      tagToLayoutId.put("layout/item_subscription_confirm_0", SubscriptionChangeLayouts.item_subscription_confirm);
      tagToLayoutId.put("layout/item_usp_list_0", SubscriptionChangeLayouts.item_usp_list);
      tagToLayoutId.put("layout/layout_extra_product_type_0", SubscriptionChangeLayouts.layout_extra_product_type);
      tagToLayoutId.put("layout/item_unique_selling_point_0", unnamed.R.layout.item_unique_selling_point);
    }
  }
}
