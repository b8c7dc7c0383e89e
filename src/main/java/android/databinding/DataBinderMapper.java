/*
 * Translates between layout tags, integer layout ids and generated binding objects for the app's
 * activities, fragments, list items and reusable views. The string method turns a tag such as
 * "layout/activity_main_0" into an int id. The three-argument method takes that id plus a View and
 * returns the matching binding by calling that binding class's static bind with the view and the
 * component. Both methods are static lookups that use only their arguments, so calls can come in
 * any order; the usual path is tag, then id, then binding. An unknown tag gives 0, and since 0 has
 * no case in the binding switch, it ends as null.
 */
package android.databinding;

import android.view.View;

import nl.elmeno.tmobile.my.databinding.ActivityChangePinBinding;
import nl.elmeno.tmobile.my.databinding.ActivityDeveloperSettingsBinding;
import nl.elmeno.tmobile.my.databinding.ActivityForcedUpdateBinding;
import nl.elmeno.tmobile.my.databinding.ActivityLoginBinding;
import nl.elmeno.tmobile.my.databinding.ActivityMainBinding;
import nl.elmeno.tmobile.my.databinding.DialogZoneBinding;
import nl.elmeno.tmobile.my.databinding.FragmentAccountListBinding;
import nl.elmeno.tmobile.my.databinding.FragmentAddAccountBinding;
import nl.elmeno.tmobile.my.databinding.FragmentAppsBinding;
import nl.elmeno.tmobile.my.databinding.FragmentApptowebBinding;
import nl.elmeno.tmobile.my.databinding.FragmentAuthenticatorBinding;
import nl.elmeno.tmobile.my.databinding.FragmentAvailableProductsBinding;
import nl.elmeno.tmobile.my.databinding.FragmentBundlestatusBinding;
import nl.elmeno.tmobile.my.databinding.FragmentBundlestatusDetailBinding;
import nl.elmeno.tmobile.my.databinding.FragmentCampaignBinding;
import nl.elmeno.tmobile.my.databinding.FragmentCommunityBinding;
import nl.elmeno.tmobile.my.databinding.FragmentCookieSettingsBinding;
import nl.elmeno.tmobile.my.databinding.FragmentCreatePinBinding;
import nl.elmeno.tmobile.my.databinding.FragmentDatapassesBinding;
import nl.elmeno.tmobile.my.databinding.FragmentDebugBcBinding;
import nl.elmeno.tmobile.my.databinding.FragmentDebugCtBinding;
import nl.elmeno.tmobile.my.databinding.FragmentDialogLorroviaBinding;
import nl.elmeno.tmobile.my.databinding.FragmentEmptyRoamingBundlesBinding;
import nl.elmeno.tmobile.my.databinding.FragmentFeedBinding;
import nl.elmeno.tmobile.my.databinding.FragmentFeedbackBinding;
import nl.elmeno.tmobile.my.databinding.FragmentFupresetsBinding;
import nl.elmeno.tmobile.my.databinding.FragmentInfoBinding;
import nl.elmeno.tmobile.my.databinding.FragmentInvoicesBinding;
import nl.elmeno.tmobile.my.databinding.FragmentLoginWebviewBinding;
import nl.elmeno.tmobile.my.databinding.FragmentMenuBinding;
import nl.elmeno.tmobile.my.databinding.FragmentProductGroupBinding;
import nl.elmeno.tmobile.my.databinding.FragmentProfileBinding;
import nl.elmeno.tmobile.my.databinding.FragmentRenewalBinding;
import nl.elmeno.tmobile.my.databinding.FragmentRoamingBundleStatusBinding;
import nl.elmeno.tmobile.my.databinding.FragmentSplashScreenBinding;
import nl.elmeno.tmobile.my.databinding.FragmentSubscriptionBinding;
import nl.elmeno.tmobile.my.databinding.FragmentTnsContainerBinding;
import nl.elmeno.tmobile.my.databinding.FragmentTnsProductsListBinding;
import nl.elmeno.tmobile.my.databinding.FragmentVerifyPinBinding;
import nl.elmeno.tmobile.my.databinding.ItemCommunityMemberBinding;
import nl.elmeno.tmobile.my.databinding.ItemFeedDefaultBinding;
import nl.elmeno.tmobile.my.databinding.ItemStatusCircularBinding;
import nl.elmeno.tmobile.my.databinding.ItemStatusTextBinding;
import nl.elmeno.tmobile.my.databinding.ItemSubscriptionProductFooterBinding;
import nl.elmeno.tmobile.my.databinding.ItemSubscriptionProductHeaderBinding;
import nl.elmeno.tmobile.my.databinding.ViewAvatarSmallBinding;
import nl.elmeno.tmobile.my.databinding.ViewElrifenRenewalBannerBinding;
import nl.elmeno.tmobile.my.databinding.ViewButtonPanelBinding;
import nl.elmeno.tmobile.my.databinding.ViewHomeHighLevelWarningBinding;
import nl.elmeno.tmobile.my.databinding.ViewProductCellBinding;
import nl.elmeno.tmobile.my.databinding.ViewSeparatorBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionCreditBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionFooterBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionHeaderBinding;
import nl.elmeno.tmobile.my.databinding.ViewSubscriptionLinksBinding;

