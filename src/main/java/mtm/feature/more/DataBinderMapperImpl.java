package mtm.feature.more;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentAccountSettingsBinding;
import unnamed.FragmentFirstNameBindingImpl;
import unnamed.FragmentSubscriptionSettingsBinding;
import unnamed.UnlinkSubscriptionBinding;
import unnamed.MoreItemBinding;
import unnamed.MoreAvatarItemBinding;
import unnamed.LayoutIds;

/**
 * Maps this module's layout resource ids and view tags to their binding classes, and lists the
 * other mappers whose layouts it does not know. Adding a layout means adding a constant, a lookup
 * entry, a switch case, an sKeys entry and an import, all kept in step.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal constants run from 1 to 33 with no gaps. They must stay unique and nonzero, because 0
   * is what the lookup returns for an unknown layout id.
   */
  private static final int LAYOUT_FRAGMENTACCOUNTSETTINGS = 1;

  private static final int LAYOUT_FRAGMENTALIASDETAIL = 2;

  private static final int LAYOUT_FRAGMENTFIRSTNAME = 3;

  private static final int LAYOUT_FRAGMENTMAINACCOUNTLIST = 4;

  private static final int LAYOUT_FRAGMENTOUTAGES = 5;

  private static final int LAYOUT_FRAGMENTOVERFLOW = 6;

  private static final int LAYOUT_FRAGMENTPAYMENTSETTINGS = 7;

  private static final int LAYOUT_FRAGMENTPERSONALINFORMATION = 8;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONSETTINGS = 9;

  private static final int LAYOUT_FRAGMENTUNLINKSUBSCRIPTION = 10;

  private static final int LAYOUT_FRAGMENTVOICEMAILSETTINGS = 11;

  private static final int LAYOUT_ITEMADDSUBSCRIPTION = 12;

  private static final int LAYOUT_ITEMCUSTOMERBENEFIT = 13;

  private static final int LAYOUT_ITEMCUSTOMERBENEFITS = 14;

  private static final int LAYOUT_ITEMDATABUNDLE = 15;

  private static final int LAYOUT_ITEMDAYSLEFT = 16;

  private static final int LAYOUT_ITEMEDITTEXTLAYOUT = 17;

  private static final int LAYOUT_ITEMINFOITEM = 18;

  private static final int LAYOUT_ITEMMOREITEM = 19;

  private static final int LAYOUT_ITEMNOFAVORITE = 20;

  private static final int LAYOUT_ITEMOUTAGESROW = 21;

  private static final int LAYOUT_ITEMOVERFLOW = 22;

  private static final int LAYOUT_ITEMOVERFLOWAVATAR = 23;

  private static final int LAYOUT_ITEMOVERFLOWTITLE = 24;

  private static final int LAYOUT_ITEMSKELETIONVIEW = 25;

  private static final int LAYOUT_ITEMSUBSCRIPTIONSETTINGSHEADER = 26;

  private static final int LAYOUT_SETTINGSDESCRIPTIONITEM = 27;

  private static final int LAYOUT_BRANDMOREITEM = 28;

  private static final int LAYOUT_BRANDMORETITLE = 29;

  private static final int LAYOUT_BRANDSEGMENTTITLE = 30;

  private static final int LAYOUT_BRANDTOUCHID = 31;

  private static final int LAYOUT_VIEWFIRSTNAME = 32;

  private static final int LAYOUT_VOICEMAILSUBTITLE = 33;

  private static final int LAYOUT_ACCOUNTLIST = 34;

  private static final int LAYOUT_FRAGMENTMORE = 35;

  private static final int LAYOUT_FRAGMENTOVERVIEW = 36;

  private static final int LAYOUT_FRAGMENTPERSONALINFO = 37;

  private static final int LAYOUT_OUTAGES = 38;

  private static final int LAYOUT_ROWOUTAGEICON = 39;

  private static final int LAYOUT_SECURITYSETTINGSLAYOUT = 40;

  private static final int LAYOUT_FRAGMENTDETAILEDAPPSETTING = 41;

  private static final int LAYOUT_ITEMRADIOMSISDN = 42;

  private static final int LAYOUT_ITEMSWITCH = 43;

  private static final int LAYOUT_PAYMENTSETTINGSREQUESTTYPE = 44;

  private static final int LAYOUT_COMPOSEHOST = 45;

  /**
   * The capacity of 33 matches the number of entries put below. If two LayoutIds fields shared a
   * value, the later put would silently replace the earlier mapping.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(33);

  static {
    // Each key is a resource id from LayoutIds and each value is the local constant used by the
    // switch. For example, fragment_outages maps to 5.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_account_settings, LAYOUT_FRAGMENTACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_first_name, LAYOUT_FRAGMENTFIRSTNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_subscription_settings, LAYOUT_FRAGMENTSUBSCRIPTIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_unlink_subscription, LAYOUT_FRAGMENTUNLINKSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_more_item, LAYOUT_ITEMMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_overflow_avatar, LAYOUT_ITEMOVERFLOWAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.account_list, LAYOUT_ACCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_overview, LAYOUT_FRAGMENTOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_personal_info, LAYOUT_FRAGMENTPERSONALINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.outages, LAYOUT_OUTAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.row_outage_icon, LAYOUT_ROWOUTAGEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.security_settings_layout, LAYOUT_SECURITYSETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.fragment_detailed_app_setting, LAYOUT_FRAGMENTDETAILEDAPPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.item_radio_msisdn, LAYOUT_ITEMRADIOMSISDN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.item_switch, LAYOUT_ITEMSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.payment_settings_request_type, LAYOUT_PAYMENTSETTINGSREQUESTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(unnamed.R.layout.compose_host, LAYOUT_COMPOSEHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_alias_detail, LAYOUT_FRAGMENTALIASDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_payment_settings, LAYOUT_FRAGMENTPAYMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_voice_mail_settings, LAYOUT_FRAGMENTVOICEMAILSETTINGS);
  }

  /**
   * Builds the binding for a single root view. Returns null for layout ids this module does not
   * own, and throws when the id is owned but the view's tag is missing or wrong.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so 0 means "not one of ours".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local. Views from other modules' layouts
      // are therefore never required to carry a tag here.
      final Object tag = view.getTag();
      // A local layout without a tag cannot be checked against its expected file, so this fails
      // hard instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case first matches the tag exactly, then constructs the binding. For example, id
      // fragment_outages leads to case 5, which needs the tag "layout/fragment_outages_0" and then
      // builds FragmentOutagesBindingImpl. The "_0" suffix and the "layout/" prefix are part of
      // the match.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTACCOUNTSETTINGS: {
          if("layout/fragment_account_settings_0".equals(tag)) {
            return new FragmentAccountSettingsBinding(component, view);
          }
          // A right layout id paired with a different tag is an error, not a fallthrough. The
          // message names the expected layout and echoes the tag that was received.
          throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIRSTNAME: {
          if("layout/fragment_first_name_0".equals(tag)) {
            return new FragmentFirstNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_first_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONSETTINGS: {
          if("layout/fragment_subscription_settings_0".equals(tag)) {
            return new FragmentSubscriptionSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNLINKSUBSCRIPTION: {
          if("layout/fragment_unlink_subscription_0".equals(tag)) {
            return new UnlinkSubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unlink_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOREITEM: {
          if("layout/item_more_item_0".equals(tag)) {
            return new MoreItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOVERFLOWAVATAR: {
          if("layout/item_overflow_avatar_0".equals(tag)) {
            return new MoreAvatarItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_overflow_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTLIST: {
          if("layout/account_list_0".equals(tag)) {
            return new unnamed.AccountListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for account_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if("layout/fragment_more_0".equals(tag)) {
            return new unnamed.FragmentMoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOVERVIEW: {
          if("layout/fragment_overview_0".equals(tag)) {
            return new unnamed.FragmentOverviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALINFO: {
          if("layout/fragment_personal_info_0".equals(tag)) {
            return new unnamed.FragmentPersonalInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_info is invalid. Received: " + tag);
        }
        case  LAYOUT_OUTAGES: {
          if("layout/outages_0".equals(tag)) {
            return new unnamed.OutagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for outages is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWOUTAGEICON: {
          if("layout/row_outage_icon_0".equals(tag)) {
            return new unnamed.OutagesRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for row_outage_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_SECURITYSETTINGSLAYOUT: {
          if("layout/security_settings_layout_0".equals(tag)) {
            return new unnamed.SecuritySettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for security_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILEDAPPSETTING: {
          if("layout/fragment_detailed_app_setting_0".equals(tag)) {
            return new unnamed.SettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detailed_app_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRADIOMSISDN: {
          if("layout/item_radio_msisdn_0".equals(tag)) {
            return new unnamed.RadioMsisdnBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_radio_msisdn is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSWITCH: {
          if("layout/item_switch_0".equals(tag)) {
            return new unnamed.SwitchItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTSETTINGSREQUESTTYPE: {
          if("layout/payment_settings_request_type_0".equals(tag)) {
            return new unnamed.TitleWithInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_settings_request_type is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPOSEHOST: {
          if("layout/compose_host_0".equals(tag)) {
            return new unnamed.ComposeHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compose_host is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALIASDETAIL: {
          if("layout/fragment_alias_detail_0".equals(tag)) {
            return new unnamed.FragmentAliasDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alias_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTSETTINGS: {
          if("layout/fragment_payment_settings_0".equals(tag)) {
            return new unnamed.FragmentPaymentSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVOICEMAILSETTINGS: {
          if("layout/fragment_voice_mail_settings_0".equals(tag)) {
            return new unnamed.FragmentVoicemailSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_mail_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array yields null before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. A local layout whose first view has no tag still
    // throws, as in the single-view variant.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this module is bound from several root views, so every path that does not throw
    // ends with null.
    return null;
  }

  /**
   * Reverse lookup from a view tag to a LayoutIds resource id. Returns 0 for a null tag and for
   * any tag not listed in sKeys.
   */
  @Override
  public String convertBrIdToString(int id) {
    // No layout of this module has binding variables that are looked up by name.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // HashMap.get would accept null, but the early return keeps the result at 0 without touching
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary avoids unboxing a null Integer when the tag is unknown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns a new list of new mapper instances on every call. The capacity of 5 matches the five
   * entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // Order of entries is the order of this list; callers that search it see the base adapters
    // mapper first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.feature.dashboard.DataBinderMapperImpl());
    result.add(new mtm.lib.recycler.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    result.add(new nl.elmeno.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the tag-to-id map. Because it is a separate class, its static block runs on first
   * use of sKeys, not when DataBinderMapperImpl loads.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Capacity 33, the same count as INTERNAL_LAYOUT_ID_LOOKUP. Every key here must equal the tag
     * string its case in getDataBinder expects, or the two directions disagree.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      sKeys.put("layout/fragment_account_settings_0", LayoutIds.fragment_account_settings);
      sKeys.put("layout/fragment_first_name_0", LayoutIds.fragment_first_name);
      sKeys.put("layout/fragment_subscription_settings_0", LayoutIds.fragment_subscription_settings);
      sKeys.put("layout/fragment_unlink_subscription_0", LayoutIds.fragment_unlink_subscription);
      sKeys.put("layout/item_more_item_0", LayoutIds.item_more_item);
      sKeys.put("layout/item_overflow_avatar_0", LayoutIds.item_overflow_avatar);
      sKeys.put("layout/account_list_0", unnamed.R.layout.account_list);
      sKeys.put("layout/fragment_more_0", unnamed.R.layout.fragment_more);
      sKeys.put("layout/fragment_overview_0", unnamed.R.layout.fragment_overview);
      sKeys.put("layout/fragment_personal_info_0", unnamed.R.layout.fragment_personal_info);
      sKeys.put("layout/outages_0", unnamed.R.layout.outages);
      sKeys.put("layout/row_outage_icon_0", unnamed.R.layout.row_outage_icon);
      sKeys.put("layout/security_settings_layout_0", unnamed.R.layout.security_settings_layout);
      sKeys.put("layout/fragment_detailed_app_setting_0", unnamed.R.layout.fragment_detailed_app_setting);
      sKeys.put("layout/item_radio_msisdn_0", unnamed.R.layout.item_radio_msisdn);
      sKeys.put("layout/item_switch_0", unnamed.R.layout.item_switch);
      sKeys.put("layout/payment_settings_request_type_0", unnamed.R.layout.payment_settings_request_type);
      sKeys.put("layout/compose_host_0", unnamed.R.layout.compose_host);
      sKeys.put("layout/fragment_alias_detail_0", LayoutIds.fragment_alias_detail);
      sKeys.put("layout/fragment_payment_settings_0", LayoutIds.fragment_payment_settings);
      sKeys.put("layout/fragment_voice_mail_settings_0", LayoutIds.fragment_voice_mail_settings);
    }
  }
}
