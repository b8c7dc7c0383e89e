/*
 * Binds the three verification-code layouts to their binding classes. getLayoutId reads a root
 * view's tag string from InnerLayoutIdLookup.sKeys and returns the layout id. getDataBinder maps
 * that id to a case number through layoutIds, then builds the binding only if the view's tag
 * equals the expected string. Ids that neither table holds give 0 or null, so the library moves on
 * to the mappers from collectDependencies. The static tables are written once at class load and
 * only read afterwards.
 */
package mtm.feature.sms_verification;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityVerificationCodeBinding;
import unnamed.FragmentVerificationCodeBinding;
import unnamed.FragmentVerificationIntroBinding;
import unnamed.VerificationIds;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indices used when creating bindings
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    // Numbering starts at 1 since layoutIds.get yields 0 for ids it does not hold, and getDataBinder uses 0 to
    // mean the layout belongs elsewhere.
    layoutIds.put(VerificationIds.activityVerificationCode, 1);
    layoutIds.put(VerificationIds.fragmentVerificationCode, 2);
    layoutIds.put(VerificationIds.fragmentVerificationIntro, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list is rebuilt on every call and names the mappers of modules this one depends on,
    // which handle the layout ids this class returns null for.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For example, VerificationIds.fragmentVerificationIntro gives 3 and selects case 3, while any
    // id not put into layoutIds gives 0 and ends at return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose view has no tag is treated as an error and not as someone else's
        // layout, which would otherwise be the meaning of null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag has to match exactly; a wrong tag throws IllegalArgumentException naming the
          // layout and the tag received.
          if ("layout/activity_verification_code_0".equals(tag)) {
            return new ActivityVerificationCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verification_code is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_verification_code_0".equals(tag)) {
            return new FragmentVerificationCodeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verification_code is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_verification_intro_0".equals(tag)) {
            return new FragmentVerificationIntroBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verification_intro is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload never builds a binding: it returns null for a null or empty array, for unknown
    // ids, and after the tag check for known ones.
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
    // An unlisted tag yields 0 here, the same value a null tag gets above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      // Each key repeats a literal that getDataBinder compares against, so both places must change together.
      sKeys.put("layout/activity_verification_code_0", VerificationIds.activityVerificationCode);
      sKeys.put("layout/fragment_verification_code_0", VerificationIds.fragmentVerificationCode);
      sKeys.put("layout/fragment_verification_intro_0", VerificationIds.fragmentVerificationIntro);
    }
  }
}
