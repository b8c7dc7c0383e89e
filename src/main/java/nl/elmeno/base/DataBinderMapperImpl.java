/*
 * Maps Android layout resource ids and root-view tags to the generated data binding classes for
 * this module's layouts. A static SparseIntArray turns each layout resource id into a small local
 * id. getDataBinder splits that local id into blocks of fifty to pick one of three switch methods,
 * and each of those checks the root view's tag against an expected string before it constructs the
 * binding. The LayoutIdLookup map runs the other way, from tag string to resource id, for
 * getLayoutId. For any one layout the tables and the switch cases have to agree: resource id to
 * local id, local id to a case in the right block method, and tag back to the same resource id.
 */
package nl.elmeno.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityCapiBlockedBinding;
import unnamed.ActivityDeveloperSettingsBinding;
import unnamed.ActivityForcedUpdateBinding;
import unnamed.ActivityLoginBinding;
import unnamed.ActivityMainBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import unnamed.FragmentAbroadBinding;
import unnamed.FragmentAccountListBinding;
import unnamed.FragmentAppDealsBinding;
import unnamed.AppSettingsBinding;
import unnamed.FragmentDebugBinding;
import unnamed.App2WebBinding;
import unnamed.TermsBinding;
import unnamed.TitleWithButtonBinding;
import unnamed.FragmentEmptyLinkSubscriptionBinding;
import unnamed.FragmentFailureBinding;
import unnamed.FixedSubscriptionCodeConfirmationBinding;
import unnamed.FragmentPinBinding;
import unnamed.PostalCodeBinding;
import unnamed.FragmentPrepaidBuyTypeChoiceBinding;
import unnamed.FragmentSetFavoriteBinding;
import unnamed.FragmentSplashScreenBinding;
import unnamed.SubscriptionVerificationBinding;
import unnamed.FragmentVerifyPinBinding;
import unnamed.ItemCallOutBinding;
import unnamed.SubscriptionProductBinding;
import unnamed.ItemRecurringCostViewBinding;
import unnamed.SectionHeaderBinding;
import unnamed.SubscriptionWarningBinding;
import unnamed.LayoutIds;
import unnamed.PaymentPopBinding;
import unnamed.RadioBinding;
import unnamed.SectionHeaderWithInfoTextIconBinding;
import unnamed.ViewCountdownClockDigitBinding;
import unnamed.ViewDigitalClockBinding;
import unnamed.ViewPasswordStrengthBinding;
import unnamed.ViewSegmentedControlBinding;
import unnamed.ViewTimelineDayHeaderBinding;
import unnamed.ViewTimelineTotalBinding;