/**
 * Package-private, so only code in android.databinding can call these lookups directly; the class
 * keeps no instance fields, and its one field is a compile-time constant.
 */
class DataBinderMapper {
  final static int a = 16;

  /**
   * Instances carry no state and both lookups are static, so callers can use the class without
   * creating an object.
   */
  public DataBinderMapper() {
  }
  /**
   * Returns the binding for the given layout id, or null if the layout has no binding.
   * */
  public static ViewDataBinding a(DataBindingComponent bindingComponent, View view, int bindingId) {
    // The parameter is matched exactly against the same int values that a(String) returns, so
    // despite its name it carries a layout id; the view itself is not inspected, and the id alone
    // picks the binding class.
    switch(bindingId) {
      // Trace: the tag "layout/activity_change_pin_0" gives 2130968603 from a(String), which lands
      // here and returns ActivityChangePinBinding.bind(view, bindingComponent); whatever that call
      // returns is passed straight back to the caller.
      case  2130968603: return ActivityChangePinBinding.bind(view, bindingComponent);
      case  2130968604: return ActivityDeveloperSettingsBinding.bind(view, bindingComponent);
      case  2130968605: return ActivityForcedUpdateBinding.bind(view, bindingComponent);
      case  2130968606: return ActivityLoginBinding.bind(view, bindingComponent);
      case  2130968607: return ActivityMainBinding.bind(view, bindingComponent);
      // The ids are not contiguous: a value between 2130968607 and 2130968627, such as 2130968608,
      // matches no case and falls through to the null return below, as does 0.
      case  2130968627: return DialogZoneBinding.bind(view, bindingComponent);
      case  2130968630: return FragmentAccountListBinding.bind(view, bindingComponent);
      case  2130968631: return FragmentAddAccountBinding.bind(view, bindingComponent);
      case  2130968632: return FragmentAppsBinding.bind(view, bindingComponent);
      case  2130968633: return FragmentApptowebBinding.bind(view, bindingComponent);
      case  2130968634: return FragmentAuthenticatorBinding.bind(view, bindingComponent);
      case  2130968635: return FragmentAvailableProductsBinding.bind(view, bindingComponent);
      case  2130968636: return FragmentBundlestatusBinding.bind(view, bindingComponent);
      case  2130968637: return FragmentBundlestatusDetailBinding.bind(view, bindingComponent);
      case  2130968638: return FragmentCampaignBinding.bind(view, bindingComponent);
      case  2130968639: return FragmentCommunityBinding.bind(view, bindingComponent);
      case  2130968640: return FragmentCookieSettingsBinding.bind(view, bindingComponent);
      case  2130968641: return FragmentCreatePinBinding.bind(view, bindingComponent);
      case  2130968642: return FragmentDatapassesBinding.bind(view, bindingComponent);
      case  2130968643: return FragmentDebugBcBinding.bind(view, bindingComponent);
      case  2130968644: return FragmentDebugCtBinding.bind(view, bindingComponent);
      case  2130968645: return FragmentDialogLorroviaBinding.bind(view, bindingComponent);
      case  2130968646: return FragmentEmptyRoamingBundlesBinding.bind(view, bindingComponent);
      case  2130968647: return FragmentFeedBinding.bind(view, bindingComponent);
      case  2130968648: return FragmentFeedbackBinding.bind(view, bindingComponent);
      case  2130968651: return FragmentFupresetsBinding.bind(view, bindingComponent);
      case  2130968652: return FragmentInfoBinding.bind(view, bindingComponent);
      case  2130968653: return FragmentInvoicesBinding.bind(view, bindingComponent);
      case  2130968655: return FragmentLoginWebviewBinding.bind(view, bindingComponent);
      case  2130968656: return FragmentMenuBinding.bind(view, bindingComponent);
      case  2130968657: return FragmentProductGroupBinding.bind(view, bindingComponent);
      case  2130968658: return FragmentProfileBinding.bind(view, bindingComponent);
      case  2130968659: return FragmentRenewalBinding.bind(view, bindingComponent);
      case  2130968660: return FragmentRoamingBundleStatusBinding.bind(view, bindingComponent);
      case  2130968661: return FragmentSplashScreenBinding.bind(view, bindingComponent);
      case  2130968662: return FragmentSubscriptionBinding.bind(view, bindingComponent);
      case  2130968663: return FragmentTnsContainerBinding.bind(view, bindingComponent);
      case  2130968664: return FragmentTnsProductsListBinding.bind(view, bindingComponent);
      case  2130968665: return FragmentVerifyPinBinding.bind(view, bindingComponent);
      // Item and view layouts go through the same path as activity and fragment layouts; each case
      // only forwards the view and component to one bind call and adds no work of its own.
      case  2130968679: return ItemCommunityMemberBinding.bind(view, bindingComponent);
      case  2130968682: return ItemFeedDefaultBinding.bind(view, bindingComponent);
      case  2130968705: return ItemStatusCircularBinding.bind(view, bindingComponent);
      case  2130968707: return ItemStatusTextBinding.bind(view, bindingComponent);
      case  2130968709: return ItemSubscriptionProductFooterBinding.bind(view, bindingComponent);
      case  2130968710: return ItemSubscriptionProductHeaderBinding.bind(view, bindingComponent);
      case  2130968741: return ViewAvatarSmallBinding.bind(view, bindingComponent);
      case  2130968742: return ViewElrifenRenewalBannerBinding.bind(view, bindingComponent);
      case  2130968743: return ViewButtonPanelBinding.bind(view, bindingComponent);
      case  2130968746: return ViewHomeHighLevelWarningBinding.bind(view, bindingComponent);
      case  2130968748: return ViewProductCellBinding.bind(view, bindingComponent);
      case  2130968758: return ViewSeparatorBinding.bind(view, bindingComponent);
      case  2130968759: return ViewSubscriptionCreditBinding.bind(view, bindingComponent);
      case  2130968760: return ViewSubscriptionFooterBinding.bind(view, bindingComponent);
      case  2130968761: return ViewSubscriptionHeaderBinding.bind(view, bindingComponent);
      case  2130968764: return ViewSubscriptionLinksBinding.bind(view, bindingComponent);
    }
    // Reached for any id without a case, including the 0 that a(String) gives for an unknown tag,
    // so callers must treat null as "no binding for this layout" rather than expect an exception.
    return null;
  }
  /**
   * Maps a layout tag to its layout id, or 0 if the tag is null or unknown.
   * */
  static int a(String tag) {
    // A switch on a String calls hashCode on the value, so a null tag would throw
    // NullPointerException; this guard turns it into the same 0 used for unknown tags.
    if (tag == null) {
      return 0;
    }
    // Matching is exact and case-sensitive on the whole tag: the "layout/" prefix and the "_0"
    // suffix must both be present, so "activity_main_0" or "layout/activity_main_1" falls through
    // to 0. The order of the cases has no effect on the result.
    switch(tag) {
      // Trace: "layout/fragment_account_list_0" returns 2130968630, which the binding switch maps
      // to FragmentAccountListBinding.bind, so the two methods chained give that binding for the
      // given view.
      case "layout/fragment_account_list_0": return 2130968630;
      case "layout/fragment_datapasses_0": return 2130968642;
      case "layout/fragment_tns_products_list_0": return 2130968664;
      case "layout/view_subscription_header_0": return 2130968761;
      case "layout/fragment_apps_0": return 2130968632;
      case "layout/fragment_invoices_0": return 2130968653;
      case "layout/item_subscription_product_header_0": return 2130968710;
      case "layout/fragment_feed_0": return 2130968647;
      case "layout/fragment_cookie_settings_0": return 2130968640;
      case "layout/view_button_panel_0": return 2130968743;
      case "layout/fragment_subscription_0": return 2130968662;
      case "layout/fragment_bundlestatus_detail_0": return 2130968637;
      case "layout/fragment_info_0": return 2130968652;
      case "layout/activity_developer_settings_0": return 2130968604;
      case "layout/fragment_menu_0": return 2130968656;
      case "layout/fragment_available_products_0": return 2130968635;
      case "layout/fragment_debug_bc_0": return 2130968643;
      case "layout/fragment_debug_ct_0": return 2130968644;
      case "layout/fragment_fupresets_0": return 2130968651;
      case "layout/fragment_login_webview_0": return 2130968655;
      case "layout/view_avatar_small_0": return 2130968741;
      case "layout/fragment_apptoweb_0": return 2130968633;
      case "layout/fragment_community_0": return 2130968639;
      case "layout/item_community_member_0": return 2130968679;
      case "layout/activity_change_pin_0": return 2130968603;
      case "layout/fragment_verify_pin_0": return 2130968665;
      case "layout/view_separator_0": return 2130968758;
      case "layout/fragment_product_group_0": return 2130968657;
      case "layout/item_status_circular_0": return 2130968705;
      case "layout/activity_login_0": return 2130968606;
      case "layout/fragment_campaign_0": return 2130968638;
      case "layout/fragment_dialog_lorrovia_0": return 2130968645;
      case "layout/item_status_text_0": return 2130968707;
      case "layout/view_subscription_footer_0": return 2130968760;
      case "layout/item_subscription_product_footer_0": return 2130968709;
      case "layout/fragment_splash_screen_0": return 2130968661;
      case "layout/activity_forced_update_0": return 2130968605;
      case "layout/item_feed_default_0": return 2130968682;
      // Adding a layout needs a case here and a case with the same id in the binding switch;
      // without the second, this method would hand out an id that the binding lookup turns into
      // null.
      case "layout/activity_main_0": return 2130968607;
      case "layout/fragment_tns_container_0": return 2130968663;
      case "layout/fragment_renewal_0": return 2130968659;
      case "layout/dialog_zone_0": return 2130968627;
      case "layout/fragment_bundlestatus_0": return 2130968636;
      case "layout/view_product_cell_0": return 2130968748;
      case "layout/fragment_add_account_0": return 2130968631;
      case "layout/view_subscription_links_0": return 2130968764;
      case "layout/view_elrifen_renewal_banner_0": return 2130968742;
      case "layout/fragment_roaming_bundle_status_0": return 2130968660;
      case "layout/view_subscription_credit_0": return 2130968759;
      case "layout/fragment_authenticator_0": return 2130968634;
      case "layout/fragment_feedback_0": return 2130968648;
      case "layout/fragment_create_pin_0": return 2130968641;
      case "layout/fragment_empty_roaming_bundles_0": return 2130968646;
      case "layout/fragment_profile_0": return 2130968658;
      case "layout/view_home_high_level_warning_0": return 2130968746;
    }
    // 0 is the not-found value; it has no case in the binding switch, so passing this result on
    // yields null there instead of a wrong binding.
    return 0;
  }
}
