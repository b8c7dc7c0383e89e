package mtm.lib.navigators;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.vi1;
import unnamed.xi1;

/**
 * Lists no layouts of its own and only groups other modules' mappers through a.
 */
public class DataBinderMapperImpl extends vi1 {

  /**
   * Empty, so get always returns 0. As a result b and c never build a binding and d resolves no
   * tag.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public List<vi1> a() {
    // Capacity 12 matches the twelve mappers added below. The order here is the order returned.
    ArrayList<vi1> result = new ArrayList<vi1>(12);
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
  public ViewDataBinding b(xi1 component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Never true while layoutIds is empty.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding c(xi1 component, View[] views, int layoutId) {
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
  public int d(String tag) {
    if (tag == null) {
      return 0;
    }
    // Always null here, so every tag gives 0.
    Integer tmpVal = NavigatorsTagMap.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class NavigatorsTagMap {

    public static final HashMap<String, Integer> tagToLayoutId;

    static {
      tagToLayoutId = new HashMap<String, Integer>(0);
    }
  }
}