/**
 * Subclass of the data binding library's DataBinderMapper. All lookup state is static and filled
 * once by static initializers, so every instance reads the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to a local id. SparseIntArray.get returns 0 for a key that was never put,
   * and every local id stored here is above 0, so 0 doubles as "not one of this module's layouts".
   * 121 is only an initial capacity; the array grows if more entries are put.
   */
  public static final SparseIntArray idToLayoutId = new SparseIntArray(121);

  static {
    // Local ids are neither contiguous nor put in numeric order; only their values matter, because
    // getDataBinder derives the dispatch block from the value. A new entry needs a local id above
    // 0 whose block, (id - 1) / 50, matches the method that holds its case.
    idToLayoutId.put(LayoutIds.activity_capi_blocked, 2);
    idToLayoutId.put(LayoutIds.activity_developer_settings, 3);
    idToLayoutId.put(LayoutIds.activity_forced_update, 4);
    idToLayoutId.put(LayoutIds.activity_login, 5);
    idToLayoutId.put(LayoutIds.activity_main, 6);
    idToLayoutId.put(LayoutIds.fragment_abroad, 14);
    idToLayoutId.put(LayoutIds.fragment_account_list, 15);
    idToLayoutId.put(LayoutIds.fragment_app_deals, 16);
    idToLayoutId.put(LayoutIds.fragment_app_settings, 17);
    // Ids from 122 upward fall in the third block, since (122 - 1) / 50 = 2 and (144 - 1) / 50 =
    // 2. Their cases therefore live in getBindingForIds101To121, whatever that name suggests.
    idToLayoutId.put(LayoutIds.fragmentDebug, 122);
    // Some keys come from unnamed.R.layout rather than LayoutIds. The key put here must be the
    // same int that LayoutIdLookup stores for the matching tag, or getLayoutId and getDataBinder
    // will disagree about the layout.
    idToLayoutId.put(unnamed.R.layout.fragment_app_to_web, 123);
    idToLayoutId.put(unnamed.R.layout.fragment_terms_and_conditions, 124);
    idToLayoutId.put(unnamed.R.layout.item_title_with_button, 125);
    idToLayoutId.put(unnamed.R.layout.app_deals, 126);
    idToLayoutId.put(unnamed.R.layout.birth_date_verification, 127);
    idToLayoutId.put(unnamed.R.layout.credit_circle, 128);
    idToLayoutId.put(unnamed.R.layout.expand_sheet, 129);
    idToLayoutId.put(unnamed.R.layout.fragment_bundle_status_details, 130);
    idToLayoutId.put(unnamed.R.layout.fragment_other_costs, 131);
    idToLayoutId.put(unnamed.R.layout.item_contract_expand_button, 132);
    idToLayoutId.put(unnamed.R.layout.item_data_tile, 133);
    idToLayoutId.put(unnamed.R.layout.item_favorite, 134);
    idToLayoutId.put(unnamed.R.layout.item_subscription_row, 135);
    idToLayoutId.put(unnamed.R.layout.li_internetkoppelen_same_ibqan_multiple_zip, 136);
    idToLayoutId.put(unnamed.R.layout.li_internetkoppelen_same_ibqan_single_zip, 137);
    idToLayoutId.put(unnamed.R.layout.no_fixed_account_linked, 138);
    idToLayoutId.put(unnamed.R.layout.order_status, 139);
    idToLayoutId.put(unnamed.R.layout.overflow_title, 140);
    idToLayoutId.put(unnamed.R.layout.row_link, 141);
    idToLayoutId.put(unnamed.R.layout.subscription_msisdn_verification, 142);
    idToLayoutId.put(LayoutIds.subscriptionRoute, 143);
    idToLayoutId.put(unnamed.R.layout.fragment_debug_bc, 144);
    // Back to low local ids. SparseIntArray keeps its keys sorted by resource id whatever the
    // insertion order, so this ordering has no effect on lookups.
    idToLayoutId.put(LayoutIds.fragment_empty_link_subscription, 27);
    idToLayoutId.put(LayoutIds.fragment_failure, 28);
    idToLayoutId.put(LayoutIds.fragment_fixed_subscription_code_confirmation, 30);
    idToLayoutId.put(LayoutIds.fragment_pin, 36);
    idToLayoutId.put(LayoutIds.fragment_postal_code_verification, 37);
    idToLayoutId.put(LayoutIds.fragment_prepaid_buy_type_choice, 38);
    idToLayoutId.put(LayoutIds.fragment_recycler, 39);
    idToLayoutId.put(LayoutIds.fragment_splash_screen, 40);
    idToLayoutId.put(LayoutIds.fragment_subscription_verification, 43);
    idToLayoutId.put(LayoutIds.fragment_verify_pin, 47);
    idToLayoutId.put(LayoutIds.item_call_out, 58);
    idToLayoutId.put(LayoutIds.item_product_with_discount, 77);
    idToLayoutId.put(LayoutIds.item_recurring_cost_view, 81);
    idToLayoutId.put(LayoutIds.item_section_header, 82);
    idToLayoutId.put(LayoutIds.item_subscription_warning, 85);
    idToLayoutId.put(LayoutIds.outstanding_payment_pop_up, 97);
    idToLayoutId.put(LayoutIds.radio_button_item, 101);
    idToLayoutId.put(LayoutIds.section_header_with_infotext_icon, 103);
    idToLayoutId.put(LayoutIds.view_countdown_clock_digit, 108);
    idToLayoutId.put(LayoutIds.view_digital_clock, 110);
    idToLayoutId.put(LayoutIds.view_password_strength, 112);
    idToLayoutId.put(LayoutIds.view_segmented_control, 113);
    idToLayoutId.put(LayoutIds.view_timeline_day_header, 117);
    // Last entry of the low range. The highest local id in the whole table is 144, which is still
    // below the 150 limit of the third block.
    idToLayoutId.put(LayoutIds.view_timeline_total, 120);
  }

  /**
   * Returns a new list on each call, holding one mapper from each of three other modules. This
   * lets binding lookups for layouts defined in those modules go through their own mappers. The
   * capacity of 3 matches the three adds.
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
   * Single-root binding lookup. It translates the resource id to a local id, rejects an untagged
   * root view, then routes by block. It returns null when the resource id is not in idToLayoutId
   * or when the local id has no case in its block method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown resource id yields 0 here, and the next check turns that into a null result
    // without touching the view.
    int localizedLayoutId = idToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so a null tag on an unrelated layout does not
      // throw.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot match any case string. It fails here with
      // a RuntimeException instead of reaching a block method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The bindings are handled in blocks of 50 local ids each
      int block = (localizedLayoutId - 1) / 50;
      // Worked numbers: local id 5 gives (5 - 1) / 50 = 0, local id 58 gives 57 / 50 = 1, local id
      // 101 gives 100 / 50 = 2, and local id 144 gives 143 / 50 = 2. Integer division keeps ids 1
      // to 50 in block 0, 51 to 100 in block 1, and 101 to 150 in block 2.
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
    // Also reached for a local id above 150, since block 3 or higher has no branch.
    return null;
  }

  /**
   * Multi-root lookup, taking an array of views instead of one. It returns null for a null or
   * empty array and for unknown ids. It throws when the first view of a known layout has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guard must come before views[0] is read, which would otherwise dereference null or
    // index past the end of an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same rule as the single-view overload: 0 means the id is unknown.
    int localizedLayoutId = idToLayoutId.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the later views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every known layout with a tagged first view falls through to
      // the null return below. Supporting a multi-root layout means adding its case here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns null for every id, whatever its value, so no id resolves to a name through this
   * mapper.
   */
  @Override
  public String convertBrIdToString(int id) {
    // No layout of this module has binding variables that are looked up by name.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its layout resource id, backed by
   * LayoutIdLookup.tagToLayoutId.
   */
  @Override
  public int getLayoutId(final String tag) {
    // A null tag and an unknown tag both give 0, the same not-found value that idToLayoutId uses.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    // The Integer is unboxed only when it is present; unboxing a missing value would throw a
    // NullPointerException. Example: "layout/activity_login_0" returns LayoutIds.activity_login,
    // while "layout/activity_login_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles block 0, local ids 1 to 50. Each case accepts one exact tag string, "layout/" plus the
   * layout name plus "_0", and constructs the binding for the given view. A tag that does not
   * match throws IllegalArgumentException naming the layout and the tag received. An id with no
   * case returns null.
   */
  public final ViewDataBinding getBindingForIds1To50(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    // The switch value is the local id, not the resource id; getDataBinder has already translated
    // it.
    switch(localizedLayoutId) {
      // equals is called on the string literal, so a tag that is not a String simply fails the
      // comparison rather than throwing a ClassCastException.
      case 2: {
        if ("layout/activity_capi_blocked_0".equals(tag)) {
          return new ActivityCapiBlockedBinding(bindingComponent, view);
        }
        // Thrown rather than returned as null, so a view whose tag does not belong to the layout
        // the id names is reported at once.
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
      // Local ids jump from 17 to 27 with no cases in between; an id in such a gap reaches the
      // null return at the end.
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
      case 30: {
        if ("layout/fragment_fixed_subscription_code_confirmation_0".equals(tag)) {
          return new FixedSubscriptionCodeConfirmationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fixed_subscription_code_confirmation is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_pin_0".equals(tag)) {
          return new FragmentPinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_postal_code_verification_0".equals(tag)) {
          return new PostalCodeBinding(bindingComponent, view);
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
      case 43: {
        if ("layout/fragment_subscription_verification_0".equals(tag)) {
          return new SubscriptionVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subscription_verification is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_verify_pin_0".equals(tag)) {
          return new FragmentVerifyPinBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_pin is invalid. Received: " + tag);
      }
    }
    // Reached for local ids in 1 to 50 that have no case, such as 7 or 29.
    return null;
  }

  /**
   * Block 1, local ids 51 to 100, with the same tag check and failure rules as the first block. A
   * case placed here for a local id outside 51 to 100 would never be reached, because
   * getDataBinder calls this method only when (id - 1) / 50 is 1.
   */
  public final ViewDataBinding getBindingForIds51To100(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 58: {
        if ("layout/item_call_out_0".equals(tag)) {
          return new ItemCallOutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_call_out is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/item_product_with_discount_0".equals(tag)) {
          return new SubscriptionProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_with_discount is invalid. Received: " + tag);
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
      case 85: {
        if ("layout/item_subscription_warning_0".equals(tag)) {
          return new SubscriptionWarningBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_warning is invalid. Received: " + tag);
      }
      case 97: {
        if ("layout/outstanding_payment_pop_up_0".equals(tag)) {
          return new PaymentPopBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for outstanding_payment_pop_up is invalid. Received: " + tag);
      }
    }
    // Null for ids in 51 to 100 that have no case, such as 60.
    return null;
  }

  /**
   * Block 2, reached for local ids 101 to 150. Besides the cases from 101 to 120, it also holds
   * those from 122 to 144, which the block arithmetic sends here.
   */
  public final ViewDataBinding getBindingForIds101To121(DataBindingComponent bindingComponent, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case 101: {
        if ("layout/radio_button_item_0".equals(tag)) {
          return new RadioBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for radio_button_item is invalid. Received: " + tag);
      }
      case 103: {
        if ("layout/section_header_with_infotext_icon_0".equals(tag)) {
          return new SectionHeaderWithInfoTextIconBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for section_header_with_infotext_icon is invalid. Received: " + tag);
      }
      case 108: {
        if ("layout/view_countdown_clock_digit_0".equals(tag)) {
          return new ViewCountdownClockDigitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_countdown_clock_digit is invalid. Received: " + tag);
      }
      case 110: {
        if ("layout/view_digital_clock_0".equals(tag)) {
          return new ViewDigitalClockBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_digital_clock is invalid. Received: " + tag);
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
      case 117: {
        if ("layout/view_timeline_day_header_0".equals(tag)) {
          return new ViewTimelineDayHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_timeline_day_header is invalid. Received: " + tag);
      }
      case 120: {
        if ("layout/view_timeline_total_0".equals(tag)) {
          return new ViewTimelineTotalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_timeline_total is invalid. Received: " + tag);
      }
      // 142 is the highest local id, so ids 143 to 150 currently reach the null return below.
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
      // Builds the same binding class as local id 16, but for the app_deals tag rather than
      // fragment_app_deals. Both tags also have their own entries in LayoutIdLookup.
      case 126: {
        if ("layout/app_deals_0".equals(tag)) {
          return new unnamed.FragmentAppDealsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for app_deals is invalid. Received: " + tag);
      }
      case 127: {
        if ("layout/birth_date_verification_0".equals(tag)) {
          return new unnamed.BirthDateVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for birth_date_verification is invalid. Received: " + tag);
      }
      case 128: {
        if ("layout/credit_circle_0".equals(tag)) {
          return new unnamed.CreditCircleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for credit_circle is invalid. Received: " + tag);
      }
      case 129: {
        if ("layout/expand_sheet_0".equals(tag)) {
          return new unnamed.ExpandSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for expand_sheet is invalid. Received: " + tag);
      }
      case 130: {
        if ("layout/fragment_bundle_status_details_0".equals(tag)) {
          return new unnamed.StatusDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bundle_status_details is invalid. Received: " + tag);
      }
      case 131: {
        if ("layout/fragment_other_costs_0".equals(tag)) {
          return new unnamed.FragmentOtherCostsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_other_costs is invalid. Received: " + tag);
      }
      case 132: {
        if ("layout/item_contract_expand_button_0".equals(tag)) {
          return new unnamed.ItemContractExpandButtonBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_contract_expand_button is invalid. Received: " + tag);
      }
      case 133: {
        if ("layout/item_data_tile_0".equals(tag)) {
          return new unnamed.ItemDataTileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_tile is invalid. Received: " + tag);
      }
      case 134: {
        if ("layout/item_favorite_0".equals(tag)) {
          return new unnamed.FavoriteItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_favorite is invalid. Received: " + tag);
      }
      case 135: {
        if ("layout/item_subscription_row_0".equals(tag)) {
          return new unnamed.SubscriptionItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_row is invalid. Received: " + tag);
      }
      case 136: {
        if ("layout/li_internetkoppelen_same_ibqan_multiple_zip_0".equals(tag)) {
          return new unnamed.SubscriptionChoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_internetkoppelen_same_ibqan_multiple_zip is invalid. Received: " + tag);
      }
      case 137: {
        if ("layout/li_internetkoppelen_same_ibqan_single_zip_0".equals(tag)) {
          return new unnamed.VerifyIBanBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for li_internetkoppelen_same_ibqan_single_zip is invalid. Received: " + tag);
      }
      case 138: {
        if ("layout/no_fixed_account_linked_0".equals(tag)) {
          return new unnamed.NoFixedAccountLinkedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for no_fixed_account_linked is invalid. Received: " + tag);
      }
      case 139: {
        if ("layout/order_status_0".equals(tag)) {
          return new unnamed.OrderStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_status is invalid. Received: " + tag);
      }
      case 140: {
        if ("layout/overflow_title_0".equals(tag)) {
          return new unnamed.OverflowTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for overflow_title is invalid. Received: " + tag);
      }
      case 141: {
        if ("layout/row_link_0".equals(tag)) {
          return new unnamed.LinkItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for row_link is invalid. Received: " + tag);
      }
      case 142: {
        if ("layout/subscription_msisdn_verification_0".equals(tag)) {
          return new unnamed.SubscriptionMsisdnVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subscription_msisdn_verification is invalid. Received: " + tag);
      }
      // Like local id 82, this builds a SectionHeaderBinding, here only when the tag is the
      // subscription_route string. The resource key for 143 comes from
      // LayoutIds.subscriptionRoute.
      case 143: {
        if ("layout/subscription_route_0".equals(tag)) {
          return new SectionHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for subscription_route is invalid. Received: " + tag);
      }
      case 144: {
        if ("layout/fragment_debug_bc_0".equals(tag)) {
          return new unnamed.FragmentDebugBcBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_debug_bc is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case in 101 to 122.
    return null;
  }

  /**
   * Holds the tag-to-resource-id table used by getLayoutId. The table is filled once, when this
   * nested class is first initialized, which happens on the first access to its field rather than
   * when the outer class loads.
   */
  public static class LayoutIdLookup {
    /**
     * Keys are the exact tag strings the block methods compare against. Each value must equal the
     * key put into idToLayoutId for the same layout. 121 is an initial capacity, not a limit.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(121);

    static {
      // The order of puts does not matter for lookup; a repeated tag would overwrite the earlier
      // value.
      tagToLayoutId.put("layout/activity_capi_blocked_0", LayoutIds.activity_capi_blocked);
      tagToLayoutId.put("layout/activity_developer_settings_0", LayoutIds.activity_developer_settings);
      tagToLayoutId.put("layout/activity_forced_update_0", LayoutIds.activity_forced_update);
      tagToLayoutId.put("layout/activity_login_0", LayoutIds.activity_login);
      tagToLayoutId.put("layout/activity_main_0", LayoutIds.activity_main);
      tagToLayoutId.put("layout/fragment_abroad_0", LayoutIds.fragment_abroad);
      tagToLayoutId.put("layout/fragment_account_list_0", LayoutIds.fragment_account_list);
      tagToLayoutId.put("layout/fragment_app_deals_0", LayoutIds.fragment_app_deals);
      tagToLayoutId.put("layout/fragment_app_settings_0", LayoutIds.fragment_app_settings);
      tagToLayoutId.put("layout/fragment_empty_link_subscription_0", LayoutIds.fragment_empty_link_subscription);
      tagToLayoutId.put("layout/fragment_failure_0", LayoutIds.fragment_failure);
      tagToLayoutId.put("layout/fragment_fixed_subscription_code_confirmation_0", LayoutIds.fragment_fixed_subscription_code_confirmation);
      tagToLayoutId.put("layout/fragment_pin_0", LayoutIds.fragment_pin);
      tagToLayoutId.put("layout/fragment_postal_code_verification_0", LayoutIds.fragment_postal_code_verification);
      tagToLayoutId.put("layout/fragment_prepaid_buy_type_choice_0", LayoutIds.fragment_prepaid_buy_type_choice);
      tagToLayoutId.put("layout/fragment_recycler_0", LayoutIds.fragment_recycler);
      tagToLayoutId.put("layout/fragment_splash_screen_0", LayoutIds.fragment_splash_screen);
      tagToLayoutId.put("layout/fragment_subscription_verification_0", LayoutIds.fragment_subscription_verification);
      tagToLayoutId.put("layout/fragment_verify_pin_0", LayoutIds.fragment_verify_pin);
      tagToLayoutId.put("layout/item_call_out_0", LayoutIds.item_call_out);
      tagToLayoutId.put("layout/item_product_with_discount_0", LayoutIds.item_product_with_discount);
      tagToLayoutId.put("layout/item_recurring_cost_view_0", LayoutIds.item_recurring_cost_view);
      tagToLayoutId.put("layout/item_section_header_0", LayoutIds.item_section_header);
      tagToLayoutId.put("layout/item_subscription_warning_0", LayoutIds.item_subscription_warning);
      tagToLayoutId.put("layout/outstanding_payment_pop_up_0", LayoutIds.outstanding_payment_pop_up);
      tagToLayoutId.put("layout/radio_button_item_0", LayoutIds.radio_button_item);
      tagToLayoutId.put("layout/section_header_with_infotext_icon_0", LayoutIds.section_header_with_infotext_icon);
      tagToLayoutId.put("layout/view_countdown_clock_digit_0", LayoutIds.view_countdown_clock_digit);
      tagToLayoutId.put("layout/view_digital_clock_0", LayoutIds.view_digital_clock);
      tagToLayoutId.put("layout/view_password_strength_0", LayoutIds.view_password_strength);
      tagToLayoutId.put("layout/view_segmented_control_0", LayoutIds.view_segmented_control);
      tagToLayoutId.put("layout/view_timeline_day_header_0", LayoutIds.view_timeline_day_header);
      tagToLayoutId.put("layout/view_timeline_total_0", LayoutIds.view_timeline_total);
      // From here on, the entries pair the tags of local ids 122 to 144 with their resource ids,
      // in the same order as their idToLayoutId puts.
      tagToLayoutId.put("layout/fragment_debug_0", LayoutIds.fragmentDebug);
      tagToLayoutId.put("layout/fragment_app_to_web_0", unnamed.R.layout.fragment_app_to_web);
      tagToLayoutId.put("layout/fragment_terms_and_conditions_0", unnamed.R.layout.fragment_terms_and_conditions);
      tagToLayoutId.put("layout/item_title_with_button_0", unnamed.R.layout.item_title_with_button);
      tagToLayoutId.put("layout/app_deals_0", unnamed.R.layout.app_deals);
      tagToLayoutId.put("layout/birth_date_verification_0", unnamed.R.layout.birth_date_verification);
      tagToLayoutId.put("layout/credit_circle_0", unnamed.R.layout.credit_circle);
      tagToLayoutId.put("layout/expand_sheet_0", unnamed.R.layout.expand_sheet);
      tagToLayoutId.put("layout/fragment_bundle_status_details_0", unnamed.R.layout.fragment_bundle_status_details);
      tagToLayoutId.put("layout/fragment_other_costs_0", unnamed.R.layout.fragment_other_costs);
      tagToLayoutId.put("layout/item_contract_expand_button_0", unnamed.R.layout.item_contract_expand_button);
      tagToLayoutId.put("layout/item_data_tile_0", unnamed.R.layout.item_data_tile);
      tagToLayoutId.put("layout/item_favorite_0", unnamed.R.layout.item_favorite);
      tagToLayoutId.put("layout/item_subscription_row_0", unnamed.R.layout.item_subscription_row);
      tagToLayoutId.put("layout/li_internetkoppelen_same_ibqan_multiple_zip_0", unnamed.R.layout.li_internetkoppelen_same_ibqan_multiple_zip);
      tagToLayoutId.put("layout/li_internetkoppelen_same_ibqan_single_zip_0", unnamed.R.layout.li_internetkoppelen_same_ibqan_single_zip);
      tagToLayoutId.put("layout/no_fixed_account_linked_0", unnamed.R.layout.no_fixed_account_linked);
      tagToLayoutId.put("layout/order_status_0", unnamed.R.layout.order_status);
      tagToLayoutId.put("layout/overflow_title_0", unnamed.R.layout.overflow_title);
      tagToLayoutId.put("layout/row_link_0", unnamed.R.layout.row_link);
      tagToLayoutId.put("layout/subscription_msisdn_verification_0", unnamed.R.layout.subscription_msisdn_verification);
      // Uses LayoutIds.subscriptionRoute, the same key that idToLayoutId maps to local id 143, so
      // this tag round-trips to that case.
      tagToLayoutId.put("layout/subscription_route_0", LayoutIds.subscriptionRoute);
      tagToLayoutId.put("layout/fragment_debug_bc_0", unnamed.R.layout.fragment_debug_bc);
    }
  }
}
