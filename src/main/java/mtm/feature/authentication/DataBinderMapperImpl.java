/*
 * Turns the root view of an inflated authentication screen into its generated binding object,
 * keyed by layout resource id. getDataBinder translates the id through INTERNAL_LAYOUT_ID_LOOKUP
 * into a small local index. It then checks the root view's tag against the expected
 * "layout/<name>_0" string and constructs the matching BindingImpl class. getLayoutId goes the
 * other way, from tag string to resource id, through the nested tag table. Both tables are filled
 * in static initializers and must list the same layouts, or a tag could resolve to an id that
 * getDataBinder does not handle.
 */
package mtm.feature.authentication;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityAuthenticationBindingImpl;
import unnamed.AuthenticationLayoutIds;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentCheckAccountBindingImpl;
import unnamed.FragmentCreateAccountPasswordBindingImpl;
import unnamed.FragmentCreateAccountTermsBindingImpl;
import unnamed.LayoutIds;
import unnamed.TwoFactorAuthenticationBindingImpl;
import unnamed.FragmentCreateAccountUsernameBindingImpl;
import unnamed.FragmentLoginAccountBindingImpl;
import unnamed.FragmentMigrateAccountBindingImpl;
import unnamed.TotpBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices start at 1 because SparseIntArray.get answers 0 for an absent key, so 0 can
     * mean "not a layout of this module" in getDataBinder.
     */
    private static final int LAYOUT_ACTIVITYAUTHENTICATION = 1;

    private static final int LAYOUT_FRAGMENT2FA = 2;

    private static final int LAYOUT_FRAGMENTCHECKACCOUNT = 3;

    private static final int LAYOUT_FRAGMENTCREATEACCOUNTBUSINESSCONSUMER = 4;

    private static final int LAYOUT_FRAGMENTCREATEACCOUNTPASSWORD = 5;

    private static final int LAYOUT_FRAGMENTCREATEACCOUNTTERMS = 6;

    private static final int LAYOUT_FRAGMENTCREATEACCOUNTUSERNAME = 7;

    private static final int LAYOUT_FRAGMENTLOGINACCOUNT = 8;

    private static final int LAYOUT_FRAGMENTMIGRATEACCOUNT = 9;

    private static final int LAYOUT_FRAGMENTTOTP = 10;

    // Maps a layout resource id to the local index used in the switches below.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.activity_authentication, LAYOUT_ACTIVITYAUTHENTICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.fragment_check_account, LAYOUT_FRAGMENTCHECKACCOUNT);
        // The two two-factor layouts take their ids from LayoutIds rather than
        // AuthenticationLayoutIds, and the tag table below uses the same holders, so both entries
        // must change together.
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_two_factor_authentication_paste, LAYOUT_FRAGMENT2FA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.fragment_create_account_password, LAYOUT_FRAGMENTCREATEACCOUNTPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.fragment_create_account_terms, LAYOUT_FRAGMENTCREATEACCOUNTTERMS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.fragment_create_account_username, LAYOUT_FRAGMENTCREATEACCOUNTUSERNAME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.fragment_login_account, LAYOUT_FRAGMENTLOGINACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(AuthenticationLayoutIds.fragment_migrate_account, LAYOUT_FRAGMENTMIGRATEACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_two_factor_authentication, LAYOUT_FRAGMENTTOTP);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // These are mappers for the base adapters and two other modules; a merging mapper can
        // consult them for layouts this class answers null for. Each call builds a new list with
        // new instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new mtm.lib.ui.DataBinderMapperImpl());
        result.add(new nl.elmeno.base.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown id yields 0 here, skips the whole block and ends at the final return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A view inflated from one of these data-binding layouts carries a tag on its root, so
            // a missing tag is reported as an error rather than as a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag and otherwise throws IllegalArgumentException
            // naming the layout and the tag received, so a wrong tag never falls through to null.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYAUTHENTICATION: {
                    // The "_0" suffix belongs to the tag string the layout is expected to carry. A
                    // view tagged "layout/fragment_login_account_0" but passed with the
                    // activity_authentication id reaches the throw below.
                    if("layout/activity_authentication_0".equals(tag)) {
                        return new ActivityAuthenticationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_authentication is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENT2FA: {
                    if("layout/fragment_two_factor_authentication_paste_0".equals(tag)) {
                        return new TwoFactorAuthenticationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_two_factor_authentication_paste is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHECKACCOUNT: {
                    if("layout/fragment_check_account_0".equals(tag)) {
                        return new FragmentCheckAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_check_account is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCREATEACCOUNTPASSWORD: {
                    if("layout/fragment_create_account_password_0".equals(tag)) {
                        return new FragmentCreateAccountPasswordBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_create_account_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCREATEACCOUNTTERMS: {
                    if("layout/fragment_create_account_terms_0".equals(tag)) {
                        return new FragmentCreateAccountTermsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_create_account_terms is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCREATEACCOUNTUSERNAME: {
                    if("layout/fragment_create_account_username_0".equals(tag)) {
                        return new FragmentCreateAccountUsernameBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_create_account_username is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTLOGINACCOUNT: {
                    if("layout/fragment_login_account_0".equals(tag)) {
                        return new FragmentLoginAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_account is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMIGRATEACCOUNT: {
                    if("layout/fragment_migrate_account_0".equals(tag)) {
                        return new FragmentMigrateAccountBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_migrate_account is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTOTP: {
                    if("layout/fragment_two_factor_authentication_0".equals(tag)) {
                        return new TotpBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_two_factor_authentication is invalid. Received: " + tag);
                }
            }
        }
        // This is reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since each
        // registered index has a case that either returns or throws.
        return null;
    }

    /**
     * This variant is for layouts whose root is several views. Known ids still require a tag on
     * the first view, but no case builds a binding from an array, so every path returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns here, before views[0] could be read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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

    /**
     * A null or unknown tag gives 0, which Android never assigns as a resource id, so callers can
     * treat it as "not found". For example, "layout/fragment_check_account_0" gives
     * AuthenticationLayoutIds.fragment_check_account.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal = null;
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for an absent key, and the check below keeps that null from
        // being unboxed into a NullPointerException.
        tmpVal = AuthenticationLayoutTags.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    // Maps a root view tag to its layout resource id.
    public static class AuthenticationLayoutTags {
        /**
         * The capacity of 10 is only a sizing hint; the map holds the nine tags put below and
         * grows if more are added.
         */
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(10);

        static {
            // Each key must equal the string checked in the matching getDataBinder case, so that
            // the id found for a tag leads getDataBinder to accept that same tag.
            tagToLayoutId.put("layout/activity_authentication_0", AuthenticationLayoutIds.activity_authentication);
            tagToLayoutId.put("layout/fragment_check_account_0", AuthenticationLayoutIds.fragment_check_account);
            tagToLayoutId.put("layout/fragment_two_factor_authentication_paste_0", LayoutIds.fragment_two_factor_authentication_paste);
            tagToLayoutId.put("layout/fragment_create_account_password_0", AuthenticationLayoutIds.fragment_create_account_password);
            tagToLayoutId.put("layout/fragment_create_account_terms_0", AuthenticationLayoutIds.fragment_create_account_terms);
            tagToLayoutId.put("layout/fragment_create_account_username_0", AuthenticationLayoutIds.fragment_create_account_username);
            tagToLayoutId.put("layout/fragment_login_account_0", AuthenticationLayoutIds.fragment_login_account);
            tagToLayoutId.put("layout/fragment_migrate_account_0", AuthenticationLayoutIds.fragment_migrate_account);
            tagToLayoutId.put("layout/fragment_two_factor_authentication_0", LayoutIds.fragment_two_factor_authentication);
        }
    }
}
