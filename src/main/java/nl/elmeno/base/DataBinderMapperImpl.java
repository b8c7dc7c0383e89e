package nl.elmeno.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityBrowserBinding;
import unnamed.ActivityCapiBlockedBinding;
import unnamed.ActivityDeveloperSettingsBinding;
import unnamed.ActivityForcedUpdateBinding;
import unnamed.ActivityLoginBinding;
import unnamed.ActivityMainBinding;
import unnamed.BottomSheetBinding;
import unnamed.BottomSheetBuyTopupBinding;
import unnamed.CheckboxButtonItemBinding;
import unnamed.ConfirmRoamingBundlePopupBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.DescriptionLineItemBinding;
import unnamed.DropdownListItemBinding;
import unnamed.EmptyInvoicesBinding;
import unnamed.FragmentAbroadBinding;
import unnamed.FragmentAccountListBinding;
import unnamed.FragmentAppDealsBinding;
import unnamed.AppSettingsBinding;
import unnamed.FragmentApptowebBinding;
import unnamed.FragmentAvailableSupplementersBinding;
import unnamed.FragmentBirthdateVerificationBinding;
import unnamed.FragmentCampaignBinding;
import unnamed.FragmentChangeProductsBinding;
import unnamed.FragmentDebugBinding;
import unnamed.App2WebBinding;
import unnamed.TermsBinding;
import unnamed.TitleWithButtonBinding;
import unnamed.FragmentDebugBcBinding;
import unnamed.FragmentDebugCtBinding;
import unnamed.FragmentDetailedAppSettingsBinding;
import unnamed.FragmentDialogLorroviaBinding;
import unnamed.FragmentEmptyLinkSubscriptionBinding;
import unnamed.FragmentFailureBinding;
import unnamed.FragmentFeedbackBinding;
import unnamed.FragmentFixedSubscriptionCodeConfirmationBinding;
import unnamed.FragmentMessageDialogBinding;
import unnamed.FragmentMyAccountBinding;
import unnamed.FragmentNoFixedAccountLinkedBinding;
import unnamed.FragmentOtherCostBinding;
import unnamed.FragmentPaymentLoadingPopupBinding;
import unnamed.FragmentPinBinding;
import unnamed.FragmentPostalCodeVerificationBinding;
import unnamed.FragmentPrepaidBuyTypeChoiceBinding;
import unnamed.FragmentSetFavoriteBinding;
import unnamed.FragmentSplashScreenBinding;
import unnamed.FragmentSubscriptionMsisdnBinding;
import unnamed.FragmentSubscriptionTypeBinding;
import unnamed.FragmentSubscriptionVerificationBinding;
import unnamed.FragmentTermsComponentBinding;
import unnamed.FragmentTimelineBinding;
import unnamed.FragmentVerifyIbanBinding;
import unnamed.FragmentVerifyPinBinding;
import unnamed.InvoiceItemLinkBinding;
import unnamed.InvoiceSelectionDropdownBinding;
import unnamed.ItemAppDealsInfoBinding;
import unnamed.ItemAvailableProductsFooterBinding;
import unnamed.ItemBottomSheetProductConfirmationBinding;
import unnamed.ItemBottomSheetProductConfirmationTextBinding;
import unnamed.ItemBottomSheetProductInfoBinding;
import unnamed.ItemButtonBinding;
import unnamed.ItemButtonLargeBinding;
import unnamed.ItemButtonPaymentBinding;
import unnamed.ItemCallOutBinding;
import unnamed.ItemChangeProductsFooterBinding;
import unnamed.ItemComposeviewBinding;
import unnamed.ItemExpandBinding;
import unnamed.ItemInappdealsBinding;
import unnamed.ItemInformationViewBinding;
import unnamed.ItemInvoiceInprogressRowBinding;
import unnamed.ItemInvoiceMessagesBinding;
import unnamed.ItemInvoiceWarningRowBinding;
import unnamed.ItemLinkBinding;
import unnamed.ItemLinkedSubscriptionEmptyBinding;
import unnamed.ItemLinkedSubscriptionViewBinding;
import unnamed.ItemNoOtherCostsBinding;
import unnamed.ItemNodataBinding;
import unnamed.ItemNointernetBinding;
import unnamed.ItemPaymentPopupBinding;
import unnamed.ItemPerDayUsageEmptyViewBinding;
import unnamed.ItemPrepaidBuyTypeChoiceBinding;
import unnamed.ItemProductSectionHeaderBinding;
import unnamed.ItemProductWithDiscountBinding;
import unnamed.ItemProductWithSsdBinding;
import unnamed.ItemProductgroupBinding;
import unnamed.ItemProductsFooterTextBinding;
import unnamed.ItemRecurringCostViewBinding;
import unnamed.SectionHeaderBinding;
import unnamed.ItemSubscriberBinding;
import unnamed.ItemSubscriptionViewBinding;
import unnamed.ItemSubscriptionWarningBinding;
import unnamed.ItemSupplementersStatusBinding;
import unnamed.ItemThuisProductViewBinding;
import unnamed.ItemTitleWithIconBinding;
import unnamed.ItemWarningRowBinding;
import unnamed.LayoutButtonContainerBinding;
import unnamed.LayoutCalloutWithIconBinding;
import unnamed.LayoutComposeBinding;
import unnamed.LayoutIds;
import unnamed.LayoutImageViewerBottomMenuBinding;
import unnamed.LayoutWelcomeViewBinding;
import unnamed.ListItemBinding;
import unnamed.NoAccessToInvoicePopupBinding;
import unnamed.PaymentPopBinding;
import unnamed.PanelTitleWithButtonBinding;
import unnamed.ParentLayoutHeaderBinding;
import unnamed.PaymentBottomSheetBinding;
import unnamed.RadioButtonItemBinding;
import unnamed.RadioMsisdnButtonBinding;
import unnamed.SectionHeaderWithInfotextIconBinding;
import unnamed.SegmentedViewBinding;
import unnamed.SubscriptionViewBinding;
import unnamed.SwitchRowBinding;
import unnamed.ViewAvatarSmallBinding;
import unnamed.ViewCountdownClockDigitBinding;
import unnamed.ViewCreateAccountTermsItemBinding;
import unnamed.ViewDigitalClockBinding;
import unnamed.ViewHeaderMsisdnBinding;
import unnamed.ViewPasswordStrengthBinding;
import unnamed.ViewSegmentedControlBinding;
import unnamed.ViewSeparatorBinding;
import unnamed.ViewSmallBlackNavBarBinding;
import unnamed.ViewSyncContactsBinding;
import unnamed.ViewTimelineDayHeaderBinding;
import unnamed.ViewTimelineHeaderBinding;
import unnamed.ViewTimelineItemBinding;
import unnamed.ViewTimelineTotalBinding;
import unnamed.ViewUsageDetailsPeriodBinding;

