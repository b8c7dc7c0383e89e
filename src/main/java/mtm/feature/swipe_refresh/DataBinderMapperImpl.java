/*
 * Declares a mapper that handles no layouts: layoutIds and SwipeRefreshTagMap are both left empty.
 * As a result getDataBinder returns null and getLayoutId returns 0 for every input. The class's
 * only effect is the three mappers it lists through collectDependencies.
 */
package mtm.feature.swipe_refresh;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.SwipeRefreshLayouts;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Stays empty because the static block below adds nothing, so get returns 0 for every id.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 equals the number of mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Always false with the empty table, so the tag check and the empty switch are never reached.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same empty-table lookup as the single-view overload: non-empty arrays also end in null.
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
    // Any non-null tag misses the empty map and yields 0.
    Integer tmpVal = SwipeRefreshTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class SwipeRefreshTagMap {

    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      tagToLayoutId = new HashMap<String, Integer>(1);
    }
  }
}
