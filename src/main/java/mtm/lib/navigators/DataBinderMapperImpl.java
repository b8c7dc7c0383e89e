/*
 * Aggregates twelve data-binding mappers, the base adapters mapper plus eleven from other
 * packages, and handles no layout itself. Each lookup method here checks its empty tables and
 * falls through to null or 0. Any real binding therefore comes from the mappers returned by
 * collectDependencies. One of them, the subscriptionchange mapper, lists four dependencies of its
 * own in turn.
 */
package mtm.lib.navigators;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * Lists no layouts of its own and only groups other modules' mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Empty, so get always returns 0. As a result getDataBinder never builds a binding and getLayoutId resolves no
   * tag.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 12 equals the number of mappers added. A new instance of each is created on every
    // call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.feature.aanvuller.DataBinderMapperImpl());
    result.add(new mtm.feature.abroad.DataBinderMapperImpl());
    result.add(new mtm.feature.bundle_details.DataBinderMapperImpl());
    result.add(new mtm.feature.dashboard.DataBinderMapperImpl());
    result.add(new mtm.feature.invoices.DataBinderMapperImpl());
    result.add(new mtm.feature.more.DataBinderMapperImpl());
    result.add(new mtm.feature.subscription.DataBinderMapperImpl());
    result.add(new mtm.feature.subscriptionchange.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    result.add(new nl.elmeno.tmobile.my.chatbot.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // The key from layoutIds is never positive, so no tag is read and null is returned.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty views return null before the table is consulted. Any other array falls through
    // to null as well.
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
    // Null is handled first, so both a null tag and an unmatched tag give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = NavigatorsTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class NavigatorsTagMap {

    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      // Capacity 0 with no entries added, so every lookup misses.
      tagToLayoutId = new HashMap<String, Integer>(0);
    }
  }
}
