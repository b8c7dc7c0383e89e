/*
 * Maps this module's two data-binding item layouts to their binding classes for androidx data
 * binding. Static tables link each layout resource id to an internal index (3 or 4) and each
 * "layout/..._0" tag to its resource id. getDataBinder uses the index to pick a branch and then
 * checks that the view's tag matches before building the binding. collectDependencies lists five
 * other mappers, including the aanvuller module's, so their layouts resolve there. The View[]
 * overload validates the tag but returns null for every layout.
 */
package mtm.feature.abroad;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AbroadIds;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.ItemAbroadRateInfoBinding;
import unnamed.ItemAbroadUserInfoBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Resource id to index; SparseIntArray.get yields 0 for ids not put here, which marks a layout
   * from another module.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(4);

  public static class LayoutTagIds {
    /**
     * Reverse lookup used by getLayoutId; keys are the exact tag strings that getDataBinder
     * compares.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);
    static {
      tagToLayoutId.put("layout/item_abroad_rate_info_0", AbroadIds.item_abroad_rate_info);
      tagToLayoutId.put("layout/item_abroad_user_info_0", AbroadIds.item_abroad_user_info);
    }
  }
  static {
      // Indexes 3 and 4 must match the switch cases in getDataBinder.
      layoutIds.put(AbroadIds.item_abroad_rate_info, 3);
      layoutIds.put(AbroadIds.item_abroad_user_info, 4);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.feature.aanvuller.DataBinderMapperImpl());
    result.add(new mtm.lib.recycler.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: AbroadIds.item_abroad_user_info gives 4 and reaches the second case; any other id
    // gives 0 and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A view inflated from one of these layouts must carry its tag; a missing tag throws
        // instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  3: {
          if ("layout/item_abroad_rate_info_0".equals(tag)) {
            return new ItemAbroadRateInfoBinding(component, view);
          }
          // A matching layout id with a mismatched tag fails loudly, naming the tag that was
          // received.
          throw new IllegalArgumentException("The tag for item_abroad_rate_info is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_abroad_user_info_0".equals(tag)) {
            return new ItemAbroadUserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_abroad_user_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same tag check as the single-view overload; even with a tag, no binding is built here.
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
    // A null tag returns 0, the same value an unknown tag gets from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
