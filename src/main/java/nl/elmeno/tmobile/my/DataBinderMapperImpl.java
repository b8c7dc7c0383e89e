/*
 * Acts as a mapper that owns no layouts and whose work is its dependency list. collectDependencies
 * returns the base adapters mapper, the mappers of the mtm.feature and mtm.lib packages,
 * nl.elmeno.base and the forgot password module. Lookups on this mapper itself find empty tables,
 * so getDataBinder gives null and getLayoutId gives 0.
 */
package nl.elmeno.tmobile.my;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  public static final android.util.SparseIntArray layoutIndexById = new android.util.SparseIntArray(0);

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 12 equals the number of add calls below, and each call builds new mapper instances.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.feature.aanvuller.DataBinderMapperImpl());
    result.add(new mtm.feature.authentication.DataBinderMapperImpl());
    result.add(new mtm.feature.dashboard.DataBinderMapperImpl());
    result.add(new mtm.feature.invoices.DataBinderMapperImpl());
    result.add(new mtm.feature.more.DataBinderMapperImpl());
    result.add(new mtm.feature.onboarding.DataBinderMapperImpl());
    result.add(new mtm.feature.sms_verification.DataBinderMapperImpl());
    result.add(new mtm.lib.navigators.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    // The forgot password mapper itself lists mtm.lib.ui and nl.elmeno.base, which also appear
    // above, so the same mapper classes are reachable twice.
    result.add(new nl.elmeno.tmobile.my.forgotpassword.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // With an empty table every id reads as 0, so neither overload ever reaches the tag check.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // This mapper has no binding variables of its own.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both end as 0.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTags {
    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(0);

  }
}
