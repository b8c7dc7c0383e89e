/*
 * Connects four subscription layouts to their binding classes, using both layout ids and root-view
 * tag strings. getLayoutId maps a tag to a layout id through InnerLayoutIdLookup.sKeys.
 * getDataBinder maps the id to a case number through layoutIds, checks that the view's tag matches
 * the string that case expects, and constructs that binding. Returning 0 or null marks a layout as
 * outside this module, and the mappers from collectDependencies cover those. Both tables are set
 * up in static initializers and are only read afterwards.
 */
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
import unnamed.SubscriptionIds;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indices used when creating bindings
  public static final SparseIntArray layoutIds = new SparseIntArray(15);

  static {
    layoutIds.put(SubscriptionIds.CONTRACTOR, 1);
    layoutIds.put(SubscriptionIds.DEVICE_CREDIT, 2);
    // Unlike the other three entries, this one uses unnamed.R.layout.fragment_subscription instead
    // of a SubscriptionIds constant, and sKeys stores the same value, so getLayoutId and
    // getDataBinder agree on it.
    layoutIds.put(unnamed.R.layout.fragment_subscription, 3);
    layoutIds.put(SubscriptionIds.DETAILS, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The four mappers are created fresh on each call, and unlike the other feature mappers this
    // list includes mtm.lib.recycler's mapper, which answers the layout ids this class returns
    // null for.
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
    // An id that was never put into layoutIds reads as 0, skips the whole block and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout id with an untagged view fails here before any case is chosen.
        throw new RuntimeException("view must have a tag");
      }
      // Case numbers must equal the values stored in layoutIds. For example,
      // SubscriptionIds.DETAILS maps to 4, which selects case 4 and requires the tag
      // "layout/fragment_subscription_details_0".
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag string builds a binding; any other tag for the contractor layout
          // throws IllegalArgumentException instead of returning null.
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
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Every non-throwing path returns null: a null or empty array, an id outside layoutIds, or a
    // known id whose first view has a tag.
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
    // For example, "layout/fragment_device_credit_0" returns SubscriptionIds.DEVICE_CREDIT, while
    // any tag not in sKeys returns 0, the same value a null tag gets.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Each key repeats a literal compared in getDataBinder, so renaming a layout tag means changing both
      // places.
      sKeys.put("layout/fragment_contractor_0", SubscriptionIds.CONTRACTOR);
      sKeys.put("layout/fragment_device_credit_0", SubscriptionIds.DEVICE_CREDIT);
      sKeys.put("layout/fragment_subscription_0", unnamed.R.layout.fragment_subscription);
      sKeys.put("layout/fragment_subscription_details_0", SubscriptionIds.DETAILS);
    }
  }
}
