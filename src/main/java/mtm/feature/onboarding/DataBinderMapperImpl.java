/*
 * Connects three onboarding layouts to their binding classes, keyed both by layout id and by the
 * tag string on the layout's root view. getLayoutId turns a tag into a layout id through
 * InnerLayoutIdLookup.sKeys. getDataBinder turns that id into an index through layoutIds, checks
 * the view's tag and builds the matching binding. A null result means "not this module's layout",
 * so the data binding library can try the mappers returned by collectDependencies. Both tables are
 * filled once in static initializers and only read afterwards.
 */
package mtm.feature.onboarding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityOnboardingBinding;
import unnamed.FragmentPreferenceBinding;
import unnamed.FragmentWarmWelcomeBinding;
import unnamed.OnboardingIds;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indices used when creating bindings
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as
    // "not a layout of this module".
    layoutIds.put(OnboardingIds.activityOnboarding, 1);
    layoutIds.put(OnboardingIds.fragmentPreference, 2);
    layoutIds.put(OnboardingIds.fragmentWarmWelcome, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list of the mappers for modules this one depends on, so layouts this
    // class answers with null can still be resolved by one of them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For example, OnboardingIds.fragmentWarmWelcome yields 3 and reaches case 3, while an id from
    // another module yields 0 and falls through to the final return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact string is accepted, so a view with any other tag throws
          // IllegalArgumentException even when the layout id matched, rather than falling back to
          // null.
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_preference_0".equals(tag)) {
            return new FragmentPreferenceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_preference is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_warm_welcome_0".equals(tag)) {
            return new FragmentWarmWelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_warm_welcome is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Every path that does not throw returns null: an empty or null array, an unknown id, or a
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
    // A tag missing from sKeys also gives 0, the same result as a null tag, so callers see one
    // value for any unrecognised tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // These keys must match the literals compared in getDataBinder, so a renamed tag has to change in both
      // places.
      sKeys.put("layout/activity_onboarding_0", OnboardingIds.activityOnboarding);
      sKeys.put("layout/fragment_preference_0", OnboardingIds.fragmentPreference);
      sKeys.put("layout/fragment_warm_welcome_0", OnboardingIds.fragmentWarmWelcome);
    }
  }
}