/**
 * Turns a layout id and its inflated root view, or views, into the matching binding for the 121
 * layouts in idToLayoutId. Lookup takes two steps. The layout id is first mapped to a local id,
 * and that local id then selects a case, which also checks the root view tag against the one
 * string expected for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each LayoutIds value to a dense local id from 1 to 121. Those local ids are the case
   * labels of the three getBindingForIds methods and of the View[] overload of getDataBinder.
   * Renumbering an entry here without changing the matching case sends the lookup to the wrong
   * binding, to a tag-mismatch exception, or to null. The initial capacity of 121 equals the
   * number of entries put below.
   */
  public static final SparseIntArray idToLayoutId = new SparseIntArray(121);

  static {
    // Local ids start at 1, never 0, since 0 is what get returns for a missing key and
    // getDataBinder treats it as "not mapped here".
    idToLayoutId.put(LayoutIds.activity_browser, 1);
    idToLayoutId.put(LayoutIds.activity_capi_blocked, 2);
    idToLayoutId.put(LayoutIds.activity_developer_settings, 3);
    idToLayoutId.put(LayoutIds.activity_forced_update, 4);
    idToLayoutId.put(LayoutIds.activity_login, 5);
    idToLayoutId.put(LayoutIds.activity_main, 6);
    idToLayoutId.put(LayoutIds.bottom_sheet, 7);
    idToLayoutId.put(LayoutIds.bottom_sheet_buy_topup, 8);
    idToLayoutId.put(LayoutIds.checkbox_button_item, 9);
    idToLayoutId.put(LayoutIds.confirm_roaming_bundle_popup, 10);
    idToLayoutId.put(LayoutIds.description_line_item, 11);
    idToLayoutId.put(LayoutIds.dropdown_list_item, 12);
    idToLayoutId.put(LayoutIds.empty_invoices, 13);
    idToLayoutId.put(LayoutIds.fragment_abroad, 14);
    idToLayoutId.put(LayoutIds.fragment_account_list, 15);
    idToLayoutId.put(LayoutIds.fragment_app_deals, 16);
    idToLayoutId.put(LayoutIds.fragment_app_settings, 17);
    idToLayoutId.put(LayoutIds.fragment_apptoweb, 18);
    idToLayoutId.put(LayoutIds.fragment_available_supplementers, 19);
    idToLayoutId.put(LayoutIds.fragment_birthdate_verification, 20);
    idToLayoutId.put(LayoutIds.fragment_campaign, 21);
    idToLayoutId.put(LayoutIds.fragment_change_products, 22);
    idToLayoutId.put(LayoutIds.fragmentDebug, 122);
    idToLayoutId.put(unnamed.R.layout.fragment_app_to_web, 123);
    idToLayoutId.put(unnamed.R.layout.fragment_terms_and_conditions, 124);
    idToLayoutId.put(unnamed.R.layout.item_title_with_button, 125);
    idToLayoutId.put(LayoutIds.fragment_debug_bc, 23);
    idToLayoutId.put(LayoutIds.fragment_debug_ct, 24);
    idToLayoutId.put(LayoutIds.fragment_detailed_app_settings, 25);
    idToLayoutId.put(LayoutIds.fragment_dialog_lorrovia, 26);
    idToLayoutId.put(LayoutIds.fragment_empty_link_subscription, 27);
    idToLayoutId.put(LayoutIds.fragment_failure, 28);
    idToLayoutId.put(LayoutIds.fragment_feedback, 29);
    idToLayoutId.put(LayoutIds.fragment_fixed_subscription_code_confirmation, 30);
    idToLayoutId.put(LayoutIds.fragment_message_dialog, 31);
    idToLayoutId.put(LayoutIds.fragment_my_account, 32);
    idToLayoutId.put(LayoutIds.fragment_no_fixed_account_linked, 33);
    idToLayoutId.put(LayoutIds.fragment_other_cost, 34);
    idToLayoutId.put(LayoutIds.fragment_payment_loading_popup, 35);
    idToLayoutId.put(LayoutIds.fragment_pin, 36);
    idToLayoutId.put(LayoutIds.fragment_postal_code_verification, 37);
    idToLayoutId.put(LayoutIds.fragment_prepaid_buy_type_choice, 38);
    idToLayoutId.put(LayoutIds.fragment_recycler, 39);
    idToLayoutId.put(LayoutIds.fragment_splash_screen, 40);
    idToLayoutId.put(LayoutIds.fragment_subscription_msisdn, 41);
    idToLayoutId.put(LayoutIds.fragment_subscription_type, 42);
    idToLayoutId.put(LayoutIds.fragment_subscription_verification, 43);
    idToLayoutId.put(LayoutIds.fragment_terms_component, 44);
    idToLayoutId.put(LayoutIds.fragment_timeline, 45);
    idToLayoutId.put(LayoutIds.fragment_verify_iban, 46);
    idToLayoutId.put(LayoutIds.fragment_verify_pin, 47);
    idToLayoutId.put(LayoutIds.invoice_item_link, 48);
    idToLayoutId.put(LayoutIds.invoice_selection_dropdown, 49);
    idToLayoutId.put(LayoutIds.item_app_deals_info, 50);
    idToLayoutId.put(LayoutIds.item_available_products_footer, 51);
    idToLayoutId.put(LayoutIds.item_bottom_sheet_product_confirmation, 52);
    idToLayoutId.put(LayoutIds.item_bottom_sheet_product_confirmation_text, 53);
    idToLayoutId.put(LayoutIds.item_bottom_sheet_product_info, 54);
    idToLayoutId.put(LayoutIds.item_button, 55);
    idToLayoutId.put(LayoutIds.item_button_large, 56);
    idToLayoutId.put(LayoutIds.item_button_payment, 57);
    idToLayoutId.put(LayoutIds.item_call_out, 58);
    idToLayoutId.put(LayoutIds.item_change_products_footer, 59);
    idToLayoutId.put(LayoutIds.item_composeview, 60);
    idToLayoutId.put(LayoutIds.item_expand, 61);
    idToLayoutId.put(LayoutIds.item_inappdeals, 62);
    idToLayoutId.put(LayoutIds.item_information_view, 63);
    idToLayoutId.put(LayoutIds.item_invoice_inprogress_row, 64);
    idToLayoutId.put(LayoutIds.item_invoice_messages, 65);
    idToLayoutId.put(LayoutIds.item_invoice_warning_row, 66);
    idToLayoutId.put(LayoutIds.item_link, 67);
    idToLayoutId.put(LayoutIds.item_linked_subscription_empty, 68);
    idToLayoutId.put(LayoutIds.item_linked_subscription_view, 69);
    idToLayoutId.put(LayoutIds.item_no_other_costs, 70);
    idToLayoutId.put(LayoutIds.item_nodata, 71);
    idToLayoutId.put(LayoutIds.item_nointernet, 72);
    idToLayoutId.put(LayoutIds.item_payment_popup, 73);
    idToLayoutId.put(LayoutIds.item_per_day_usage_empty_view, 74);
    idToLayoutId.put(LayoutIds.item_prepaid_buy_type_choice, 75);
    idToLayoutId.put(LayoutIds.item_product_section_header, 76);
    idToLayoutId.put(LayoutIds.item_product_with_discount, 77);
    idToLayoutId.put(LayoutIds.item_product_with_ssd, 78);
    idToLayoutId.put(LayoutIds.item_productgroup, 79);
    idToLayoutId.put(LayoutIds.item_products_footer_text, 80);
    idToLayoutId.put(LayoutIds.item_recurring_cost_view, 81);
    idToLayoutId.put(LayoutIds.item_section_header, 82);
    idToLayoutId.put(LayoutIds.item_subscriber, 83);
    idToLayoutId.put(LayoutIds.item_subscription_view, 84);
    idToLayoutId.put(LayoutIds.item_subscription_warning, 85);
    idToLayoutId.put(LayoutIds.item_supplementers_status, 86);
    idToLayoutId.put(LayoutIds.item_thuis_product_view, 87);
    idToLayoutId.put(LayoutIds.item_title_with_icon, 88);
    idToLayoutId.put(LayoutIds.item_warning_row, 89);
    idToLayoutId.put(LayoutIds.layout_button_container, 90);
    idToLayoutId.put(LayoutIds.layout_callout_with_icon, 91);
    idToLayoutId.put(LayoutIds.layout_compose, 92);
    idToLayoutId.put(LayoutIds.layout_image_viewer_bottom_menu, 93);
    idToLayoutId.put(LayoutIds.layout_welcome_view, 94);
    idToLayoutId.put(LayoutIds.list_item, 95);
    idToLayoutId.put(LayoutIds.no_access_to_invoice_popup, 96);
    idToLayoutId.put(LayoutIds.outstanding_payment_pop_up, 97);
    idToLayoutId.put(LayoutIds.panel_title_with_button, 98);
    idToLayoutId.put(LayoutIds.parent_layout_header, 99);
    idToLayoutId.put(LayoutIds.payment_bottom_sheet, 100);
    idToLayoutId.put(LayoutIds.radio_button_item, 101);
    idToLayoutId.put(LayoutIds.radio_msisdn_button, 102);
    idToLayoutId.put(LayoutIds.section_header_with_infotext_icon, 103);
    idToLayoutId.put(LayoutIds.segmented_view, 104);
    idToLayoutId.put(LayoutIds.subscription_view, 105);
    idToLayoutId.put(LayoutIds.switch_row, 106);
    idToLayoutId.put(LayoutIds.view_avatar_small, 107);
    idToLayoutId.put(LayoutIds.view_countdown_clock_digit, 108);
    // view_create_account_terms_item, local id 109, is the only layout served by both
    // getDataBinder overloads; on either path its binding is constructed from an array of views.
    idToLayoutId.put(LayoutIds.view_create_account_terms_item, 109);
    idToLayoutId.put(LayoutIds.view_digital_clock, 110);
    idToLayoutId.put(LayoutIds.view_header_msisdn, 111);
    idToLayoutId.put(LayoutIds.view_password_strength, 112);
    idToLayoutId.put(LayoutIds.view_segmented_control, 113);
    idToLayoutId.put(LayoutIds.view_separator, 114);
    idToLayoutId.put(LayoutIds.view_small_black_nav_bar, 115);
    idToLayoutId.put(LayoutIds.view_sync_contacts, 116);
    idToLayoutId.put(LayoutIds.view_timeline_day_header, 117);
    idToLayoutId.put(LayoutIds.view_timeline_header, 118);
    idToLayoutId.put(LayoutIds.view_timeline_item, 119);
    idToLayoutId.put(LayoutIds.view_timeline_total, 120);
    // 121 is the last local id. It falls in block (121 - 1) / 50 = 2 and is handled by
    // getBindingForIds101To121. The next layout would take 122 and needs a case in that helper and
    // a tag in LayoutIdLookup too.
    idToLayoutId.put(LayoutIds.view_usage_details_period, 121);
  }

  /**
   * Lists the mappers of three other packages, in a list sized for exactly these three. A new list
   * and new mapper instances are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new mtm.lib.recycler.DataBinderMapperImpl());
    result.add(new mtm.lib.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a layout inflated as a single root view. Returns null for a layout id
   * not in idToLayoutId. Throws RuntimeException when the root view has no tag, and
   * IllegalArgumentException when the tag does not match the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = idToLayoutId.get(layoutId);
    // SparseIntArray.get returns 0 for a key that was never put, and every local id put above is 1
    // or more. So this test is false exactly when the layout id is not one of this class's 121
    // layouts, and such ids return null without the tag check instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of this class's, so views of
      // other layouts are never required to carry a tag here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root view is an error rather than a null result, because
        // null is kept for layouts this class does not map.
        throw new RuntimeException("view must have a tag");
      }
      // The bindings are handled in blocks of 50 local ids each
      int block = (localizedLayoutId - 1) / 50;
      // With block = (localizedLayoutId - 1) / 50, ids 1 to 50 give block 0, 51 to 100 give block
      // 1 and 101 to 150 give block 2. For example, id 50 gives 49 / 50 = 0, id 51 gives 50 / 50 =
      // 1 and id 121 gives 120 / 50 = 2. A local id above 150 would give block 3, match no branch
      // and end at the null return below, so a layout numbered past 150 needs its own helper and
      // its own branch here.
      if(block == 0) {
        return getBindingForIds1To50(bindingComponent, view, localizedLayoutId, tag);
      }
      if(block == 1) {
        return getBindingForIds51To100(bindingComponent, view, localizedLayoutId, tag);
      }
      if(block == 2) {
        return getBindingForIds101To121(bindingComponent, view, localizedLayoutId, tag);
      }
    }
    // Reached for a layout id not in idToLayoutId, and for any local id above 150, which no block
    // branch covers.
    return null;
  }

  /**
   * Variant for a layout whose inflation yields several root views. Only local id 109 is accepted
   * here, so every other layout, known to this class or not, gets null from this overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view overload: 0 from get means the layout is not mapped here, so
    // the result is null.
    int localizedLayoutId = idToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the rest of the array goes to the binding as given.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch is not split into blocks like the single-view path because it has only one
      // case.
      switch(localizedLayoutId) {
        case 109: {
          // The tag must equal this exact string, and any other value throws. Calling equals on
          // the literal means a tag that is not a String just compares unequal and reaches the
          // throw, rather than failing on a cast.
          if ("layout/view_create_account_terms_item_0".equals(tag)) {
            return new ViewCreateAccountTermsItemBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_create_account_terms_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unknown layout id and for every known layout other than local id 109.
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // No layout of this module has binding variables that are looked up by name.
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its LayoutIds value. Returns 0 both for a null tag and
   * for a tag not in LayoutIdLookup, so an unknown tag never throws here.
   */
  @Override
  public int getLayoutId(final String tag) {
    if (tag == null) {
      return 0;
    }
    // get returns null for a missing key. Unboxing that null directly would throw
    // NullPointerException, so the check below maps it to 0 first.
    final Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles local ids 1 to 50, reached from getDataBinder when (id - 1) / 50 is 0. Each case
   * accepts exactly one tag string and throws IllegalArgumentException on any other value, naming
   * the layout and the tag received. An id outside 1 to 50 falls through to null.
   */
  public final ViewDataBinding getBindingForIds1To50(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 1: {
        // equals is called on the literal, so a tag of another type compares unequal and reaches
        // the throw instead of failing on a cast.
        if ("layout/activity_browser_0".equals(tag)) {
          return new ActivityBrowserBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_capi_blocked_0".equals(tag)) {
          return new ActivityCapiBlockedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_capi_blocked is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_developer_settings_0".equals(tag)) {
          return new ActivityDeveloperSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_developer_settings is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_forced_update_0".equals(tag)) {
          return new ActivityForcedUpdateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_forced_update is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/bottom_sheet_0".equals(tag)) {
          return new BottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/bottom_sheet_buy_topup_0".equals(tag)) {
          return new BottomSheetBuyTopupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_buy_topup is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/checkbox_button_item_0".equals(tag)) {
          return new CheckboxButtonItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for checkbox_button_item is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/confirm_roaming_bundle_popup_0".equals(tag)) {
          return new ConfirmRoamingBundlePopupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for confirm_roaming_bundle_popup is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/description_line_item_0".equals(tag)) {
          return new DescriptionLineItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for description_line_item is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/dropdown_list_item_0".equals(tag)) {
          return new DropdownListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dropdown_list_item is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/empty_invoices_0".equals(tag)) {
          return new EmptyInvoicesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for empty_invoices is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/fragment_abroad_0".equals(tag)) {
          return new FragmentAbroadBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_abroad is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/fragment_account_list_0".equals(tag)) {
          return new FragmentAccountListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_list is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/fragment_app_deals_0".equals(tag)) {
          return new FragmentAppDealsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_deals is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/fragment_app_settings_0".equals(tag)) {
          return new AppSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_settings is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fragment_apptoweb_0".equals(tag)) {
          return new FragmentApptowebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_apptoweb is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fragment_available_supplementers_0".equals(tag)) {
          return new FragmentAvailableSupplementersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_available_supplementers is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fragment_birthdate_verification_0".equals(tag)) {
          return new FragmentBirthdateVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_birthdate_verification is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_campaign_0".equals(tag)) {
          return new FragmentCampaignBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_campaign is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_change_products_0".equals(tag)) {
          return new FragmentChangeProductsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_products is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_debug_bc_0".equals(tag)) {
          return new FragmentDebugBcBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug_bc is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_debug_ct_0".equals(tag)) {
          return new FragmentDebugCtBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug_ct is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_detailed_app_settings_0".equals(tag)) {
          return new FragmentDetailedAppSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_detailed_app_settings is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_dialog_lorrovia_0".equals(tag)) {
          return new FragmentDialogLorroviaBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_lorrovia is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_empty_link_subscription_0".equals(tag)) {
          return new FragmentEmptyLinkSubscriptionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_empty_link_subscription is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_failure_0".equals(tag)) {
          return new FragmentFailureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_failure is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_fixed_subscription_code_confirmation_0".equals(tag)) {
          return new FragmentFixedSubscriptionCodeConfirmationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fixed_subscription_code_confirmation is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_message_dialog_0".equals(tag)) {
          return new FragmentMessageDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message_dialog is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_my_account_0".equals(tag)) {
          return new FragmentMyAccountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_no_fixed_account_linked_0".equals(tag)) {
          return new FragmentNoFixedAccountLinkedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_no_fixed_account_linked is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_other_cost_0".equals(tag)) {
          return new FragmentOtherCostBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_cost is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_payment_loading_popup_0".equals(tag)) {
          return new FragmentPaymentLoadingPopupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_loading_popup is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_pin_0".equals(tag)) {
          return new FragmentPinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_postal_code_verification_0".equals(tag)) {
          return new FragmentPostalCodeVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_postal_code_verification is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fragment_prepaid_buy_type_choice_0".equals(tag)) {
          return new FragmentPrepaidBuyTypeChoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_prepaid_buy_type_choice is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_recycler_0".equals(tag)) {
          return new FragmentSetFavoriteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recycler is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_splash_screen_0".equals(tag)) {
          return new FragmentSplashScreenBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_screen is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_subscription_msisdn_0".equals(tag)) {
          return new FragmentSubscriptionMsisdnBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_msisdn is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_subscription_type_0".equals(tag)) {
          return new FragmentSubscriptionTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_type is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_subscription_verification_0".equals(tag)) {
          return new FragmentSubscriptionVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_verification is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_terms_component_0".equals(tag)) {
          return new FragmentTermsComponentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_component is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/fragment_timeline_0".equals(tag)) {
          return new FragmentTimelineBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_timeline is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/fragment_verify_iban_0".equals(tag)) {
          return new FragmentVerifyIbanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_iban is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_verify_pin_0".equals(tag)) {
          return new FragmentVerifyPinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_pin is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/invoice_item_link_0".equals(tag)) {
          return new InvoiceItemLinkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_item_link is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/invoice_selection_dropdown_0".equals(tag)) {
          return new InvoiceSelectionDropdownBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for invoice_selection_dropdown is invalid. Received: " + tag);
      }
      // 50 is the last id of block 0, since (50 - 1) / 50 = 0, while 51 gives 1.
      case 50: {
        if ("layout/item_app_deals_info_0".equals(tag)) {
          return new ItemAppDealsInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_app_deals_info is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case in 1 to 50. The block routing in getDataBinder
    // never sends such an id here.
    return null;
  }

  /**
   * Handles local ids 51 to 100, block 1 in getDataBinder. Uses the same tag rule as
   * getBindingForIds1To50: one exact tag string per case, and IllegalArgumentException otherwise.
   */
  public final ViewDataBinding getBindingForIds51To100(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // 51 is the first id of block 1: (51 - 1) / 50 = 1.
      case 51: {
        if ("layout/item_available_products_footer_0".equals(tag)) {
          return new ItemAvailableProductsFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_available_products_footer is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/item_bottom_sheet_product_confirmation_0".equals(tag)) {
          return new ItemBottomSheetProductConfirmationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_product_confirmation is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/item_bottom_sheet_product_confirmation_text_0".equals(tag)) {
          return new ItemBottomSheetProductConfirmationTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_product_confirmation_text is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/item_bottom_sheet_product_info_0".equals(tag)) {
          return new ItemBottomSheetProductInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bottom_sheet_product_info is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/item_button_0".equals(tag)) {
          return new ItemButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_button is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/item_button_large_0".equals(tag)) {
          return new ItemButtonLargeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_button_large is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_button_payment_0".equals(tag)) {
          return new ItemButtonPaymentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_button_payment is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_call_out_0".equals(tag)) {
          return new ItemCallOutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_call_out is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/item_change_products_footer_0".equals(tag)) {
          return new ItemChangeProductsFooterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_change_products_footer is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/item_composeview_0".equals(tag)) {
          return new ItemComposeviewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_composeview is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/item_expand_0".equals(tag)) {
          return new ItemExpandBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_expand is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/item_inappdeals_0".equals(tag)) {
          return new ItemInappdealsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_inappdeals is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/item_information_view_0".equals(tag)) {
          return new ItemInformationViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_information_view is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/item_invoice_inprogress_row_0".equals(tag)) {
          return new ItemInvoiceInprogressRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invoice_inprogress_row is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/item_invoice_messages_0".equals(tag)) {
          return new ItemInvoiceMessagesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invoice_messages is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/item_invoice_warning_row_0".equals(tag)) {
          return new ItemInvoiceWarningRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_invoice_warning_row is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/item_link_0".equals(tag)) {
          return new ItemLinkBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_link is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/item_linked_subscription_empty_0".equals(tag)) {
          return new ItemLinkedSubscriptionEmptyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_linked_subscription_empty is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/item_linked_subscription_view_0".equals(tag)) {
          return new ItemLinkedSubscriptionViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_linked_subscription_view is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/item_no_other_costs_0".equals(tag)) {
          return new ItemNoOtherCostsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_no_other_costs is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/item_nodata_0".equals(tag)) {
          return new ItemNodataBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nodata is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/item_nointernet_0".equals(tag)) {
          return new ItemNointernetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_nointernet is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/item_payment_popup_0".equals(tag)) {
          return new ItemPaymentPopupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_popup is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/item_per_day_usage_empty_view_0".equals(tag)) {
          return new ItemPerDayUsageEmptyViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_per_day_usage_empty_view is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/item_prepaid_buy_type_choice_0".equals(tag)) {
          return new ItemPrepaidBuyTypeChoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_prepaid_buy_type_choice is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/item_product_section_header_0".equals(tag)) {
          return new ItemProductSectionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_section_header is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/item_product_with_discount_0".equals(tag)) {
          return new ItemProductWithDiscountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_with_discount is invalid. Received: " + tag);
      }
      case 78: {
        if ("layout/item_product_with_ssd_0".equals(tag)) {
          return new ItemProductWithSsdBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_with_ssd is invalid. Received: " + tag);
      }
      case 79: {
        if ("layout/item_productgroup_0".equals(tag)) {
          return new ItemProductgroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_productgroup is invalid. Received: " + tag);
      }
      case 80: {
        if ("layout/item_products_footer_text_0".equals(tag)) {
          return new ItemProductsFooterTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_products_footer_text is invalid. Received: " + tag);
      }
      case 81: {
        if ("layout/item_recurring_cost_view_0".equals(tag)) {
          return new ItemRecurringCostViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_recurring_cost_view is invalid. Received: " + tag);
      }
      case 82: {
        if ("layout/item_section_header_0".equals(tag)) {
          return new SectionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_section_header is invalid. Received: " + tag);
      }
      case 83: {
        if ("layout/item_subscriber_0".equals(tag)) {
          return new ItemSubscriberBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subscriber is invalid. Received: " + tag);
      }
      case 84: {
        if ("layout/item_subscription_view_0".equals(tag)) {
          return new ItemSubscriptionViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_view is invalid. Received: " + tag);
      }
      case 85: {
        if ("layout/item_subscription_warning_0".equals(tag)) {
          return new ItemSubscriptionWarningBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_warning is invalid. Received: " + tag);
      }
      case 86: {
        if ("layout/item_supplementers_status_0".equals(tag)) {
          return new ItemSupplementersStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_supplementers_status is invalid. Received: " + tag);
      }
      case 87: {
        if ("layout/item_thuis_product_view_0".equals(tag)) {
          return new ItemThuisProductViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_thuis_product_view is invalid. Received: " + tag);
      }
      case 88: {
        if ("layout/item_title_with_icon_0".equals(tag)) {
          return new ItemTitleWithIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_title_with_icon is invalid. Received: " + tag);
      }
      case 89: {
        if ("layout/item_warning_row_0".equals(tag)) {
          return new ItemWarningRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_warning_row is invalid. Received: " + tag);
      }
      case 90: {
        if ("layout/layout_button_container_0".equals(tag)) {
          return new LayoutButtonContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_button_container is invalid. Received: " + tag);
      }
      case 91: {
        if ("layout/layout_callout_with_icon_0".equals(tag)) {
          return new LayoutCalloutWithIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_callout_with_icon is invalid. Received: " + tag);
      }
      case 92: {
        if ("layout/layout_compose_0".equals(tag)) {
          return new LayoutComposeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_compose is invalid. Received: " + tag);
      }
      case 93: {
        if ("layout/layout_image_viewer_bottom_menu_0".equals(tag)) {
          return new LayoutImageViewerBottomMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_image_viewer_bottom_menu is invalid. Received: " + tag);
      }
      case 94: {
        if ("layout/layout_welcome_view_0".equals(tag)) {
          return new LayoutWelcomeViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_welcome_view is invalid. Received: " + tag);
      }
      case 95: {
        if ("layout/list_item_0".equals(tag)) {
          return new ListItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item is invalid. Received: " + tag);
      }
      case 96: {
        if ("layout/no_access_to_invoice_popup_0".equals(tag)) {
          return new NoAccessToInvoicePopupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for no_access_to_invoice_popup is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/outstanding_payment_pop_up_0".equals(tag)) {
          return new PaymentPopBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for outstanding_payment_pop_up is invalid. Received: " + tag);
      }
      case 98: {
        if ("layout/panel_title_with_button_0".equals(tag)) {
          return new PanelTitleWithButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for panel_title_with_button is invalid. Received: " + tag);
      }
      case 99: {
        if ("layout/parent_layout_header_0".equals(tag)) {
          return new ParentLayoutHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for parent_layout_header is invalid. Received: " + tag);
      }
      // 100 is the last id of block 1: (100 - 1) / 50 = 1, while 101 gives 2.
      case 100: {
        if ("layout/payment_bottom_sheet_0".equals(tag)) {
          return new PaymentBottomSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for payment_bottom_sheet is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case in 51 to 100. The block routing in getDataBinder
    // never sends such an id here.
    return null;
  }

  /**
   * Handles local ids 101 to 121, block 2 in getDataBinder. Block 2 spans up to 150, so ids 122 to
   * 150 can be added here without touching the routing.
   */
  public final ViewDataBinding getBindingForIds101To121(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // 101 is the first id of block 2: (101 - 1) / 50 = 2.
      case 101: {
        if ("layout/radio_button_item_0".equals(tag)) {
          return new RadioButtonItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_button_item is invalid. Received: " + tag);
      }
      case 102: {
        if ("layout/radio_msisdn_button_0".equals(tag)) {
          return new RadioMsisdnButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_msisdn_button is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/section_header_with_infotext_icon_0".equals(tag)) {
          return new SectionHeaderWithInfotextIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for section_header_with_infotext_icon is invalid. Received: " + tag);
      }
      case 104: {
        if ("layout/segmented_view_0".equals(tag)) {
          return new SegmentedViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for segmented_view is invalid. Received: " + tag);
      }
      case 105: {
        if ("layout/subscription_view_0".equals(tag)) {
          return new SubscriptionViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subscription_view is invalid. Received: " + tag);
      }
      case 106: {
        if ("layout/switch_row_0".equals(tag)) {
          return new SwitchRowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for switch_row is invalid. Received: " + tag);
      }
      case 107: {
        if ("layout/view_avatar_small_0".equals(tag)) {
          return new ViewAvatarSmallBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_avatar_small is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/view_countdown_clock_digit_0".equals(tag)) {
          return new ViewCountdownClockDigitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_countdown_clock_digit is invalid. Received: " + tag);
      }
      case 109: {
        if ("layout/view_create_account_terms_item_0".equals(tag)) {
          // The single view is wrapped in a one-element array because this binding is built from
          // View[], the same form the View[] overload of getDataBinder passes in.
          return new ViewCreateAccountTermsItemBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_create_account_terms_item is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/view_digital_clock_0".equals(tag)) {
          return new ViewDigitalClockBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_digital_clock is invalid. Received: " + tag);
      }
      case 111: {
        if ("layout/view_header_msisdn_0".equals(tag)) {
          return new ViewHeaderMsisdnBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_header_msisdn is invalid. Received: " + tag);
      }
      case 112: {
        if ("layout/view_password_strength_0".equals(tag)) {
          return new ViewPasswordStrengthBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_password_strength is invalid. Received: " + tag);
      }
      case 113: {
        if ("layout/view_segmented_control_0".equals(tag)) {
          return new ViewSegmentedControlBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_segmented_control is invalid. Received: " + tag);
      }
      case 114: {
        if ("layout/view_separator_0".equals(tag)) {
          return new ViewSeparatorBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_separator is invalid. Received: " + tag);
      }
      case 115: {
        if ("layout/view_small_black_nav_bar_0".equals(tag)) {
          return new ViewSmallBlackNavBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_small_black_nav_bar is invalid. Received: " + tag);
      }
      case 116: {
        if ("layout/view_sync_contacts_0".equals(tag)) {
          return new ViewSyncContactsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_sync_contacts is invalid. Received: " + tag);
      }
      case 117: {
        if ("layout/view_timeline_day_header_0".equals(tag)) {
          return new ViewTimelineDayHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_timeline_day_header is invalid. Received: " + tag);
      }
      case 118: {
        if ("layout/view_timeline_header_0".equals(tag)) {
          return new ViewTimelineHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_timeline_header is invalid. Received: " + tag);
      }
      case 119: {
        if ("layout/view_timeline_item_0".equals(tag)) {
          return new ViewTimelineItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_timeline_item is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/view_timeline_total_0".equals(tag)) {
          return new ViewTimelineTotalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_timeline_total is invalid. Received: " + tag);
      }
      case 121: {
        if ("layout/view_usage_details_period_0".equals(tag)) {
          return new ViewUsageDetailsPeriodBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_usage_details_period is invalid. Received: " + tag);
      }
      // 122 is the highest local id, so ids 123 to 150 currently reach the null return below.
      case 122: {
        if ("layout/fragment_debug_0".equals(tag)) {
          return new FragmentDebugBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug is invalid. Received: " + tag);
      }
      case 123: {
        if ("layout/fragment_app_to_web_0".equals(tag)) {
          return new App2WebBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_app_to_web is invalid. Received: " + tag);
      }
      case 124: {
        if ("layout/fragment_terms_and_conditions_0".equals(tag)) {
          return new TermsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terms_and_conditions is invalid. Received: " + tag);
      }
      case 125: {
        if ("layout/item_title_with_button_0".equals(tag)) {
          return new TitleWithButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_title_with_button is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case in 101 to 122.
    return null;
  }

  /**
   * Tag-to-layout table used by getLayoutId. Its keys are the same strings the getBindingForIds
   * cases compare against. Each key maps to the LayoutIds value that idToLayoutId turns into that
   * case's local id, so all three places have to change together when a layout is added, renamed
   * or removed.
   */
  public static class LayoutIdLookup {
    /**
     * One entry per local id, 121 in all. A requested capacity of 121 rounds up to a table of 128
     * slots with a 0.75 load threshold of 96, so filling in the 121 entries below triggers one
     * resize to 256 during class initialisation.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(121);

    static {
      // Every tag has the form "layout/<layout name>_0". A tag differing in spelling or suffix is
      // not found, and getLayoutId returns 0 for it.
      tagToLayoutId.put("layout/activity_browser_0", LayoutIds.activity_browser);
      tagToLayoutId.put("layout/activity_capi_blocked_0", LayoutIds.activity_capi_blocked);
      tagToLayoutId.put("layout/activity_developer_settings_0", LayoutIds.activity_developer_settings);
      tagToLayoutId.put("layout/activity_forced_update_0", LayoutIds.activity_forced_update);
      tagToLayoutId.put("layout/activity_login_0", LayoutIds.activity_login);
      tagToLayoutId.put("layout/activity_main_0", LayoutIds.activity_main);
      tagToLayoutId.put("layout/bottom_sheet_0", LayoutIds.bottom_sheet);
      tagToLayoutId.put("layout/bottom_sheet_buy_topup_0", LayoutIds.bottom_sheet_buy_topup);
      tagToLayoutId.put("layout/checkbox_button_item_0", LayoutIds.checkbox_button_item);
      tagToLayoutId.put("layout/confirm_roaming_bundle_popup_0", LayoutIds.confirm_roaming_bundle_popup);
      tagToLayoutId.put("layout/description_line_item_0", LayoutIds.description_line_item);
      tagToLayoutId.put("layout/dropdown_list_item_0", LayoutIds.dropdown_list_item);
      tagToLayoutId.put("layout/empty_invoices_0", LayoutIds.empty_invoices);
      tagToLayoutId.put("layout/fragment_abroad_0", LayoutIds.fragment_abroad);
      tagToLayoutId.put("layout/fragment_account_list_0", LayoutIds.fragment_account_list);
      tagToLayoutId.put("layout/fragment_app_deals_0", LayoutIds.fragment_app_deals);
      tagToLayoutId.put("layout/fragment_app_settings_0", LayoutIds.fragment_app_settings);
      tagToLayoutId.put("layout/fragment_apptoweb_0", LayoutIds.fragment_apptoweb);
      tagToLayoutId.put("layout/fragment_available_supplementers_0", LayoutIds.fragment_available_supplementers);
      tagToLayoutId.put("layout/fragment_birthdate_verification_0", LayoutIds.fragment_birthdate_verification);
      tagToLayoutId.put("layout/fragment_campaign_0", LayoutIds.fragment_campaign);
      tagToLayoutId.put("layout/fragment_change_products_0", LayoutIds.fragment_change_products);
      tagToLayoutId.put("layout/fragment_debug_bc_0", LayoutIds.fragment_debug_bc);
      tagToLayoutId.put("layout/fragment_debug_ct_0", LayoutIds.fragment_debug_ct);
      tagToLayoutId.put("layout/fragment_detailed_app_settings_0", LayoutIds.fragment_detailed_app_settings);
      tagToLayoutId.put("layout/fragment_dialog_lorrovia_0", LayoutIds.fragment_dialog_lorrovia);
      tagToLayoutId.put("layout/fragment_empty_link_subscription_0", LayoutIds.fragment_empty_link_subscription);
      tagToLayoutId.put("layout/fragment_failure_0", LayoutIds.fragment_failure);
      tagToLayoutId.put("layout/fragment_feedback_0", LayoutIds.fragment_feedback);
      tagToLayoutId.put("layout/fragment_fixed_subscription_code_confirmation_0", LayoutIds.fragment_fixed_subscription_code_confirmation);
      tagToLayoutId.put("layout/fragment_message_dialog_0", LayoutIds.fragment_message_dialog);
      tagToLayoutId.put("layout/fragment_my_account_0", LayoutIds.fragment_my_account);
      tagToLayoutId.put("layout/fragment_no_fixed_account_linked_0", LayoutIds.fragment_no_fixed_account_linked);
      tagToLayoutId.put("layout/fragment_other_cost_0", LayoutIds.fragment_other_cost);
      tagToLayoutId.put("layout/fragment_payment_loading_popup_0", LayoutIds.fragment_payment_loading_popup);
      tagToLayoutId.put("layout/fragment_pin_0", LayoutIds.fragment_pin);
      tagToLayoutId.put("layout/fragment_postal_code_verification_0", LayoutIds.fragment_postal_code_verification);
      tagToLayoutId.put("layout/fragment_prepaid_buy_type_choice_0", LayoutIds.fragment_prepaid_buy_type_choice);
      tagToLayoutId.put("layout/fragment_recycler_0", LayoutIds.fragment_recycler);
      tagToLayoutId.put("layout/fragment_splash_screen_0", LayoutIds.fragment_splash_screen);
      tagToLayoutId.put("layout/fragment_subscription_msisdn_0", LayoutIds.fragment_subscription_msisdn);
      tagToLayoutId.put("layout/fragment_subscription_type_0", LayoutIds.fragment_subscription_type);
      tagToLayoutId.put("layout/fragment_subscription_verification_0", LayoutIds.fragment_subscription_verification);
      tagToLayoutId.put("layout/fragment_terms_component_0", LayoutIds.fragment_terms_component);
      tagToLayoutId.put("layout/fragment_timeline_0", LayoutIds.fragment_timeline);
      tagToLayoutId.put("layout/fragment_verify_iban_0", LayoutIds.fragment_verify_iban);
      tagToLayoutId.put("layout/fragment_verify_pin_0", LayoutIds.fragment_verify_pin);
      tagToLayoutId.put("layout/invoice_item_link_0", LayoutIds.invoice_item_link);
      tagToLayoutId.put("layout/invoice_selection_dropdown_0", LayoutIds.invoice_selection_dropdown);
      tagToLayoutId.put("layout/item_app_deals_info_0", LayoutIds.item_app_deals_info);
      tagToLayoutId.put("layout/item_available_products_footer_0", LayoutIds.item_available_products_footer);
      tagToLayoutId.put("layout/item_bottom_sheet_product_confirmation_0", LayoutIds.item_bottom_sheet_product_confirmation);
      tagToLayoutId.put("layout/item_bottom_sheet_product_confirmation_text_0", LayoutIds.item_bottom_sheet_product_confirmation_text);
      tagToLayoutId.put("layout/item_bottom_sheet_product_info_0", LayoutIds.item_bottom_sheet_product_info);
      tagToLayoutId.put("layout/item_button_0", LayoutIds.item_button);
      tagToLayoutId.put("layout/item_button_large_0", LayoutIds.item_button_large);
      tagToLayoutId.put("layout/item_button_payment_0", LayoutIds.item_button_payment);
      tagToLayoutId.put("layout/item_call_out_0", LayoutIds.item_call_out);
      tagToLayoutId.put("layout/item_change_products_footer_0", LayoutIds.item_change_products_footer);
      tagToLayoutId.put("layout/item_composeview_0", LayoutIds.item_composeview);
      tagToLayoutId.put("layout/item_expand_0", LayoutIds.item_expand);
      tagToLayoutId.put("layout/item_inappdeals_0", LayoutIds.item_inappdeals);
      tagToLayoutId.put("layout/item_information_view_0", LayoutIds.item_information_view);
      tagToLayoutId.put("layout/item_invoice_inprogress_row_0", LayoutIds.item_invoice_inprogress_row);
      tagToLayoutId.put("layout/item_invoice_messages_0", LayoutIds.item_invoice_messages);
      tagToLayoutId.put("layout/item_invoice_warning_row_0", LayoutIds.item_invoice_warning_row);
      tagToLayoutId.put("layout/item_link_0", LayoutIds.item_link);
      tagToLayoutId.put("layout/item_linked_subscription_empty_0", LayoutIds.item_linked_subscription_empty);
      tagToLayoutId.put("layout/item_linked_subscription_view_0", LayoutIds.item_linked_subscription_view);
      tagToLayoutId.put("layout/item_no_other_costs_0", LayoutIds.item_no_other_costs);
      tagToLayoutId.put("layout/item_nodata_0", LayoutIds.item_nodata);
      tagToLayoutId.put("layout/item_nointernet_0", LayoutIds.item_nointernet);
      tagToLayoutId.put("layout/item_payment_popup_0", LayoutIds.item_payment_popup);
      tagToLayoutId.put("layout/item_per_day_usage_empty_view_0", LayoutIds.item_per_day_usage_empty_view);
      tagToLayoutId.put("layout/item_prepaid_buy_type_choice_0", LayoutIds.item_prepaid_buy_type_choice);
      tagToLayoutId.put("layout/item_product_section_header_0", LayoutIds.item_product_section_header);
      tagToLayoutId.put("layout/item_product_with_discount_0", LayoutIds.item_product_with_discount);
      tagToLayoutId.put("layout/item_product_with_ssd_0", LayoutIds.item_product_with_ssd);
      tagToLayoutId.put("layout/item_productgroup_0", LayoutIds.item_productgroup);
      tagToLayoutId.put("layout/item_products_footer_text_0", LayoutIds.item_products_footer_text);
      tagToLayoutId.put("layout/item_recurring_cost_view_0", LayoutIds.item_recurring_cost_view);
      tagToLayoutId.put("layout/item_section_header_0", LayoutIds.item_section_header);
      tagToLayoutId.put("layout/item_subscriber_0", LayoutIds.item_subscriber);
      tagToLayoutId.put("layout/item_subscription_view_0", LayoutIds.item_subscription_view);
      tagToLayoutId.put("layout/item_subscription_warning_0", LayoutIds.item_subscription_warning);
      tagToLayoutId.put("layout/item_supplementers_status_0", LayoutIds.item_supplementers_status);
      tagToLayoutId.put("layout/item_thuis_product_view_0", LayoutIds.item_thuis_product_view);
      tagToLayoutId.put("layout/item_title_with_icon_0", LayoutIds.item_title_with_icon);
      tagToLayoutId.put("layout/item_warning_row_0", LayoutIds.item_warning_row);
      tagToLayoutId.put("layout/layout_button_container_0", LayoutIds.layout_button_container);
      tagToLayoutId.put("layout/layout_callout_with_icon_0", LayoutIds.layout_callout_with_icon);
      tagToLayoutId.put("layout/layout_compose_0", LayoutIds.layout_compose);
      tagToLayoutId.put("layout/layout_image_viewer_bottom_menu_0", LayoutIds.layout_image_viewer_bottom_menu);
      tagToLayoutId.put("layout/layout_welcome_view_0", LayoutIds.layout_welcome_view);
      tagToLayoutId.put("layout/list_item_0", LayoutIds.list_item);
      tagToLayoutId.put("layout/no_access_to_invoice_popup_0", LayoutIds.no_access_to_invoice_popup);
      tagToLayoutId.put("layout/outstanding_payment_pop_up_0", LayoutIds.outstanding_payment_pop_up);
      tagToLayoutId.put("layout/panel_title_with_button_0", LayoutIds.panel_title_with_button);
      tagToLayoutId.put("layout/parent_layout_header_0", LayoutIds.parent_layout_header);
      tagToLayoutId.put("layout/payment_bottom_sheet_0", LayoutIds.payment_bottom_sheet);
      tagToLayoutId.put("layout/radio_button_item_0", LayoutIds.radio_button_item);
      tagToLayoutId.put("layout/radio_msisdn_button_0", LayoutIds.radio_msisdn_button);
      tagToLayoutId.put("layout/section_header_with_infotext_icon_0", LayoutIds.section_header_with_infotext_icon);
      tagToLayoutId.put("layout/segmented_view_0", LayoutIds.segmented_view);
      tagToLayoutId.put("layout/subscription_view_0", LayoutIds.subscription_view);
      tagToLayoutId.put("layout/switch_row_0", LayoutIds.switch_row);
      tagToLayoutId.put("layout/view_avatar_small_0", LayoutIds.view_avatar_small);
      tagToLayoutId.put("layout/view_countdown_clock_digit_0", LayoutIds.view_countdown_clock_digit);
      tagToLayoutId.put("layout/view_create_account_terms_item_0", LayoutIds.view_create_account_terms_item);
      tagToLayoutId.put("layout/view_digital_clock_0", LayoutIds.view_digital_clock);
      tagToLayoutId.put("layout/view_header_msisdn_0", LayoutIds.view_header_msisdn);
      tagToLayoutId.put("layout/view_password_strength_0", LayoutIds.view_password_strength);
      tagToLayoutId.put("layout/view_segmented_control_0", LayoutIds.view_segmented_control);
      tagToLayoutId.put("layout/view_separator_0", LayoutIds.view_separator);
      tagToLayoutId.put("layout/view_small_black_nav_bar_0", LayoutIds.view_small_black_nav_bar);
      tagToLayoutId.put("layout/view_sync_contacts_0", LayoutIds.view_sync_contacts);
      tagToLayoutId.put("layout/view_timeline_day_header_0", LayoutIds.view_timeline_day_header);
      tagToLayoutId.put("layout/view_timeline_header_0", LayoutIds.view_timeline_header);
      tagToLayoutId.put("layout/view_timeline_item_0", LayoutIds.view_timeline_item);
      tagToLayoutId.put("layout/view_timeline_total_0", LayoutIds.view_timeline_total);
      tagToLayoutId.put("layout/view_usage_details_period_0", LayoutIds.view_usage_details_period);
      tagToLayoutId.put("layout/fragment_debug_0", LayoutIds.fragmentDebug);
      tagToLayoutId.put("layout/fragment_app_to_web_0", unnamed.R.layout.fragment_app_to_web);
      tagToLayoutId.put("layout/fragment_terms_and_conditions_0", unnamed.R.layout.fragment_terms_and_conditions);
      tagToLayoutId.put("layout/item_title_with_button_0", unnamed.R.layout.item_title_with_button);
    }
  }
}
