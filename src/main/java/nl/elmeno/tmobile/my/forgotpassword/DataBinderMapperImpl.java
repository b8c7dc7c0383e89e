/*
 * Resolves ten layouts of the forgot password flow to binding objects from a layout id and a
 * tagged root view, and maps each tag string back to its layout id. layoutIndexById gives each id
 * a local index from 1 to 10. The switch in getDataBinder turns that index into one accepted tag
 * and one binding class. LayoutTags.tagToLayoutId holds the same tag and id pairs the other way
 * round. collectDependencies adds three further mappers, among them mtm.lib.ui and nl.elmeno.base.
 * The tables are static and filled once when the class loads.
 */
package nl.elmeno.tmobile.my.forgotpassword;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * Capacity 10 equals the ten put calls below. Adding a layout needs a new index here, a new
   * switch case and a new LayoutTags entry.
   */
  public static final android.util.SparseIntArray layoutIndexById = new android.util.SparseIntArray(10);

  static {
    // Index 0 is never used. SparseIntArray.get returns 0 for a missing id, which getDataBinder
    // reads as not handled here and answers with null.
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.activityForgotPassword, 1);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentConfirmationCode, 2);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentEmail, 3);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentEmailSent, 4);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentEmailVerificationError, 5);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentMsisdn, 6);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentPassword, 7);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentSuccess, 8);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.fragmentTypeChoice, 9);
    layoutIndexById.put(unnamed.ForgotPasswordLayoutIds.viewPasswordStrength, 10);
  }

  @Override
  public java.util.List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added, and a new list with new instances is built on
    // every call.
    java.util.ArrayList<androidx.databinding.DataBinderMapper> result = new java.util.ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // For example, the fragmentPassword id gives 7, and case 7 accepts only
    // "layout/fragment_password_0".
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A known id on an untagged view throws, whereas an unknown id simply returns null.
        throw new java.lang.RuntimeException("view must have a tag");
      } else {
        switch(localizedLayoutId) {
          case  1: {
            if ("layout/activity_forgot_password_0".equals(tag)) {
              return new unnamed.ActivityForgotPasswordBinding(bindingComponent, view);
            }
            // A tag other than the expected string, such as the tag of a different layout, throws
            // with the layout name and the received tag.
            throw new java.lang.IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
          }
          case  2: {
            if ("layout/fragment_confirmation_code_0".equals(tag)) {
              return new unnamed.FragmentConfirmationCodeBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_confirmation_code is invalid. Received: " + tag);
          }
          case  3: {
            if ("layout/fragment_email_0".equals(tag)) {
              // Cases 3 and 7 build classes whose names differ from their layout names. The case
              // is chosen by index and confirmed by the tag check alone.
              return new unnamed.ForgotPasswordEmailBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_email is invalid. Received: " + tag);
          }
          case  4: {
            if ("layout/fragment_email_sent_0".equals(tag)) {
              return new unnamed.FragmentEmailSentBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_email_sent is invalid. Received: " + tag);
          }
          case  5: {
            if ("layout/fragment_email_verification_error_0".equals(tag)) {
              return new unnamed.FragmentEmailVerificationErrorBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_email_verification_error is invalid. Received: " + tag);
          }
          case  6: {
            if ("layout/fragment_msisdn_0".equals(tag)) {
              return new unnamed.FragmentMsisdnBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_msisdn is invalid. Received: " + tag);
          }
          case  7: {
            if ("layout/fragment_password_0".equals(tag)) {
              return new unnamed.PasswordScreenBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
          }
          case  8: {
            if ("layout/fragment_success_0".equals(tag)) {
              return new unnamed.FragmentSuccessBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_success is invalid. Received: " + tag);
          }
          case  9: {
            if ("layout/fragment_type_choice_0".equals(tag)) {
              return new unnamed.FragmentTypeChoiceBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for fragment_type_choice is invalid. Received: " + tag);
          }
          case  10: {
            if ("layout/view_password_strength_0".equals(tag)) {
              return new unnamed.ViewPasswordStrengthBinding(bindingComponent, view);
            }
            throw new java.lang.IllegalArgumentException("The tag for view_password_strength is invalid. Received: " + tag);
          }
        }
      }
    }
    // Only ids absent from layoutIndexById get here, because each of the ten cases either returns
    // a binding or throws.
    return null;
  }

  @Override
  public androidx.databinding.ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known id only the first view's tag is checked, and the result is null either way.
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
    // A null tag or one not listed in LayoutTags gives 0. For example "layout/fragment_success_0"
    // gives the fragmentSuccess id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutTags {
    public static final java.util.HashMap<String, Integer> tagToLayoutId = new java.util.HashMap<String, Integer>(10);

    static {
      // Each key here equals the string that the matching switch case tests, and each value is the
      // id registered for that case's index. So the id getLayoutId returns for a tag leads
      // getDataBinder to the case that accepts that same tag.
      tagToLayoutId.put("layout/activity_forgot_password_0", unnamed.ForgotPasswordLayoutIds.activityForgotPassword);
      tagToLayoutId.put("layout/fragment_confirmation_code_0", unnamed.ForgotPasswordLayoutIds.fragmentConfirmationCode);
      tagToLayoutId.put("layout/fragment_email_0", unnamed.ForgotPasswordLayoutIds.fragmentEmail);
      tagToLayoutId.put("layout/fragment_email_sent_0", unnamed.ForgotPasswordLayoutIds.fragmentEmailSent);
      tagToLayoutId.put("layout/fragment_email_verification_error_0", unnamed.ForgotPasswordLayoutIds.fragmentEmailVerificationError);
      tagToLayoutId.put("layout/fragment_msisdn_0", unnamed.ForgotPasswordLayoutIds.fragmentMsisdn);
      tagToLayoutId.put("layout/fragment_password_0", unnamed.ForgotPasswordLayoutIds.fragmentPassword);
      tagToLayoutId.put("layout/fragment_success_0", unnamed.ForgotPasswordLayoutIds.fragmentSuccess);
      tagToLayoutId.put("layout/fragment_type_choice_0", unnamed.ForgotPasswordLayoutIds.fragmentTypeChoice);
      tagToLayoutId.put("layout/view_password_strength_0", unnamed.ForgotPasswordLayoutIds.viewPasswordStrength);
    }
  }
}
