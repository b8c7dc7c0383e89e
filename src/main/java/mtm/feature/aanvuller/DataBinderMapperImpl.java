package mtm.feature.aanvuller;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AanvullerIds;
import unnamed.AvailableRoamingBundleRowBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentAanvullerBinding;
import unnamed.ItemAvailableRoamingBundleBinding;
import unnamed.ItemWarningPanelBinding;
import unnamed.OutOfBundleWarningBinding;

/**
 * Maps this module's layout resources to their binding classes, checking the root view's tag
 * before binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Gives each layout a local index from 1 to 5. These indexes must match the case labels in
   * getDataBinder.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  public static class LayoutTagIds {
    /**
     * Keys must be exactly the strings compared in getDataBinder, including the "_0" suffix.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(5);
    static {
      tagToLayoutId.put("layout/available_roaming_bundle_row_0", AanvullerIds.available_roaming_bundle_row);
      tagToLayoutId.put("layout/fragment_aanvuller_0", AanvullerIds.fragment_aanvuller);
      tagToLayoutId.put("layout/item_available_roaming_bundle_0", AanvullerIds.item_available_roaming_bundle);
      tagToLayoutId.put("layout/item_warning_panel_0", AanvullerIds.item_warning_panel);
      tagToLayoutId.put("layout/out_of_bundle_warning_0", AanvullerIds.out_of_bundle_warning);
      tagToLayoutId.put("layout/roaming_bundles_0", unnamed.R.layout.roaming_bundles);
    }
  }
  static {
      layoutIds.put(AanvullerIds.available_roaming_bundle_row, 1);
      layoutIds.put(AanvullerIds.fragment_aanvuller, 2);
      layoutIds.put(AanvullerIds.item_available_roaming_bundle, 3);
      layoutIds.put(AanvullerIds.item_warning_panel, 4);
      layoutIds.put(AanvullerIds.out_of_bundle_warning, 5);
      layoutIds.put(unnamed.R.layout.roaming_bundles, 6);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Mappers of the modules this one builds on, returned alongside it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.recycler.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so layouts outside this table skip the
    // switch and give null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout in this table needs a tagged root view. A missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A known layout whose view carries any other tag is an error, not a null result.
          if ("layout/available_roaming_bundle_row_0".equals(tag)) {
            return new AvailableRoamingBundleRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for available_roaming_bundle_row is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_aanvuller_0".equals(tag)) {
            return new FragmentAanvullerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aanvuller is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/item_available_roaming_bundle_0".equals(tag)) {
            return new ItemAvailableRoamingBundleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_available_roaming_bundle is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_warning_panel_0".equals(tag)) {
            return new ItemWarningPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_warning_panel is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/out_of_bundle_warning_0".equals(tag)) {
            return new OutOfBundleWarningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for out_of_bundle_warning is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/roaming_bundles_0".equals(tag)) {
            return new unnamed.FragmentRoamingBundlesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for roaming_bundles is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Null or empty input gives null. For a known layout only a missing tag on the first view
    // throws; otherwise this always returns null.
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
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
