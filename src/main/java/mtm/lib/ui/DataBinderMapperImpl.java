/*
 * Resolves two layouts, general_dialog and compose_host, to binding objects by checking the tag on
 * a view, and lists the base adapters mapper as its one dependency. layoutIndexById turns a layout
 * id into the local index 1 or 2, and that index selects a case in getDataBinder.
 * LayoutTags.tagToLayoutId maps the same two tags back to the same ids for getLayoutId. Adding a
 * layout means a new index, a new switch case and a new tag entry, all agreeing.
 */
package mtm.lib.ui;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  public static final android.util.SparseIntArray layoutIndexById = new android.util.SparseIntArray(1);

  static {
    // Indices start at 1 because an unknown id reads as 0. For example the compose_host id
    // resolves to 2 and so to the second case.
    layoutIndexById.put(unnamed.UiLayoutIds.generalDialog, 1);
    layoutIndexById.put(unnamed.R.layout.compose_host, 2);
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  1: {
            // Only the exact tag string passes, and any other tag on a view looked up with this id
            // throws instead of falling through to return null.
            if ("layout/general_dialog_0".equals(tag)) {
              return new unnamed.DialogBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for general_dialog is invalid. Received: " + tag);
          }
          case  2: {
            // The list rows drawn in compose (BindingViewHolderFactory with the compose_host layout).
            if ("layout/compose_host_0".equals(tag)) {
              return new unnamed.ComposeHostBindingImpl(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for compose_host is invalid. Received: " + tag);
          }
        }
      }
    }
    // Reached only for ids that are not in layoutIndexById, because both known indices either
    // return a binding or throw.
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Even for a known layout this overload only checks the first view's tag and then returns
    // null.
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
    // No layout of this module has binding variables that are looked up by name.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example "layout/compose_host_0" gives the compose_host id, and any other string gives 0.
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTags {
    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(1);

    static {
      tagToLayoutId.put("layout/general_dialog_0", unnamed.UiLayoutIds.generalDialog);
      tagToLayoutId.put("layout/compose_host_0", unnamed.R.layout.compose_host);
    }
  }
}
