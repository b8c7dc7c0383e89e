/*
 * Gathers the app's generated resource ids into named objects, each member a const val that copies
 * one field of the imported R class, so every use site gets the Int the build gave that resource,
 * inlined at compile time. The objects are split by resource kind (strings, colors, drawables,
 * dimens, view ids, layouts) and loosely by screen, and one R field is often reachable under
 * several objects or names. Two members with the same value always name the same resource, while
 * one member name can mean a string in one object and a color or view id in another. Strings also
 * holds the only two functions here: addSpans, which forwards to addMarkup, and parseAmount, which
 * reads a number out of shown text.
 */
package unnamed

import nl.elmeno.tmobile.my.R

// The names the files use for the app's resources.

object AliasDetailStrings {
    /**
     * This is R.string.primaryText, not the view id IdRes.primaryText (R.id.primaryText); both are
     * plain Int, so passing one where the other is expected compiles but looks up the wrong
     * resource.
     */
    const val primaryText = R.string.primaryText
    /**
     * Likewise a string, sharing its name with the view id IdRes.secondaryText.
     */
    const val secondaryText = R.string.secondaryText
}

/**
 * Only app_bar_state_animator is an R.animator id; the other ten members are R.drawable ids and
 * must be loaded as drawables. bottomSheetBackground, closeIcon and emptyIcon are camelCase names
 * for the snake_case drawables bottom_sheet_background, close_icon and empty_icon.
 */
object AnimatorRes {
    const val app_bar_state_animator = R.animator.app_bar_state_animator
    /**
     * Not the drawable behind DrawableIds.sheetBackground and Drawables.sheetBackground, which
     * both point at R.drawable.sheet_background.
     */
    const val bottomSheetBackground = R.drawable.bottom_sheet_background
    const val cancelled = R.drawable.cancelled
    const val closeIcon = R.drawable.close_icon
    const val emptyIcon = R.drawable.empty_icon
    /**
     * The fingerprint_ drawables cover error, idle and success; the text colors in Colors are
     * named error, prompt and success, so idle has no color of the same name.
     */
    const val fingerprint_error = R.drawable.fingerprint_error
    const val fingerprint_idle = R.drawable.fingerprint_idle
    const val fingerprint_success = R.drawable.fingerprint_success
    /**
     * search_container_focused and search_container_with_result are two drawables;
     * IdRes.search_container is a view id with the same stem.
     */
    const val search_container_focused = R.drawable.search_container_focused
    const val search_container_with_result = R.drawable.search_container_with_result
    const val search_field_icon = R.drawable.search_field_icon
}

/**
 * progressColor is its own color, apart from ColourRes.progress and the progress* colors in
 * ColorIds despite the shared stem.
 */
object AppColors {
    const val errorColor = R.color.errorColor
    const val progressColor = R.color.progressColor
}

/**
 * The only member; buttonDimension appears in no other object, and the remaining dimensions live
 * in CommonDimens, DimenIds and UiDimens.
 */
object AppDimens {
    const val buttonDimension = R.dimen.buttonDimension
}

/**
 * errorIcon, navigationIcon and sectionHeaderIcon map to error_icon, navigation_icon and
 * section_header_icon; the ic_ members keep their R names. The favorite drawables come as an
 * error/info pair and the unlink drawables as an error/success pair.
 */
object AppDrawables {
    const val errorIcon = R.drawable.error_icon
    const val ic_favorite_error = R.drawable.ic_favorite_error
    const val ic_favorite_info = R.drawable.ic_favorite_info
    const val ic_unlink_error = R.drawable.ic_unlink_error
    const val ic_unlink_success = R.drawable.ic_unlink_success
    /**
     * Not the prefixed navigation icon in Drawables; the two members point at two different
     * drawables.
     */
    const val navigationIcon = R.drawable.navigation_icon
    const val sectionHeaderIcon = R.drawable.section_header_icon
}

/**
 * errorButton, errorMessage and errorTitle hold the same values as the members of those names in
 * StringIds, and getString the same as StringResources.getString. Either object can be used, and
 * one edit to the strings file changes the text behind both.
 */
object AppStrings {
    const val dialog_close = R.string.dialog_close
    const val emailHint = R.string.emailHint
    const val emailLabel = R.string.emailLabel
    const val errorButton = R.string.errorButton
    const val errorMessage = R.string.errorMessage
    const val errorTitle = R.string.errorTitle
    /**
     * A string resource that happens to be named getString, not a function;
     * Context.getString(AppStrings.getString) reads that string.
     */
    const val getString = R.string.getString
    /**
     * The set_favorite_ family: a title and an app bar title, then an error pair and an info pair,
     * each with title and message. Strings.setFavoriteTitle and the setFavoriteDialog members are
     * other string entries.
     */
    const val set_favorite_app_bar_title = R.string.set_favorite_app_bar_title
    const val set_favorite_error_message = R.string.set_favorite_error_message
    const val set_favorite_error_title = R.string.set_favorite_error_title
    const val set_favorite_info_message = R.string.set_favorite_info_message
    const val set_favorite_info_title = R.string.set_favorite_info_title
    const val set_favorite_title = R.string.set_favorite_title
    /**
     * Differs from BaseStrings.unlink_success_title and from the unlinkError and unlinkSuccess
     * strings in StringKeys.
     */
    const val unlink_subscription_title = R.string.unlink_subscription_title
}

/**
 * Four string ids whose R fields appear in no other object; general_unknown_error is its own
 * entry, apart from Strings.genericError and Strings.general_error_msg.
 */
object BaseStrings {
    const val add_user = R.string.add_user
    const val general_unknown_error = R.string.general_unknown_error
    const val subscription_back_to_myaccount = R.string.subscription_back_to_myaccount
    const val unlink_success_title = R.string.unlink_success_title
}

/**
 * Yes, no and other button labels, plus two input hints, the second ending in _other.
 * CommonStrings.chatbot_placeholder is a further string with the same stem that lives in another
 * object.
 */
object ChatbotStrings {
    const val chatbot_button_no = R.string.chatbot_button_no
    const val chatbot_button_other = R.string.chatbot_button_other
    const val chatbot_button_yes = R.string.chatbot_button_yes
    const val chatbot_input_hint = R.string.chatbot_input_hint
    const val chatbot_input_hint_other = R.string.chatbot_input_hint_other
}

/**
 * active, inactive and the three strength colors hold the same values as in Colors.
 * PRIMARY_DRAWABLE is an R.color despite its name, so it must be resolved as a color.
 */
object ColorIds {
    const val PRIMARY_DRAWABLE = R.color.PRIMARY_DRAWABLE
    const val active = R.color.active
    const val defaultDividerColor = R.color.defaultDividerColor
    const val defaultExpandColor = R.color.defaultExpandColor
    const val footer = R.color.footer
    const val g0 = R.color.g0
    const val inactive = R.color.inactive
    /**
     * progressCalling, progressDefault and progressHighlighted are three separate colors, and none
     * of them matches AppColors.progressColor or ColourRes.progress.
     */
    const val progressCalling = R.color.progressCalling
    const val progressDefault = R.color.progressDefault
    const val progressHighlighted = R.color.progressHighlighted
    /**
     * refresh and refreshIndicator are two colors; Colors.refresh_indicator is a third field with
     * a snake_case name.
     */
    const val refresh = R.color.refresh
    const val refreshIndicator = R.color.refreshIndicator
    /**
     * These three share their values with Colors.strengthMedium, strengthStrong and strengthWeak,
     * and their names with the string ids in PasswordStringIds, which are R.string values.
     */
    const val strengthMedium = R.color.strengthMedium
    const val strengthStrong = R.color.strengthStrong
    const val strengthWeak = R.color.strengthWeak
    const val titleColor = R.color.titleColor
}

/**
 * The upper-case ACCENT, ACCENT_CLOSED and ACCENT_OPEN are not ColourRes.accent. Resource names
 * are case-sensitive, so R.color.ACCENT and R.color.accent are two entries with two values.
 */
object ColorRes {
    const val ACCENT = R.color.ACCENT
    const val ACCENT_CLOSED = R.color.ACCENT_CLOSED
    const val ACCENT_OPEN = R.color.ACCENT_OPEN
    const val defaultTextColor = R.color.defaultTextColor
    const val disabled = R.color.disabled
    const val paintColor = R.color.paintColor
    /**
     * The percentage colors are listed alphabetically (High, Low, Medium), not in order of level.
     */
    const val percentageHigh = R.color.percentageHigh
    const val percentageLow = R.color.percentageLow
    const val percentageMedium = R.color.percentageMedium
    const val valueDefault = R.color.valueDefault
    /**
     * Seven zone colors: zoneDefault and six named by hue.
     */
    const val zoneDefault = R.color.zoneDefault
    const val zoneGreen = R.color.zoneGreen
    const val zoneOrange = R.color.zoneOrange
    const val zonePink = R.color.zonePink
    const val zonePurple = R.color.zonePurple
    const val zoneRed = R.color.zoneRed
    const val zoneYellow = R.color.zoneYellow
}

/**
 * active, inactive and the strength* trio repeat ColorIds with the same values. sheetBackground
 * here is an R.color, while the members of that name in DrawableIds and Drawables are R.drawable
 * values, so the same name needs a different loader depending on its object.
 */
object Colors {
    const val active = R.color.active
    /**
     * The fingerprint text colors cover error, prompt and success, one per name; the drawables in
     * AnimatorRes use idle where these use prompt.
     */
    const val fingerprint_error_text = R.color.fingerprint_error_text
    const val fingerprint_prompt_text = R.color.fingerprint_prompt_text
    const val fingerprint_success_text = R.color.fingerprint_success_text
    const val flexCapGauge = R.color.flexCapGauge
    const val inactive = R.color.inactive
    const val listBullet = R.color.listBullet
    /**
     * Eight colors with one shared prefix follow; is_loading is the only one named for a state,
     * and white and snow_white are two separate entries.
     */
    const val oblanor_black_forest = R.color.oblanor_black_forest
    const val oblanor_indigo_dream = R.color.oblanor_indigo_dream
    const val oblanor_is_loading = R.color.oblanor_is_loading
    const val oblanor_leafy_green = R.color.oblanor_leafy_green
    const val oblanor_pink_panther = R.color.oblanor_pink_panther
    const val oblanor_purple_rain = R.color.oblanor_purple_rain
    const val oblanor_redtastic = R.color.oblanor_redtastic
    const val oblanor_snow_white = R.color.oblanor_snow_white
    const val oblanor_white = R.color.oblanor_white
    const val panel = R.color.panel
    /**
     * Not ColorIds.refreshIndicator; the snake_case and camelCase names are two different R.color
     * fields.
     */
    const val refresh_indicator = R.color.refresh_indicator
    const val sheetBackground = R.color.sheetBackground
    const val strengthMedium = R.color.strengthMedium
    const val strengthStrong = R.color.strengthStrong
    const val strengthWeak = R.color.strengthWeak
}

/**
 * Lower-case accent and black, each with a Disabled partner, plus divider and progress.
 * IdRes.divider and IdRes.progress share those names but are view ids.
 */
object ColourRes {
    const val accent = R.color.accent
    const val accentDisabled = R.color.accentDisabled
    const val black = R.color.black
    const val blackDisabled = R.color.blackDisabled
    const val divider = R.color.divider
    const val progress = R.color.progress
}

/**
 * The only dimen in this object; no other object refers to R.dimen.row_inset.
 */
object CommonDimens {
    const val row_inset = R.dimen.row_inset
}

/**
 * Two drawables that share their names with CommonStrings.privacy_statement and
 * CommonStrings.terms, which are string ids.
 */
object CommonDrawables {
    const val ic_privacy_statement = R.drawable.ic_privacy_statement
    const val ic_terms = R.drawable.ic_terms
}

/**
 * The only member; R.string.usageTitle is referenced nowhere else in this file.
 */
object CommonStringIds {
    const val usageTitle = R.string.usageTitle
}

/**
 * payment_error_title and payment_error_message are their own pair, apart from
 * StringKey.paymentTitle and paymentMessage; outOfBundleUsage and unlimitedUsage are two separate
 * usage strings.
 */
object CommonStrings {
    const val chatbot_placeholder = R.string.chatbot_placeholder
    const val outOfBundleUsage = R.string.outOfBundleUsage
    const val payment_error_message = R.string.payment_error_message
    const val payment_error_title = R.string.payment_error_title
    const val privacy_statement = R.string.privacy_statement
    const val profile = R.string.profile
    const val terms = R.string.terms
    const val unlimitedUsage = R.string.unlimitedUsage
}

/**
 * tv_setting and tv_setting_desc are not StringKey.TVSettingsTitle and TVSettingsDescription; both
 * pairs exist as separate R.string entries.
 */
object DashboardStringKey {
    const val tv_setting = R.string.tv_setting
    const val tv_setting_desc = R.string.tv_setting_desc
}

/**
 * Upper-case and camelCase names, each equal to its R field. segmentTopSpacing and
 * segmentBottomSpacing are two separate values, and paymentRowIcon is a size apart from rowIcon.
 */
object DimenIds {
    const val BACK_MARGIN = R.dimen.BACK_MARGIN
    const val TITLE_OFFSET = R.dimen.TITLE_OFFSET
    const val dropdownSpacing = R.dimen.dropdownSpacing
    const val paymentRowIcon = R.dimen.paymentRowIcon
    const val rowIcon = R.dimen.rowIcon
    const val segmentBottomSpacing = R.dimen.segmentBottomSpacing
    const val segmentTopSpacing = R.dimen.segmentTopSpacing
}

/**
 * sheetBackground holds the same value as Drawables.sheetBackground. messageIcon,
 * notificationIcon, postponeFailed and postponeSuccess map to the snake_case drawables
 * message_icon, notification_icon, postpone_failed and postpone_success.
 */
object DrawableIds {
    const val bg_rect_rounded_white = R.drawable.bg_rect_rounded_white
    const val ic_back = R.drawable.ic_back
    const val messageIcon = R.drawable.message_icon
    const val notificationIcon = R.drawable.notification_icon
    const val postponeFailed = R.drawable.postpone_failed
    const val postponeSuccess = R.drawable.postpone_success
    const val selector_white_grey_background = R.drawable.selector_white_grey_background
    const val sheetBackground = R.drawable.sheet_background
}

/**
 * ICON names R.drawable.icon. The camelCase members map to snake_case files (icChecked to
 * ic_checked, screenBackground to screen_background and so on), while ic_chevron_down, ic_error
 * and ic_info keep their R names. sheetBackground repeats DrawableIds.sheetBackground.
 */
object Drawables {
    const val ICON = R.drawable.icon
    const val confirmDialogIcon = R.drawable.confirm_dialog_icon
    const val icChecked = R.drawable.ic_checked
    const val icLocation = R.drawable.ic_location
    const val icOrder = R.drawable.ic_order
    const val icSuccess = R.drawable.ic_success
    /**
     * icUnchecked and icChecked are two drawables, one per state by name.
     */
    const val icUnchecked = R.drawable.ic_unchecked
    const val icUnlimited = R.drawable.ic_unlimited
    const val ic_chevron_down = R.drawable.ic_chevron_down
    const val ic_error = R.drawable.ic_error
    const val ic_info = R.drawable.ic_info
    const val oblanor_navigation_icon = R.drawable.oblanor_navigation_icon
    const val screenBackground = R.drawable.screen_background
    const val setFavoriteDialogIcon = R.drawable.set_favorite_dialog_icon
    const val sheetBackground = R.drawable.sheet_background
}

/**
 * successTitle, successSubtitle and successButton, listed alphabetically by R name; no other
 * object points at these three fields.
 */
object ForgotPasswordStrings {
    const val successButton = R.string.successButton
    const val successSubtitle = R.string.successSubtitle
    const val successTitle = R.string.successTitle
}

/**
 * outageInfo, outageOpen and outageSolved map to outage_info, outage_open and outage_solved; the
 * outage strings live in StringIds.
 */
object IconIds {
    const val outageInfo = R.drawable.outage_info
    const val outageOpen = R.drawable.outage_open
    const val outageSolved = R.drawable.outage_solved
}

/**
 * Three drawables whose member names equal their R names.
 */
object IconRes {
    const val ic_dialog_iban = R.drawable.ic_dialog_iban
    const val ic_icn_fiber_n = R.drawable.ic_icn_fiber_n
    const val ic_icn_light_n = R.drawable.ic_icn_light_n
}

/**
 * View ids (R.id), each found only in a layout that declares it. appBar and app_bar are two ids,
 * and titleView, title_view and title are three. appBar, closeButton and recyclerView hold the
 * same values as in ViewIds, and label the same as UiIds.label.
 */
object IdRes {
    const val appBar = R.id.appBar
    const val app_bar = R.id.app_bar
    const val avatar_view = R.id.avatar_view
    const val back_arrow = R.id.back_arrow
    const val background = R.id.background
    const val backgroundOne = R.id.backgroundOne
    const val backgroundTwo = R.id.backgroundTwo
    const val btn_verify = R.id.btn_verify
    const val cancel_button = R.id.cancel_button
    const val clear_button = R.id.clear_button
    const val closeButton = R.id.closeButton
    const val divider = R.id.divider
    const val emptyView = R.id.emptyView
    const val endButton = R.id.endButton
    const val expanded_avatar = R.id.expanded_avatar
    const val expanded_title_view = R.id.expanded_title_view
    const val feedbackGuideline = R.id.feedbackGuideline
    const val fingerprint_icon = R.id.fingerprint_icon
    const val fingerprint_status = R.id.fingerprint_status
    const val header_container = R.id.header_container
    const val iban_back = R.id.iban_back
    const val iban_hint = R.id.iban_hint
    const val iconEnd = R.id.iconEnd
    const val iconStart = R.id.iconStart
    const val inset_container = R.id.inset_container
    /**
     * key0 to key9 are ten separate ids; code that maps a digit to its view needs an explicit
     * table, because R id values are not guaranteed to be consecutive.
     */
    const val key0 = R.id.key0
    const val key1 = R.id.key1
    const val key2 = R.id.key2
    const val key3 = R.id.key3
    const val key4 = R.id.key4
    const val key5 = R.id.key5
    const val key6 = R.id.key6
    const val key7 = R.id.key7
    const val key8 = R.id.key8
    const val key9 = R.id.key9
    const val label = R.id.label
    const val nav_back_arrow = R.id.nav_back_arrow
    const val nav_bar = R.id.nav_bar
    const val nav_share = R.id.nav_share
    const val nav_text = R.id.nav_text
    const val option_list = R.id.option_list
    /**
     * primaryText and secondaryText here are view ids; the string ids of the same names are in
     * AliasDetailStrings.
     */
    const val primaryText = R.id.primaryText
    const val progress = R.id.progress
    const val progressView = R.id.progressView
    const val radioAgile = R.id.radioAgile
    const val radioLive = R.id.radioLive
    const val radioTest = R.id.radioTest
    const val recyclerView = R.id.recyclerView
    const val search_container = R.id.search_container
    const val search_edit_text = R.id.search_edit_text
    const val secondaryText = R.id.secondaryText
    const val share_file_button = R.id.share_file_button
    const val startButton = R.id.startButton
    const val subtitle_view = R.id.subtitle_view
    const val text_button = R.id.text_button
    const val title = R.id.title
    const val titleView = R.id.titleView
    const val title_view = R.id.title_view
    const val toolbar_shadow = R.id.toolbar_shadow
}

/**
 * failure and success are two drawables, apart from Drawables.icSuccess and the postpone drawables
 * in DrawableIds.
 */
object ImageIds {
    const val failure = R.drawable.failure
    const val success = R.drawable.success
}

/**
 * DATA_PASSES and Media map to data_passes and media, and unlimitedHeader to unlimited_header.
 * That drawable is a different resource from the unlimited_header layout in
 * BundleDetailsLayoutIds, even though the file names match.
 */
object Images {
    const val DATA_PASSES = R.drawable.data_passes
    const val Media = R.drawable.media
    const val ic_arrow_right = R.drawable.ic_arrow_right
    const val unlimitedHeader = R.drawable.unlimited_header
}

/**
 * Four contact labels (call, message, number, other) and two payment labels; the camelCase names
 * equal their R fields.
 */
object LabelIds {
    const val contactCallLabel = R.string.contactCallLabel
    const val contactMessageLabel = R.string.contactMessageLabel
    const val contactNumberLabel = R.string.contactNumberLabel
    const val contactOtherLabel = R.string.contactOtherLabel
    const val deferralAmountLabel = R.string.deferralAmountLabel
    const val pendingPaymentLabel = R.string.pendingPaymentLabel
}

/**
 * inactive is an R.string here, while ColorIds.inactive and Colors.inactive are R.color values.
 * unlimitedLabel holds the same value as Strings.unlimitedLabel. data_title and all_bundles_title
 * are not StringKey.DATA_TITLE and allBundlesTitle, which are other fields.
 */
object LabelKeys {
    const val all_bundles_title = R.string.all_bundles_title
    const val bundle_list_title = R.string.bundle_list_title
    const val data_title = R.string.data_title
    const val inactive = R.string.inactive
    const val promotion = R.string.promotion
    const val remaining = R.string.remaining
    const val shared = R.string.shared
    const val slow_speed_footer = R.string.slow_speed_footer
    const val total = R.string.total
    const val unitTitle = R.string.unitTitle
    const val unlimitedLabel = R.string.unlimitedLabel
    const val valid_until = R.string.valid_until
    const val zones = R.string.zones
}

/**
 * Several menu titles are paired by prefix with a second string: cancel_contract, change_address,
 * line_settings, report_move, top_up and view_contracts each have an _url partner, line_settings
 * also has a _web one, and request_extras has a _subtitle. Each partner is its own string entry,
 * so changing a title does not change its partner.
 */
object MenuStrings {
    const val available_promotions = R.string.available_promotions
    const val cancel_contract = R.string.cancel_contract
    const val cancel_contract_url = R.string.cancel_contract_url
    const val cancel_prepaid = R.string.cancel_prepaid
    const val cancel_subscription = R.string.cancel_subscription
    const val change_address = R.string.change_address
    const val change_address_url = R.string.change_address_url
    const val international_calling = R.string.international_calling
    const val line_settings = R.string.line_settings
    const val line_settings_url = R.string.line_settings_url
    /**
     * line_settings_web and line_settings_url are two separate strings for one menu title.
     */
    const val line_settings_web = R.string.line_settings_web
    const val report_move = R.string.report_move
    const val report_move_url = R.string.report_move_url
    const val request_extras = R.string.request_extras
    const val request_extras_subtitle = R.string.request_extras_subtitle
    const val request_relocation = R.string.request_relocation
    const val subscription_settings_header = R.string.subscription_settings_header
    const val top_up = R.string.top_up
    const val top_up_url = R.string.top_up_url
    const val unneeded_subscriptions = R.string.unneeded_subscriptions
    const val update_order = R.string.update_order
    const val view_contracts = R.string.view_contracts
    const val view_contracts_url = R.string.view_contracts_url
}

/**
 * section_title and section_subtitle are drawables, not strings.
 */
object MoreDrawables {
    const val ic_profile = R.drawable.ic_profile
    const val section_subtitle = R.drawable.section_subtitle
    const val section_title = R.drawable.section_title
}

/**
 * accountDetailsTitle, personalDetailsTitle, personalInformationTitle and emptyContentTitle are
 * camelCase and the rest snake_case, each equal to its R field.
 */
object MoreStrings {
    const val accountDetailsTitle = R.string.accountDetailsTitle
    const val account_settings = R.string.account_settings
    const val billing_details = R.string.billing_details
    const val contact_details = R.string.contact_details
    const val emptyContentTitle = R.string.emptyContentTitle
    const val login_details = R.string.login_details
    const val manage_account = R.string.manage_account
    const val notification_settings = R.string.notification_settings
    const val personalDetailsTitle = R.string.personalDetailsTitle
    const val personalInformationTitle = R.string.personalInformationTitle
    const val privacy_settings = R.string.privacy_settings
}

/**
 * These are R.string values; the members of the same names in ColorIds and Colors are R.color
 * values, and Strings.passwordStrengthWeak, Medium and Strong are a further set of strings.
 */
object PasswordStringIds {
    const val strengthMedium = R.string.strengthMedium
    const val strengthStrong = R.string.strengthStrong
    const val strengthWeak = R.string.strengthWeak
}

/**
 * The rule texts run from first to fifth but are listed alphabetically, so fifth and fourth come
 * before first.
 */
object PasswordViewIds {
    const val contentLayout = R.id.contentLayout
    const val fifthRuleText = R.id.fifthRuleText
    const val firstRuleText = R.id.firstRuleText
    const val fourthRuleText = R.id.fourthRuleText
    const val headerText = R.id.headerText
    const val introText = R.id.introText
    const val passwordInput = R.id.passwordInput
    const val scrollView = R.id.scrollView
    const val secondRuleText = R.id.secondRuleText
    const val strengthView = R.id.strengthView
    const val submitButton = R.id.submitButton
    const val thirdRuleText = R.id.thirdRuleText
}

/**
 * bundleRemaining and dateTitle appear only here.
 */
object SharedStrings {
    const val bundleRemaining = R.string.bundleRemaining
    const val dateTitle = R.string.dateTitle
}

/**
 * The largest string object, with constant-style upper-case names mixed among camelCase and
 * snake_case ones. errorButton, errorMessage and errorTitle repeat AppStrings; infoTooltip and
 * dataLabel repeat Strings; remainingLabel repeats StringKey; otherCostsTitle repeats TextKeys;
 * and aliasListTitle repeats Strings and TextIds. Every repeat holds the same value.
 */
object StringIds {
    const val BROWSER_URL = R.string.BROWSER_URL
    const val COMPENSATION_INFO = R.string.COMPENSATION_INFO
    const val D4 = R.string.D4
    const val FOOTER_CHANGE = R.string.FOOTER_CHANGE
    const val FOOTER_EX = R.string.FOOTER_EX
    const val FOOTER_IN = R.string.FOOTER_IN
    const val J1 = R.string.J1
    /**
     * MONTHS and the lower-case months further down are two separate string entries, because
     * resource names are case-sensitive.
     */
    const val MONTHS = R.string.MONTHS
    const val NO_PRODUCTS_AVAILABLE = R.string.NO_PRODUCTS_AVAILABLE
    const val PRICE_HEADER = R.string.PRICE_HEADER
    const val PROMO_DESCRIPTION = R.string.PROMO_DESCRIPTION
    const val SUBSCRIPTION_HEADER = R.string.SUBSCRIPTION_HEADER
    const val SUBSCRIPTION_URL = R.string.SUBSCRIPTION_URL
    const val TITLE_ACCOUNT = R.string.TITLE_ACCOUNT
    const val TITLE_BROWSER = R.string.TITLE_BROWSER
    const val TITLE_DEFAULT = R.string.TITLE_DEFAULT
    const val TITLE_OFFLINE = R.string.TITLE_OFFLINE
    const val TITLE_SUBSCRIPTION = R.string.TITLE_SUBSCRIPTION
    /**
     * The alias strings run from here to aliasTitleWithName and are listed alphabetically by R
     * name.
     */
    const val aliasAppBarTitle = R.string.aliasAppBarTitle
    const val aliasDoneMessage = R.string.aliasDoneMessage
    const val aliasErrorMessage = R.string.aliasErrorMessage
    const val aliasErrorTitle = R.string.aliasErrorTitle
    const val aliasInvalid = R.string.aliasInvalid
    const val aliasLabelWithName = R.string.aliasLabelWithName
    /**
     * Holds the same value as Strings.aliasListTitle and TextIds.aliasListTitle.
     */
    const val aliasListTitle = R.string.aliasListTitle
    const val aliasRemoveMessage = R.string.aliasRemoveMessage
    const val aliasRemoveTitle = R.string.aliasRemoveTitle
    const val aliasRemovedTitle = R.string.aliasRemovedTitle
    const val aliasSavedTitle = R.string.aliasSavedTitle
    const val aliasTitleWithName = R.string.aliasTitleWithName
    const val amountPrefix = R.string.amountPrefix
    const val amountSuffix = R.string.amountSuffix
    const val appDealsInfo = R.string.appDealsInfo
    const val appDealsLink = R.string.appDealsLink
    const val bundleNotice = R.string.bundleNotice
    const val bundlesSection = R.string.bundlesSection
    /**
     * buttonCancel is apart from mtm_common_cancel below and from StringRes.closeLabel.
     */
    const val buttonCancel = R.string.buttonCancel
    const val buttonContinue = R.string.buttonContinue
    const val buttonRemove = R.string.buttonRemove
    const val choiceMessage = R.string.choiceMessage
    const val choicesHeader = R.string.choicesHeader
    /**
     * collapseInvoices and expandInvoices are a pair by name, two separate strings.
     */
    const val collapseInvoices = R.string.collapseInvoices
    const val customerDetailsHeader = R.string.customerDetailsHeader
    const val dataLabel = R.string.dataLabel
    const val days = R.string.days
    const val detailBundlesSection = R.string.detailBundlesSection
    const val dialogButton = R.string.dialogButton
    const val editLabel = R.string.editLabel
    const val emptyPdfMessage = R.string.emptyPdfMessage
    const val emptyPdfTitle = R.string.emptyPdfTitle
    const val endUserDescription = R.string.endUserDescription
    const val endUserTitle = R.string.endUserTitle
    /**
     * These three hold the same values as AppStrings.errorButton, errorMessage and errorTitle, so
     * one edit to the strings file changes both objects' text.
     */
    const val errorButton = R.string.errorButton
    const val errorMessage = R.string.errorMessage
    const val errorTitle = R.string.errorTitle
    const val expandInvoices = R.string.expandInvoices
    const val f0 = R.string.f0
    const val firstSegmentTitle = R.string.firstSegmentTitle
    const val fixedAccountSubtitle = R.string.fixedAccountSubtitle
    const val fixedAccountTitle = R.string.fixedAccountTitle
    /**
     * Six fup_reset_ strings in alphabetical order: info_header, item_label, load_error,
     * none_available, subtitle and title.
     */
    const val fup_reset_info_header = R.string.fup_reset_info_header
    const val fup_reset_item_label = R.string.fup_reset_item_label
    const val fup_reset_load_error = R.string.fup_reset_load_error
    const val fup_reset_none_available = R.string.fup_reset_none_available
    const val fup_reset_subtitle = R.string.fup_reset_subtitle
    const val fup_reset_title = R.string.fup_reset_title
    const val h6 = R.string.h6
    const val hardwareInvoicesHeader = R.string.hardwareInvoicesHeader
    const val headerDescription = R.string.headerDescription
    const val headerTitle = R.string.headerTitle
    /**
     * helpFirstLinkText and helpFirstLinkUrl, and helpSecondLinkText and helpSecondLinkUrl, pair a
     * label with a second string by name; helpInfoText and helpExtraInfoText are two separate
     * texts.
     */
    const val helpExtraInfoText = R.string.helpExtraInfoText
    const val helpFirstLinkText = R.string.helpFirstLinkText
    const val helpFirstLinkUrl = R.string.helpFirstLinkUrl
    const val helpInfoText = R.string.helpInfoText
    const val helpSecondLinkText = R.string.helpSecondLinkText
    const val helpSecondLinkUrl = R.string.helpSecondLinkUrl
    const val helpTitle = R.string.helpTitle
    const val homeZoneTitle = R.string.homeZoneTitle
    /**
     * hours, minutes, days and months are four separate strings spread through the alphabetical
     * list.
     */
    const val hours = R.string.hours
    /**
     * Holds the same value as Strings.infoTooltip.
     */
    const val infoTooltip = R.string.infoTooltip
    /**
     * The installment strings: due-on and paid-on, a title, and a total label and total title.
     */
    const val installmentDueOn = R.string.installmentDueOn
    const val installmentPaidOn = R.string.installmentPaidOn
    const val installmentTitle = R.string.installmentTitle
    const val installmentTotalLabel = R.string.installmentTotalLabel
    const val installmentTotalTitle = R.string.installmentTotalTitle
    const val invoiceDatePrefix = R.string.invoiceDatePrefix
    const val invoiceNotificationTitle = R.string.invoiceNotificationTitle
    /**
     * message_change_capi_url and title_change_capi_url are a message/title pair by name.
     */
    const val message_change_capi_url = R.string.message_change_capi_url
    const val minutes = R.string.minutes
    const val missingInvoiceMessage = R.string.missingInvoiceMessage
    const val missingInvoiceTitle = R.string.missingInvoiceTitle
    const val months = R.string.months
    /**
     * The mtm_ strings: a dialog header and text, and common cancel and send labels.
     */
    const val mtm_authentication_sms_dialog_header = R.string.mtm_authentication_sms_dialog_header
    const val mtm_authentication_sms_dialog_text = R.string.mtm_authentication_sms_dialog_text
    const val mtm_common_cancel = R.string.mtm_common_cancel
    const val mtm_common_send = R.string.mtm_common_send
    const val nav_drawer_consumption_title = R.string.nav_drawer_consumption_title
    const val noInvoicesDescription = R.string.noInvoicesDescription
    const val noInvoicesTitle = R.string.noInvoicesTitle
    const val notificationsCount = R.string.notificationsCount
    const val ok = R.string.ok
    const val openAmountHeader = R.string.openAmountHeader
    const val openInvoicesHeader = R.string.openInvoicesHeader
    /**
     * Holds the same value as TextKeys.otherCostsTitle.
     */
    const val otherCostsTitle = R.string.otherCostsTitle
    const val otherInvoicesHeader = R.string.otherInvoicesHeader
    const val outOfBundleCostTitle = R.string.outOfBundleCostTitle
    /**
     * The outage strings, paired by stem with the outage drawables in IconIds.
     */
    const val outagePeriod = R.string.outagePeriod
    const val outageRowTitle = R.string.outageRowTitle
    const val outageStartedAt = R.string.outageStartedAt
    const val outagesOngoingSubtitle = R.string.outagesOngoingSubtitle
    const val outagesResolvedSubtitle = R.string.outagesResolvedSubtitle
    const val outagesTitle = R.string.outagesTitle
    /**
     * The payment strings, in alphabetical order: the paymentPlan group has Details, Header,
     * Pending and Title, and the paymentWarning group has Header, Message and Title.
     */
    const val paymentDeferralHeader = R.string.paymentDeferralHeader
    const val paymentMethodDescription = R.string.paymentMethodDescription
    const val paymentMethodHeader = R.string.paymentMethodHeader
    const val paymentPlanDetails = R.string.paymentPlanDetails
    const val paymentPlanHeader = R.string.paymentPlanHeader
    const val paymentPlanPending = R.string.paymentPlanPending
    const val paymentPlanTitle = R.string.paymentPlanTitle
    const val paymentTermsContinue = R.string.paymentTermsContinue
    const val paymentWarningHeader = R.string.paymentWarningHeader
    const val paymentWarningMessage = R.string.paymentWarningMessage
    const val paymentWarningTitle = R.string.paymentWarningTitle
    /**
     * The postpone strings: a confirm button, a confirmation title, an error title and
     * description, a payment date, remaining days, and a success title and description.
     */
    const val postponeConfirmButton = R.string.postponeConfirmButton
    const val postponeConfirmationTitle = R.string.postponeConfirmationTitle
    const val postponeErrorDescription = R.string.postponeErrorDescription
    const val postponeErrorTitle = R.string.postponeErrorTitle
    const val postponePaymentDate = R.string.postponePaymentDate
    const val postponeRemainingDays = R.string.postponeRemainingDays
    const val postponeSuccessDescription = R.string.postponeSuccessDescription
    const val postponeSuccessTitle = R.string.postponeSuccessTitle
    /**
     * primaryButton, secondaryButton and tertiaryButton are strings here; ViewIds.primaryButton is
     * a view id with the same name.
     */
    const val primaryButton = R.string.primaryButton
    const val progressTitle = R.string.progressTitle
    const val progressTitleAlternate = R.string.progressTitleAlternate
    const val q5 = R.string.q5
    /**
     * Holds the same value as StringKey.remainingLabel, not StringKey.REMAINING_LABEL, which is a
     * separate field.
     */
    const val remainingLabel = R.string.remainingLabel
    const val remainingSuffix = R.string.remainingSuffix
    const val secondSegmentTitle = R.string.secondSegmentTitle
    const val secondaryButton = R.string.secondaryButton
    const val segmentHome = R.string.segmentHome
    const val segmentMobile = R.string.segmentMobile
    const val selected_products_txt = R.string.selected_products_txt
    const val subTitle = R.string.subTitle
    const val subscription_change_warning_txt = R.string.subscription_change_warning_txt
    /**
     * The excl_vat and incl_vat strings are not TextKeys.exVatNote and incVatNote, which are other
     * entries.
     */
    const val tariff_overview_info_prices_excl_vat = R.string.tariff_overview_info_prices_excl_vat
    const val tariff_overview_info_prices_incl_vat = R.string.tariff_overview_info_prices_incl_vat
    const val terms_accept_txt = R.string.terms_accept_txt
    const val terms_link_txt = R.string.terms_link_txt
    const val tertiaryButton = R.string.tertiaryButton
    const val title = R.string.title
    const val title_change_capi_url = R.string.title_change_capi_url
    const val totp_title = R.string.totp_title
    /**
     * unitDefault, unitKb and unitOther are three separate unit strings.
     */
    const val unitDefault = R.string.unitDefault
    const val unitKb = R.string.unitKb
    const val unitOther = R.string.unitOther
    const val unlimitedTitle = R.string.unlimitedTitle
    const val voicemailSettingsTitle = R.string.voicemailSettingsTitle
    /**
     * warmWelcome, then three numbered Title/Text pairs, then a second set of three marked
     * Eligible. StringResources holds separate snake_case warm_welcome_ and warm_welcome_business_
     * sets.
     */
    const val warmWelcome = R.string.warmWelcome
    const val warmWelcomeEligibleText1 = R.string.warmWelcomeEligibleText1
    const val warmWelcomeEligibleText2 = R.string.warmWelcomeEligibleText2
    const val warmWelcomeEligibleText3 = R.string.warmWelcomeEligibleText3
    const val warmWelcomeEligibleTitle1 = R.string.warmWelcomeEligibleTitle1
    const val warmWelcomeEligibleTitle2 = R.string.warmWelcomeEligibleTitle2
    const val warmWelcomeEligibleTitle3 = R.string.warmWelcomeEligibleTitle3
    const val warmWelcomeText1 = R.string.warmWelcomeText1
    const val warmWelcomeText2 = R.string.warmWelcomeText2
    const val warmWelcomeText3 = R.string.warmWelcomeText3
    const val warmWelcomeTitle1 = R.string.warmWelcomeTitle1
    const val warmWelcomeTitle2 = R.string.warmWelcomeTitle2
    const val warmWelcomeTitle3 = R.string.warmWelcomeTitle3
    const val y1 = R.string.y1
    const val zoneFooter = R.string.zoneFooter
    const val zonesPrefix = R.string.zonesPrefix
    const val zonesTitle = R.string.zonesTitle
}

/**
 * Upper-case and camelCase names are mixed. remainingLabel and REMAINING_LABEL are two fields, and
 * only remainingLabel also appears in StringIds. bundlesHeader holds the same value as
 * Strings.bundlesHeader.
 */
object StringKey {
    const val BANNER_BUTTON_TEXT = R.string.BANNER_BUTTON_TEXT
    const val CLOSED_DETAIL = R.string.CLOSED_DETAIL
    const val CLOSED_TITLE = R.string.CLOSED_TITLE
    const val CREDIT_LABEL = R.string.CREDIT_LABEL
    const val CREDIT_SUBTITLE = R.string.CREDIT_SUBTITLE
    const val CREDIT_SUMMARY_SUBTITLE = R.string.CREDIT_SUMMARY_SUBTITLE
    const val CREDIT_SUMMARY_TITLE = R.string.CREDIT_SUMMARY_TITLE
    const val DATA_AMOUNT = R.string.DATA_AMOUNT
    const val DATA_TITLE = R.string.DATA_TITLE
    const val DATA_TOTAL_SUFFIX = R.string.DATA_TOTAL_SUFFIX
    const val DATA_UNIT_LABEL = R.string.DATA_UNIT_LABEL
    const val DEFAULT_RESTRICTION = R.string.DEFAULT_RESTRICTION
    const val FLEX_CAP_LABEL = R.string.FLEX_CAP_LABEL
    const val FOOTER_TEXT = R.string.FOOTER_TEXT
    const val HEADER_TITLE = R.string.HEADER_TITLE
    /**
     * Internet, Phone, Subscriptions and TV keep capitalized names that equal their R fields.
     */
    const val Internet = R.string.Internet
    const val MULTIPLE_BUNDLES = R.string.MULTIPLE_BUNDLES
    const val OPEN_DETAIL = R.string.OPEN_DETAIL
    const val OPEN_TITLE = R.string.OPEN_TITLE
    const val OrderStatusDescription = R.string.OrderStatusDescription
    const val OrderStatusTitle = R.string.OrderStatusTitle
    const val PANEL_FOOTNOTE = R.string.PANEL_FOOTNOTE
    const val PAY_PER_MB_TITLE = R.string.PAY_PER_MB_TITLE
    const val PRIMARY_FOOTER_FORMAT = R.string.PRIMARY_FOOTER_FORMAT
    const val Phone = R.string.Phone
    const val REMAINING_LABEL = R.string.REMAINING_LABEL
    const val SECONDARY_FOOTER_FORMAT = R.string.SECONDARY_FOOTER_FORMAT
    const val SINGLE_BUNDLE = R.string.SINGLE_BUNDLE
    const val SLOW_SPEED_TITLE = R.string.SLOW_SPEED_TITLE
    const val Subscriptions = R.string.Subscriptions
    const val TIME_LEFT_FORMAT = R.string.TIME_LEFT_FORMAT
    const val TV = R.string.TV
    const val TVSettingsDescription = R.string.TVSettingsDescription
    const val TVSettingsTitle = R.string.TVSettingsTitle
    const val ThuisUsageDescription = R.string.ThuisUsageDescription
    const val ThuisUsageTitle = R.string.ThuisUsageTitle
    /**
     * The UNLIMITED_ strings: 24, SUBSCRIPTION, SUBSCRIPTION_ZONES, SUBTITLE and WEEKEND_DATA,
     * each its own entry.
     */
    const val UNLIMITED_24_TITLE = R.string.UNLIMITED_24_TITLE
    const val UNLIMITED_SUBSCRIPTION = R.string.UNLIMITED_SUBSCRIPTION
    const val UNLIMITED_SUBSCRIPTION_ZONES = R.string.UNLIMITED_SUBSCRIPTION_ZONES
    const val UNLIMITED_SUBTITLE = R.string.UNLIMITED_SUBTITLE
    const val UNLIMITED_WEEKEND_DATA = R.string.UNLIMITED_WEEKEND_DATA
    const val USAGE_UNIT_LABEL = R.string.USAGE_UNIT_LABEL
    const val USED_LABEL = R.string.USED_LABEL
    const val USED_TILE_TITLE = R.string.USED_TILE_TITLE
    /**
     * add_mb_button, add_mb_description and add_mb_title are a group by prefix, listed
     * alphabetically.
     */
    const val add_mb_button = R.string.add_mb_button
    const val add_mb_description = R.string.add_mb_description
    const val add_mb_title = R.string.add_mb_title
    const val aggregationSubtitle = R.string.aggregationSubtitle
    const val allBundlesTitle = R.string.allBundlesTitle
    const val amountSubtitle = R.string.amountSubtitle
    const val amountTitle = R.string.amountTitle
    const val amountWithDaysTitle = R.string.amountWithDaysTitle
    const val bundlesHeader = R.string.bundlesHeader
    const val currentCredit = R.string.currentCredit
    const val dateLabel = R.string.dateLabel
    const val daysRemainingTitle = R.string.daysRemainingTitle
    const val expiredPrefix = R.string.expiredPrefix
    /**
     * Three title/message/action trios follow by prefix: login, payment and prompt.
     */
    const val loginAction = R.string.loginAction
    const val loginMessage = R.string.loginMessage
    const val loginTitle = R.string.loginTitle
    const val paymentAction = R.string.paymentAction
    const val paymentMessage = R.string.paymentMessage
    const val paymentTitle = R.string.paymentTitle
    const val pendingPrefix = R.string.pendingPrefix
    const val promotionalCredit = R.string.promotionalCredit
    const val promptAction = R.string.promptAction
    const val promptMessage = R.string.promptMessage
    const val promptTitle = R.string.promptTitle
    const val remainingLabel = R.string.remainingLabel
    const val remainingSubtitle = R.string.remainingSubtitle
    const val slowSpeedHeader = R.string.slowSpeedHeader
    const val totalCredit = R.string.totalCredit
    const val valid_from = R.string.valid_from
}

/**
 * unlinkSuccess is not BaseStrings.unlink_success_title; linkFailed is apart from
 * Strings.linkSuccessTitle and linkSuccessMessage.
 */
object StringKeys {
    const val linkFailed = R.string.linkFailed
    const val unlinkError = R.string.unlinkError
    const val unlinkSuccess = R.string.unlinkSuccess
}

/**
 * Member names equal their R names, the long ones included. Renaming a string in the resources
 * changes the R field, and the build then stops at its line here until the member is updated.
 */
object StringRes {
    const val add_subscription_other_subscription = R.string.add_subscription_other_subscription
    const val address_question_message = R.string.address_question_message
    const val address_question_title = R.string.address_question_title
    const val closeLabel = R.string.closeLabel
    const val contact = R.string.contact
    const val contact_according_to_country_code = R.string.contact_according_to_country_code
    const val dialog_no_result_message = R.string.dialog_no_result_message
    const val dialog_no_result_title = R.string.dialog_no_result_title
    const val how_to_find_iban = R.string.how_to_find_iban
    const val li_internetkoppelen_controller_unknown_username_error_button = R.string.li_internetkoppelen_controller_unknown_username_error_button
    const val li_internetkoppelen_same_ibqan_single_zip_dialog_positive_button = R.string.li_internetkoppelen_same_ibqan_single_zip_dialog_positive_button
    const val linkInlog = R.string.linkInlog
    const val linkSub = R.string.linkSub
    const val link_type_gekoppeld = R.string.link_type_gekoppeld
    const val multiple_found_message = R.string.multiple_found_message
    const val multiple_found_title = R.string.multiple_found_title
    const val subscription_choice_link_form = R.string.subscription_choice_link_form
    const val thuis_subscription_choice_link_form = R.string.thuis_subscription_choice_link_form
    const val thuis_subscription_choice_link_self_form = R.string.thuis_subscription_choice_link_self_form
}

/**
 * The setup strings come in pairs with a _markup variant for the fingerprint and notification
 * titles; the warm welcome strings come as a business set and a plain set of three titles and
 * three texts.
 */
object StringResources {
    const val bottomDetailTitle = R.string.bottomDetailTitle
    const val getString = R.string.getString
    const val initialMessageTitle = R.string.initialMessageTitle
    const val setup_account_skip_step = R.string.setup_account_skip_step
    const val setup_fingerprint_now = R.string.setup_fingerprint_now
    const val setup_fingerprint_title = R.string.setup_fingerprint_title
    const val setup_fingerprint_title_markup = R.string.setup_fingerprint_title_markup
    const val setup_notification_accept = R.string.setup_notification_accept
    const val setup_notification_skip = R.string.setup_notification_skip
    const val setup_notification_title = R.string.setup_notification_title
    const val setup_notification_title_markup = R.string.setup_notification_title_markup
    const val topDetailTitle = R.string.topDetailTitle
    /**
     * The warm_welcome_business_ set of three texts and three titles, apart from the plain
     * warm_welcome_ set below.
     */
    const val warm_welcome_business_text_1 = R.string.warm_welcome_business_text_1
    const val warm_welcome_business_text_2 = R.string.warm_welcome_business_text_2
    const val warm_welcome_business_text_3 = R.string.warm_welcome_business_text_3
    const val warm_welcome_business_title_1 = R.string.warm_welcome_business_title_1
    const val warm_welcome_business_title_2 = R.string.warm_welcome_business_title_2
    const val warm_welcome_business_title_3 = R.string.warm_welcome_business_title_3
    const val warm_welcome_text_1 = R.string.warm_welcome_text_1
    const val warm_welcome_text_2 = R.string.warm_welcome_text_2
    const val warm_welcome_text_3 = R.string.warm_welcome_text_3
    const val warm_welcome_title_1 = R.string.warm_welcome_title_1
    const val warm_welcome_title_2 = R.string.warm_welcome_title_2
    const val warm_welcome_title_3 = R.string.warm_welcome_title_3
    const val welcomeGreeting = R.string.welcomeGreeting
    const val welcomeMessage = R.string.welcomeMessage
}

/**
 * String ids plus the only two functions in this file. aliasListTitle, dataLabel and infoTooltip
 * repeat StringIds; bundlesHeader repeats StringKey; unlimitedLabel repeats LabelKeys; and prepaid
 * repeats TextIds. All of them hold the same values.
 */
object Strings {
    const val SUBSCRIPTIONS_HEADER = R.string.SUBSCRIPTIONS_HEADER
    const val SUBSCRIPTIONS_TITLE = R.string.SUBSCRIPTIONS_TITLE
    const val accountNotFoundError = R.string.accountNotFoundError
    const val activePeriodActiveLabel = R.string.activePeriodActiveLabel
    const val activePeriodInactiveLabel = R.string.activePeriodInactiveLabel
    const val activeSince = R.string.activeSince
    const val activeUntil = R.string.activeUntil
    const val agent_chat_unavailable = R.string.agent_chat_unavailable
    const val aliasListTitle = R.string.aliasListTitle
    const val appName = R.string.appName
    const val backLabel = R.string.backLabel
    const val bundleHeaderTitle = R.string.bundleHeaderTitle
    const val bundleStatusCredit = R.string.bundleStatusCredit
    const val bundlesHeader = R.string.bundlesHeader
    const val bundlesTitle = R.string.bundlesTitle
    const val button_label = R.string.button_label
    const val changeItemTitle = R.string.changeItemTitle
    const val changeMessage = R.string.changeMessage
    const val close = R.string.close
    const val codeNotSentError = R.string.codeNotSentError
    const val confirmDialogMessage = R.string.confirmDialogMessage
    const val confirmDialogTitle = R.string.confirmDialogTitle
    const val currentButtonCaption = R.string.currentButtonCaption
    const val customerBenefitsHeader = R.string.customerBenefitsHeader
    const val dailyUsage = R.string.dailyUsage
    const val dataLabel = R.string.dataLabel
    const val dataMusicHeader = R.string.dataMusicHeader
    const val dataMusicTitle = R.string.dataMusicTitle
    const val dayBundleLabel = R.string.dayBundleLabel
    const val defaultValidity = R.string.defaultValidity
    const val details_header_costs = R.string.details_header_costs
    const val details_header_usage = R.string.details_header_usage
    const val dialogButtonOk = R.string.dialogButtonOk
    const val discountDetails = R.string.discountDetails
    const val discountLabel = R.string.discountLabel
    const val discoverBenefits = R.string.discoverBenefits
    const val enter_code_our_email_markup = R.string.enter_code_our_email_markup
    const val extraCostLabel = R.string.extraCostLabel
    /**
     * The fingerprint strings: prompt, recognized, retry and unavailable.
     */
    const val fingerprint_prompt = R.string.fingerprint_prompt
    const val fingerprint_recognized = R.string.fingerprint_recognized
    const val fingerprint_retry = R.string.fingerprint_retry
    const val fingerprint_unavailable = R.string.fingerprint_unavailable
    const val fixedSubscriptionInfo = R.string.fixedSubscriptionInfo
    const val fixedSubscriptionMessage = R.string.fixedSubscriptionMessage
    const val fixedSubscriptionTitle = R.string.fixedSubscriptionTitle
    const val flexCapLabel = R.string.flexCapLabel
    const val footer_link = R.string.footer_link
    const val footer_text = R.string.footer_text
    const val general_close = R.string.general_close
    const val general_error_msg = R.string.general_error_msg
    const val genericError = R.string.genericError
    const val icon_tooltip = R.string.icon_tooltip
    const val infoTooltip = R.string.infoTooltip
    const val info_title = R.string.info_title
    const val info_url = R.string.info_url
    const val invalidEmailError = R.string.invalidEmailError
    const val invoiceOpenButtonTitle = R.string.invoiceOpenButtonTitle
    const val invoice_notifications_title = R.string.invoice_notifications_title
    const val invoices_title = R.string.invoices_title
    const val labelTemplate = R.string.labelTemplate
    const val linkSuccessMessage = R.string.linkSuccessMessage
    const val linkSuccessTitle = R.string.linkSuccessTitle
    const val listTemplate = R.string.listTemplate
    const val migrationNotice = R.string.migrationNotice
    const val migration_info_title = R.string.migration_info_title
    const val minutesOnly = R.string.minutesOnly
    const val moreHeader = R.string.moreHeader
    const val moreLink = R.string.moreLink
    const val myAccountTitle = R.string.myAccountTitle
    const val nextBillInDays = R.string.nextBillInDays
    const val nextReset = R.string.nextReset
    const val noBenefitsDescription = R.string.noBenefitsDescription
    const val noBenefitsTitle = R.string.noBenefitsTitle
    const val oauth_scope = R.string.oauth_scope
    const val open_dropdown = R.string.open_dropdown
    const val orderInProgress = R.string.orderInProgress
    const val otherButtonCaption = R.string.otherButtonCaption
    const val otherGroupProductMessage = R.string.otherGroupProductMessage
    const val outOfBundleCost = R.string.outOfBundleCost
    const val overview = R.string.overview
    const val overviewLabel = R.string.overviewLabel
    /**
     * passwordStrengthWeak, Medium and Strong are separate from the strength strings in
     * PasswordStringIds.
     */
    const val passwordStrengthMedium = R.string.passwordStrengthMedium
    const val passwordStrengthStrong = R.string.passwordStrengthStrong
    const val passwordStrengthWeak = R.string.passwordStrengthWeak
    const val payPerMbTitle = R.string.payPerMbTitle
    /**
     * Three payment options by name: installments, postponements and settlement.
     */
    const val paymentOptionInstallments = R.string.paymentOptionInstallments
    const val paymentOptionPostponements = R.string.paymentOptionPostponements
    const val paymentOptionSettlement = R.string.paymentOptionSettlement
    const val paymentPopMessage = R.string.paymentPopMessage
    const val paymentPopOverdueMessage = R.string.paymentPopOverdueMessage
    const val paymentPopOverdueTitle = R.string.paymentPopOverdueTitle
    const val paymentPopTitle = R.string.paymentPopTitle
    const val prepaid = R.string.prepaid
    /**
     * The prepaid buy-type choice strings: a header, then a title and subtitle for each of top,
     * center and bottom.
     */
    const val prepaidBuyTypeChoiceBottomSubtitle = R.string.prepaidBuyTypeChoiceBottomSubtitle
    const val prepaidBuyTypeChoiceBottomTitle = R.string.prepaidBuyTypeChoiceBottomTitle
    const val prepaidBuyTypeChoiceCenterSubtitle = R.string.prepaidBuyTypeChoiceCenterSubtitle
    const val prepaidBuyTypeChoiceCenterTitle = R.string.prepaidBuyTypeChoiceCenterTitle
    const val prepaidBuyTypeChoiceHeader = R.string.prepaidBuyTypeChoiceHeader
    const val prepaidBuyTypeChoiceTopSubtitle = R.string.prepaidBuyTypeChoiceTopSubtitle
    const val prepaidBuyTypeChoiceTopTitle = R.string.prepaidBuyTypeChoiceTopTitle
    const val prepaidUnlimitedTitle = R.string.prepaidUnlimitedTitle
    const val renewable_show_options = R.string.renewable_show_options
    const val renewable_sim_only = R.string.renewable_sim_only
    /**
     * renewal_now_business and renewal_now_v2 are two strings; url_business_renewal and
     * url_consumer_renewal further down are another business/consumer pair.
     */
    const val renewal_now_business = R.string.renewal_now_business
    const val renewal_now_v2 = R.string.renewal_now_v2
    const val select_subscription = R.string.select_subscription
    const val sendErrorMessage = R.string.sendErrorMessage
    const val sendErrorPrimaryButton = R.string.sendErrorPrimaryButton
    const val sendErrorSecondaryButton = R.string.sendErrorSecondaryButton
    const val sendErrorTitle = R.string.sendErrorTitle
    const val setFavoriteDialogMessage = R.string.setFavoriteDialogMessage
    const val setFavoriteDialogTitle = R.string.setFavoriteDialogTitle
    const val setFavoriteSelectionTitle = R.string.setFavoriteSelectionTitle
    const val setFavoriteTitle = R.string.setFavoriteTitle
    const val slowSpeedLabel = R.string.slowSpeedLabel
    const val subscriptionHeader = R.string.subscriptionHeader
    const val subscription_terms = R.string.subscription_terms
    const val subscription_type_mobile = R.string.subscription_type_mobile
    /**
     * The terms_item_ strings: the cookie item has a link, a title and a url, and the general item
     * a title and a url.
     */
    const val terms_item_cookie_link = R.string.terms_item_cookie_link
    const val terms_item_cookie_title = R.string.terms_item_cookie_title
    const val terms_item_cookie_url = R.string.terms_item_cookie_url
    const val terms_item_general_title = R.string.terms_item_general_title
    const val terms_item_general_url = R.string.terms_item_general_url
    const val toolbar_title = R.string.toolbar_title
    const val toolbar_title_alternative = R.string.toolbar_title_alternative
    const val trackOrder = R.string.trackOrder
    const val tryLinkMsisdnText = R.string.tryLinkMsisdnText
    const val unlimitedCaption = R.string.unlimitedCaption
    const val unlimitedDayTitle = R.string.unlimitedDayTitle
    const val unlimitedLabel = R.string.unlimitedLabel
    const val upSellMessage = R.string.upSellMessage
    const val url_business_renewal = R.string.url_business_renewal
    const val url_consumer_renewal = R.string.url_consumer_renewal
    const val usageOfTotal = R.string.usageOfTotal
    const val usedLabel = R.string.usedLabel
    const val validUntil = R.string.validUntil
    const val validity = R.string.validity
    const val validityHours = R.string.validityHours
    const val verification_intro_description = R.string.verification_intro_description
    const val viewAllBenefits = R.string.viewAllBenefits
    const val weekendsTitle = R.string.weekendsTitle
    const val zeroPrice = R.string.zeroPrice

    /**
     * Spreads spans with * so that each span reaches addMarkup as its own vararg element; without
     * the spread the whole Array would be passed as a single Any argument.
     */
    fun addSpans(text: CharSequence?, part: CharSequence?, vararg spans: Any): CharSequence = addMarkup(text, part, *spans)

    /** The amount in the text, with a decimal comma or point; -1 when there is none. */
    fun parseAmount(amount: String?): Double {
        // Keeps only digits, commas, points and minus signs, so currency signs, spaces and letters
        // drop out: "€ 1.234,56" becomes "1.234,56". A null input returns -1.0 here, and input
        // with none of these characters becomes "" and gets -1.0 at the last step.
        val text = amount?.filter { it.isDigit() || it == ',' || it == '.' || it == '-' } ?: return -1.0
        // The later of the last comma and the last point counts as the decimal mark, whichever
        // style the text uses: in "1.234,56" they sit at 1 and 5, so decimal is 5, and in
        // "1,234.56" it is also 5. A value of -1 means neither appears. A lone separator is always
        // read as decimal, so "1,000" gives 1.0.
        val decimal = maxOf(text.lastIndexOf(','), text.lastIndexOf('.'))
        val normal = if (decimal < 0) text else text.substring(0, decimal).filter { it != ',' && it != '.' } + "." + text.substring(decimal + 1)
        // Text that does not form a number gives -1.0: a minus sign that is not first, as in "5-",
        // or one after the mark, as in "12,-", which becomes "12.-". By contrast "-5,50" becomes
        // "-5.50" and returns -5.5.
        return normal.toDoubleOrNull() ?: -1.0
    }
}

/**
 * Feature strings whose member names equal their R fields; fiveGAvailable and fiveGIncluded are
 * two entries, and primary and secondary two more with generic names.
 */
object SubscriptionStrings {
    const val deezer = R.string.deezer
    const val extraVeilig = R.string.extraVeilig
    const val fiveGAvailable = R.string.fiveGAvailable
    const val fiveGIncluded = R.string.fiveGIncluded
    const val goCompatible = R.string.goCompatible
    const val primary = R.string.primary
    const val secondary = R.string.secondary
    const val videoland = R.string.videoland
}

/**
 * aliasListTitle holds the same value as in StringIds and Strings, and prepaid the same as
 * Strings.prepaid; postpaid, prepaid and thuis are one string each.
 */
object TextIds {
    const val aliasListSubtitle = R.string.aliasListSubtitle
    const val aliasListTitle = R.string.aliasListTitle
    const val postpaid = R.string.postpaid
    const val prepaid = R.string.prepaid
    const val thuis = R.string.thuis
}

/**
 * otherCostsTitle repeats StringIds.otherCostsTitle. exVatNote and incVatNote are apart from the
 * excl_vat and incl_vat strings in StringIds, and recurringCostTitle and recurringCostDescription
 * are a pair by name.
 */
object TextKeys {
    const val exVatNote = R.string.exVatNote
    const val footerTitle = R.string.footerTitle
    const val incVatNote = R.string.incVatNote
    const val otherCostsTitle = R.string.otherCostsTitle
    const val recurringCostDescription = R.string.recurringCostDescription
    const val recurringCostTitle = R.string.recurringCostTitle
}

/**
 * The only member; R.string.subscriptionTypeTitle appears nowhere else in this file.
 */
object TitleStrings {
    const val subscriptionTypeTitle = R.string.subscriptionTypeTitle
}

/**
 * A single dimen, apart from AppDimens.buttonDimension.
 */
object UiDimens {
    const val button_icon_padding = R.dimen.button_icon_padding
}

/**
 * View ids; label holds the same value as IdRes.label, and input and hint are R.id values, not
 * strings.
 */
object UiIds {
    const val button_title = R.id.button_title
    const val hint = R.id.hint
    const val icon = R.id.icon
    const val imgView = R.id.imgView
    const val input = R.id.input
    const val label = R.id.label
    const val lottieView = R.id.lottieView
}

/**
 * appBar, closeButton and recyclerView repeat IdRes. errorMessage, primaryButton and toolbar_title
 * share their names with string ids in AppStrings, StringIds and Strings but are R.id values.
 * strengthBar1 to strengthBar5 are five separate ids.
 */
object ViewIds {
    const val appBar = R.id.appBar
    const val backButton = R.id.backButton
    const val closeButton = R.id.closeButton
    const val descriptionText = R.id.descriptionText
    const val errorMessage = R.id.errorMessage
    const val oblanor_toolbar = R.id.oblanor_toolbar
    const val oblanor_web_view = R.id.oblanor_web_view
    const val primaryButton = R.id.primaryButton
    const val recyclerView = R.id.recyclerView
    const val strengthBar1 = R.id.strengthBar1
    const val strengthBar2 = R.id.strengthBar2
    const val strengthBar3 = R.id.strengthBar3
    const val strengthBar4 = R.id.strengthBar4
    const val strengthBar5 = R.id.strengthBar5
    const val strengthText = R.id.strengthText
    const val titleText = R.id.titleText
    const val toolbar_title = R.id.toolbar_title
}

/**
 * Layout ids. available_roaming_bundle_row and item_available_roaming_bundle are two layouts, and
 * out_of_bundle_warning is apart from ItemLayouts.outOfBundleCostWarning and
 * InvoiceLayouts.item_out_of_bundle_cost_warning.
 */
object AanvullerIds {
    const val available_roaming_bundle_row = R.layout.available_roaming_bundle_row
    const val fragment_aanvuller = R.layout.fragment_aanvuller
    const val item_available_roaming_bundle = R.layout.item_available_roaming_bundle
    const val item_warning_panel = R.layout.item_warning_panel
    const val out_of_bundle_warning = R.layout.out_of_bundle_warning
}

/**
 * Layout ids despite the object's name; they are inflated with a LayoutInflater, not looked up
 * with findViewById.
 */
object AbroadIds {
    const val item_abroad_network_info = R.layout.item_abroad_network_info
    const val item_abroad_network_info_header = R.layout.item_abroad_network_info_header
    const val item_abroad_rate_info = R.layout.item_abroad_rate_info
    const val item_abroad_user_info = R.layout.item_abroad_user_info
}

/**
 * Holds the same value as LayoutIds.fragment_unlink_subscription.
 */
object AppLayouts {
    const val fragment_unlink_subscription = R.layout.fragment_unlink_subscription
}

/**
 * fragment_create_account_terms and fragment_migrate_account hold the same values as the members
 * of those names in Layouts.
 */
object AuthenticationLayoutIds {
    const val activity_authentication = R.layout.activity_authentication
    const val fragment_2fa = R.layout.fragment_2fa
    const val fragment_check_account = R.layout.fragment_check_account
    const val fragment_create_account_business_consumer = R.layout.fragment_create_account_business_consumer
    const val fragment_create_account_password = R.layout.fragment_create_account_password
    const val fragment_create_account_terms = R.layout.fragment_create_account_terms
    const val fragment_create_account_username = R.layout.fragment_create_account_username
    const val fragment_login_account = R.layout.fragment_login_account
    const val fragment_migrate_account = R.layout.fragment_migrate_account
    const val fragment_totp = R.layout.fragment_totp
}

/**
 * unlimited_header here is a layout, a different resource from the drawable
 * Images.unlimitedHeader; credit_circle_header is not FeedbackLayouts.credit_circle.
 */
object BundleDetailsLayoutIds {
    const val bundle_row = R.layout.bundle_row
    const val circle_header = R.layout.circle_header
    const val count_down_header = R.layout.count_down_header
    const val count_down_header_tmnl = R.layout.count_down_header_tmnl
    const val credit_circle_header = R.layout.credit_circle_header
    const val dummy_header = R.layout.dummy_header
    const val dummy_row = R.layout.dummy_row
    const val fragment_bundle_details = R.layout.fragment_bundle_details
    const val item_credit_row = R.layout.item_credit_row
    const val key_value_row = R.layout.key_value_row
    const val unlimited_header = R.layout.unlimited_header
}

/**
 * camelCase names for snake_case layouts (chatMessageIncoming for chat_message_incoming and so
 * on); fragmentChatbot holds the same value as ChatbotLayouts.fragment_chatbot.
 */
object ChatLayoutIds {
    const val buttonsRecycler = R.layout.buttons_recycler
    const val chatMessageIncoming = R.layout.chat_message_incoming
    const val chatMessageIncomingImage = R.layout.chat_message_incoming_image
    const val chatMessageIncomingLink = R.layout.chat_message_incoming_link
    const val chatMessageOutgoing = R.layout.chat_message_outgoing
    const val chatMessageSystem = R.layout.chat_message_system
    const val chatMessageTyping = R.layout.chat_message_typing
    const val chatTellyLayout = R.layout.chat_telly_layout
    const val chatTime = R.layout.chat_time
    const val chatWelcome = R.layout.chat_welcome
    const val fragmentChatbot = R.layout.fragment_chatbot
    const val inputtypeButton = R.layout.inputtype_button
}

/**
 * The same layout as ChatLayoutIds.fragmentChatbot under its R name.
 */
object ChatbotLayouts {
    const val fragment_chatbot = R.layout.fragment_chatbot
}

/**
 * configItem maps to R.layout.config_item.
 */
object ConfigLayouts {
    const val configItem = R.layout.config_item
}

/**
 * The tile layouts and the dashboard's item layouts; fragment_dashboard appears only in this
 * object.
 */
object DashboardLayoutIds {
    const val circle_tile = R.layout.circle_tile
    const val circle_tile_unlimited = R.layout.circle_tile_unlimited
    const val count_down_tile = R.layout.count_down_tile
    const val counter_and_extra_cost_tile = R.layout.counter_and_extra_cost_tile
    const val counter_tile = R.layout.counter_tile
    const val dummy_tile = R.layout.dummy_tile
    const val elrifen_tile = R.layout.elrifen_tile
    const val fragment_dashboard = R.layout.fragment_dashboard
    const val infinity_tile = R.layout.infinity_tile
    const val item_abroad_view = R.layout.item_abroad_view
    const val item_dashboard_empty_state = R.layout.item_dashboard_empty_state
    const val item_horizontal_recyclerview = R.layout.item_horizontal_recyclerview
    const val item_no_bundle_tile = R.layout.item_no_bundle_tile
    const val item_oblanor_view = R.layout.item_oblanor_view
    const val item_order_status = R.layout.item_order_status
    const val item_top_button = R.layout.item_top_button
    const val item_tv_settings = R.layout.item_tv_settings
    const val item_usage_status = R.layout.item_usage_status
    const val layout_dashboard_actionbar = R.layout.layout_dashboard_actionbar
    const val text_only_tile = R.layout.text_only_tile
    const val view_latest_update = R.layout.view_latest_update
}

/**
 * radio_msisdn_item is apart from LayoutIds.radio_msisdn_button.
 */
object FeatureLayouts {
    const val radio_msisdn_item = R.layout.radio_msisdn_item
}

/**
 * credit_circle is a layout apart from BundleDetailsLayoutIds.credit_circle_header.
 */
object FeedbackLayouts {
    const val credit_circle = R.layout.credit_circle
}

/**
 * Near-identical names here are separate layouts: emailFragment and fragmentEmail,
 * verificationCodeFragment and fragmentConfirmationCode, and successPage and fragmentSuccess.
 * viewPasswordStrength holds the same value as LayoutIds.view_password_strength, which differs
 * from LayoutIds.passwordStrengthView.
 */
object ForgotPasswordLayoutIds {
    const val activityForgotPassword = R.layout.activity_forgot_password
    const val emailFragment = R.layout.email_fragment
    const val fragmentConfirmationCode = R.layout.fragment_confirmation_code
    const val fragmentEmail = R.layout.fragment_email
    const val fragmentEmailSent = R.layout.fragment_email_sent
    const val fragmentEmailVerificationError = R.layout.fragment_email_verification_error
    const val fragmentMsisdn = R.layout.fragment_msisdn
    const val fragmentPassword = R.layout.fragment_password
    const val fragmentSuccess = R.layout.fragment_success
    const val fragmentTypeChoice = R.layout.fragment_type_choice
    const val successPage = R.layout.success_page
    const val verificationCodeFragment = R.layout.verification_code_fragment
    const val verificationMethodChoice = R.layout.verification_method_choice
    const val viewPasswordStrength = R.layout.view_password_strength
}

/**
 * infoView maps to R.layout.info_view, apart from SubscriptionChangeLayouts.layout_info_view.
 */
object InfoLayouts {
    const val infoView = R.layout.info_view
}

/**
 * fragment_invoices holds the same value as Layouts.fragment_invoices; all member names equal
 * their R names.
 */
object InvoiceLayouts {
    const val fragment_invoice_pdf = R.layout.fragment_invoice_pdf
    const val fragment_invoice_summery = R.layout.fragment_invoice_summery
    const val fragment_invoices = R.layout.fragment_invoices
    const val fragment_payment_plan_choice = R.layout.fragment_payment_plan_choice
    const val fragment_payment_postpone_confirmation = R.layout.fragment_payment_postpone_confirmation
    const val fragment_payment_term = R.layout.fragment_payment_term
    const val fragment_payment_term_confirmation = R.layout.fragment_payment_term_confirmation
    const val fragment_postpone_payment = R.layout.fragment_postpone_payment
    const val invoice_payment_blue_button = R.layout.invoice_payment_blue_button
    const val item_bottom_sheet_invoice_notification = R.layout.item_bottom_sheet_invoice_notification
    const val item_hardware_invoice = R.layout.item_hardware_invoice
    const val item_image_view = R.layout.item_image_view
    const val item_installment_row = R.layout.item_installment_row
    const val item_invoice = R.layout.item_invoice
    const val item_invoice_basic = R.layout.item_invoice_basic
    const val item_invoice_component = R.layout.item_invoice_component
    const val item_invoice_graph = R.layout.item_invoice_graph
    const val item_invoice_notification = R.layout.item_invoice_notification
    const val item_invoice_payment_amount = R.layout.item_invoice_payment_amount
    const val item_invoice_payment_settings = R.layout.item_invoice_payment_settings
    const val item_invoice_with_notifications = R.layout.item_invoice_with_notifications
    const val item_open_invoice_payment_warning = R.layout.item_open_invoice_payment_warning
    const val item_out_of_bundle_cost_warning = R.layout.item_out_of_bundle_cost_warning
    const val item_partner_invoice = R.layout.item_partner_invoice
    const val item_payment_deferral = R.layout.item_payment_deferral
    const val item_payment_not_coming = R.layout.item_payment_not_coming
    const val item_payment_scheme = R.layout.item_payment_scheme
    const val layout_expandable_item = R.layout.layout_expandable_item
}

/**
 * outOfBundleCostWarning maps to out_of_bundle_cost_warning, not to
 * InvoiceLayouts.item_out_of_bundle_cost_warning.
 */
object ItemLayouts {
    const val actionItem = R.layout.action_item
    const val orderStatus = R.layout.order_status
    const val outOfBundleCostWarning = R.layout.out_of_bundle_cost_warning
}

/**
 * Inside this object some layouts have two names with one value: fragmentAliasDetail and
 * fragment_alias_detail, fragmentFailure and fragment_failure, and fragmentPrepaidBuyTypeChoice
 * and fragment_prepaid_buy_type_choice. Other near names point at different files.
 */
object LayoutIds {
    const val activity_browser = R.layout.activity_browser
    const val activity_capi_blocked = R.layout.activity_capi_blocked
    const val activity_developer_settings = R.layout.activity_developer_settings
    const val activity_forced_update = R.layout.activity_forced_update
    const val activity_login = R.layout.activity_login
    const val activity_main = R.layout.activity_main
    /**
     * appDeals maps to app_deals, a layout apart from fragment_app_deals.
     */
    const val appDeals = R.layout.app_deals
    const val bottom_sheet = R.layout.bottom_sheet
    const val bottom_sheet_buy_topup = R.layout.bottom_sheet_buy_topup
    const val brand_more_item = R.layout.brand_more_item
    const val brand_more_title = R.layout.brand_more_title
    const val brand_segment_title = R.layout.brand_segment_title
    const val brand_touch_id = R.layout.brand_touch_id
    const val bundle_details = R.layout.bundle_details
    const val checkbox_button_item = R.layout.checkbox_button_item
    const val collapsing_toolbar = R.layout.collapsing_toolbar
    const val confirm_roaming_bundle_popup = R.layout.confirm_roaming_bundle_popup
    const val defaultItem = R.layout.default_item
    const val description_line_item = R.layout.description_line_item
    const val descriptor_item = R.layout.descriptor_item
    const val dropdown_list_item = R.layout.dropdown_list_item
    const val empty_invoices = R.layout.empty_invoices
    const val fingerprint_dialog = R.layout.fingerprint_dialog
    const val fragmentAliasDetail = R.layout.fragment_alias_detail
    /**
     * fragmentDebug, fragment_debug_bc and fragment_debug_ct are three layouts.
     */
    const val fragmentDebug = R.layout.fragment_debug
    const val fragmentFailure = R.layout.fragment_failure
    /**
     * fragmentOtherCosts maps to fragment_other_costs, and fragment_other_cost below is a
     * different file.
     */
    const val fragmentOtherCosts = R.layout.fragment_other_costs
    const val fragmentPrepaidBuyTypeChoice = R.layout.fragment_prepaid_buy_type_choice
    const val fragment_abroad = R.layout.fragment_abroad
    const val fragment_account_list = R.layout.fragment_account_list
    /**
     * Holds the same value as MoreLayouts.fragment_account_settings.
     */
    const val fragment_account_settings = R.layout.fragment_account_settings
    const val fragment_alias_detail = R.layout.fragment_alias_detail
    const val fragment_app_deals = R.layout.fragment_app_deals
    const val fragment_app_settings = R.layout.fragment_app_settings
    /**
     * fragment_app_to_web and fragment_apptoweb are two layouts.
     */
    const val fragment_app_to_web = R.layout.fragment_app_to_web
    const val fragment_apptoweb = R.layout.fragment_apptoweb
    const val fragment_available_supplementers = R.layout.fragment_available_supplementers
    const val fragment_birthdate_verification = R.layout.fragment_birthdate_verification
    const val fragment_bundle_status_details = R.layout.fragment_bundle_status_details
    const val fragment_campaign = R.layout.fragment_campaign
    const val fragment_change_products = R.layout.fragment_change_products
    const val fragment_debug_bc = R.layout.fragment_debug_bc
    const val fragment_debug_ct = R.layout.fragment_debug_ct
    const val fragment_detailed_app_settings = R.layout.fragment_detailed_app_settings
    const val fragment_dialog_lorrovia = R.layout.fragment_dialog_lorrovia
    const val fragment_empty_link_subscription = R.layout.fragment_empty_link_subscription
    const val fragment_failure = R.layout.fragment_failure
    const val fragment_feedback = R.layout.fragment_feedback
    const val fragment_first_name = R.layout.fragment_first_name
    const val fragment_fixed_subscription_code_confirmation = R.layout.fragment_fixed_subscription_code_confirmation
    const val fragment_header = R.layout.fragment_header
    const val fragment_main_account_list = R.layout.fragment_main_account_list
    const val fragment_message_dialog = R.layout.fragment_message_dialog
    /**
     * Holds the same value as Layouts.fragmentMyAccount.
     */
    const val fragment_my_account = R.layout.fragment_my_account
    const val fragment_no_fixed_account_linked = R.layout.fragment_no_fixed_account_linked
    const val fragment_other_cost = R.layout.fragment_other_cost
    const val fragment_outages = R.layout.fragment_outages
    const val fragment_overflow = R.layout.fragment_overflow
    const val fragment_payment_loading_popup = R.layout.fragment_payment_loading_popup
    const val fragment_payment_settings = R.layout.fragment_payment_settings
    const val fragment_personal_information = R.layout.fragment_personal_information
    const val fragment_pin = R.layout.fragment_pin
    const val fragment_postal_code_verification = R.layout.fragment_postal_code_verification
    const val fragment_prepaid_buy_type_choice = R.layout.fragment_prepaid_buy_type_choice
    const val fragment_recycler = R.layout.fragment_recycler
    const val fragment_splash_screen = R.layout.fragment_splash_screen
    const val fragment_subscription_msisdn = R.layout.fragment_subscription_msisdn
    const val fragment_subscription_settings = R.layout.fragment_subscription_settings
    const val fragment_subscription_type = R.layout.fragment_subscription_type
    const val fragment_subscription_verification = R.layout.fragment_subscription_verification
    const val fragment_terms_and_conditions = R.layout.fragment_terms_and_conditions
    const val fragment_terms_component = R.layout.fragment_terms_component
    const val fragment_timeline = R.layout.fragment_timeline
    const val fragment_two_factor_authentication = R.layout.fragment_two_factor_authentication
    const val fragment_two_factor_authentication_paste = R.layout.fragment_two_factor_authentication_paste
    /**
     * Holds the same value as AppLayouts.fragment_unlink_subscription.
     */
    const val fragment_unlink_subscription = R.layout.fragment_unlink_subscription
    const val fragment_verify_iban = R.layout.fragment_verify_iban
    const val fragment_verify_pin = R.layout.fragment_verify_pin
    const val fragment_voice_mail_settings = R.layout.fragment_voice_mail_settings
    const val fullWidthButtonCenter = R.layout.full_width_button_center
    const val fullWidthButtonSide = R.layout.full_width_button_side
    const val infiniteImageSlide = R.layout.infinite_image_slide
    const val invoice_item_link = R.layout.invoice_item_link
    const val invoice_selection_dropdown = R.layout.invoice_selection_dropdown
    const val item_add_subscription = R.layout.item_add_subscription
    const val item_app_deals_info = R.layout.item_app_deals_info
    const val item_available_products_footer = R.layout.item_available_products_footer
    const val item_bottom_sheet_product_confirmation = R.layout.item_bottom_sheet_product_confirmation
    const val item_bottom_sheet_product_confirmation_text = R.layout.item_bottom_sheet_product_confirmation_text
    const val item_bottom_sheet_product_info = R.layout.item_bottom_sheet_product_info
    const val item_button = R.layout.item_button
    const val item_button_large = R.layout.item_button_large
    const val item_button_payment = R.layout.item_button_payment
    const val item_call_out = R.layout.item_call_out
    const val item_change_products_footer = R.layout.item_change_products_footer
    /**
     * item_composeview and layout_compose are two layouts.
     */
    const val item_composeview = R.layout.item_composeview
    const val item_customer_benefit = R.layout.item_customer_benefit
    const val item_customer_benefits = R.layout.item_customer_benefits
    const val item_databundle = R.layout.item_databundle
    const val item_days_left = R.layout.item_days_left
    const val item_edittext_layout = R.layout.item_edittext_layout
    const val item_expand = R.layout.item_expand
    const val item_inappdeals = R.layout.item_inappdeals
    const val item_info_item = R.layout.item_info_item
    const val item_information_view = R.layout.item_information_view
    const val item_invoice_inprogress_row = R.layout.item_invoice_inprogress_row
    const val item_invoice_messages = R.layout.item_invoice_messages
    const val item_invoice_warning_row = R.layout.item_invoice_warning_row
    const val item_layout = R.layout.item_layout
    const val item_link = R.layout.item_link
    const val item_linked_subscription_empty = R.layout.item_linked_subscription_empty
    const val item_linked_subscription_view = R.layout.item_linked_subscription_view
    const val item_more_item = R.layout.item_more_item
    const val item_no_favorite = R.layout.item_no_favorite
    const val item_no_other_costs = R.layout.item_no_other_costs
    const val item_nodata = R.layout.item_nodata
    const val item_nointernet = R.layout.item_nointernet
    const val item_outages_row = R.layout.item_outages_row
    const val item_overflow = R.layout.item_overflow
    const val item_overflow_avatar = R.layout.item_overflow_avatar
    const val item_overflow_title = R.layout.item_overflow_title
    const val item_payment_popup = R.layout.item_payment_popup
    const val item_per_day_usage_empty_view = R.layout.item_per_day_usage_empty_view
    const val item_prepaid_buy_type_choice = R.layout.item_prepaid_buy_type_choice
    const val item_product_section_header = R.layout.item_product_section_header
    const val item_product_with_discount = R.layout.item_product_with_discount
    const val item_product_with_ssd = R.layout.item_product_with_ssd
    const val item_productgroup = R.layout.item_productgroup
    const val item_products_footer_text = R.layout.item_products_footer_text
    const val item_recurring_cost_view = R.layout.item_recurring_cost_view
    const val item_section_header = R.layout.item_section_header
    const val item_skeletion_view = R.layout.item_skeletion_view
    const val item_subscriber = R.layout.item_subscriber
    const val item_subscription_settings_header = R.layout.item_subscription_settings_header
    const val item_subscription_view = R.layout.item_subscription_view
    const val item_subscription_warning = R.layout.item_subscription_warning
    const val item_supplementers_status = R.layout.item_supplementers_status
    const val item_thuis_product_view = R.layout.item_thuis_product_view
    const val item_title_with_button = R.layout.item_title_with_button
    const val item_title_with_icon = R.layout.item_title_with_icon
    const val item_warning_row = R.layout.item_warning_row
    const val layout_button_container = R.layout.layout_button_container
    const val layout_callout_with_icon = R.layout.layout_callout_with_icon
    const val layout_compose = R.layout.layout_compose
    const val layout_image_viewer_bottom_menu = R.layout.layout_image_viewer_bottom_menu
    const val layout_welcome_view = R.layout.layout_welcome_view
    const val li_internetkoppelen_same_ibqan_multiple_zip = R.layout.li_internetkoppelen_same_ibqan_multiple_zip
    const val li_internetkoppelen_same_ibqan_single_zip = R.layout.li_internetkoppelen_same_ibqan_single_zip
    const val list_item = R.layout.list_item
    const val m0 = R.layout.m0
    const val n0 = R.layout.n0
    const val no_access_to_invoice_popup = R.layout.no_access_to_invoice_popup
    const val numpad = R.layout.numpad
    const val outstanding_payment_pop_up = R.layout.outstanding_payment_pop_up
    const val overflowTitle = R.layout.overflow_title
    const val panel_title_with_button = R.layout.panel_title_with_button
    const val parent_layout_header = R.layout.parent_layout_header
    /**
     * passwordStrengthView maps to password_strength_view, not to view_password_strength below.
     */
    const val passwordStrengthView = R.layout.password_strength_view
    const val paymentPostponeConfirmation = R.layout.payment_postpone_confirmation
    const val payment_bottom_sheet = R.layout.payment_bottom_sheet
    const val pinLayout = R.layout.pin_layout
    const val popUpCloseView = R.layout.pop_up_close_view
    const val popUpProgressView = R.layout.pop_up_progress_view
    const val radio_button_item = R.layout.radio_button_item
    /**
     * radio_msisdn_button is apart from FeatureLayouts.radio_msisdn_item.
     */
    const val radio_msisdn_button = R.layout.radio_msisdn_button
    const val roamingBundles = R.layout.roaming_bundles
    const val section_header_with_infotext_icon = R.layout.section_header_with_infotext_icon
    const val segmented_view = R.layout.segmented_view
    const val settings_description_item = R.layout.settings_description_item
    const val subscriptionRoute = R.layout.subscription_route
    const val subscription_view = R.layout.subscription_view
    const val switch_row = R.layout.switch_row
    const val titleItem = R.layout.title_item
    const val view_avatar_small = R.layout.view_avatar_small
    const val view_countdown_clock_digit = R.layout.view_countdown_clock_digit
    const val view_create_account_terms_item = R.layout.view_create_account_terms_item
    const val view_custom_autocomplete = R.layout.view_custom_autocomplete
    const val view_digital_clock = R.layout.view_digital_clock
    const val view_first_name = R.layout.view_first_name
    const val view_header = R.layout.view_header
    const val view_header_msisdn = R.layout.view_header_msisdn
    const val view_password_strength = R.layout.view_password_strength
    const val view_segmented_control = R.layout.view_segmented_control
    const val view_separator = R.layout.view_separator
    const val view_small_black_nav_bar = R.layout.view_small_black_nav_bar
    const val view_sync_contacts = R.layout.view_sync_contacts
    const val view_timeline_day_header = R.layout.view_timeline_day_header
    const val view_timeline_header = R.layout.view_timeline_header
    const val view_timeline_item = R.layout.view_timeline_item
    const val view_timeline_total = R.layout.view_timeline_total
    const val view_usage_details_period = R.layout.view_usage_details_period
    const val voice_mail_subtitle = R.layout.voice_mail_subtitle
    const val voicemailSettings = R.layout.voicemail_settings
    const val x = R.layout.x
}

/**
 * fragment_change_subscription repeats SubscriptionChangeLayouts; fragmentMyAccount,
 * fragment_create_account_terms, fragment_invoices and fragment_migrate_account repeat LayoutIds,
 * AuthenticationLayoutIds and InvoiceLayouts with the same values.
 */
object Layouts {
    const val accountList = R.layout.account_list
    const val fragmentMyAccount = R.layout.fragment_my_account
    const val fragment_change_subscription = R.layout.fragment_change_subscription
    const val fragment_create_account_terms = R.layout.fragment_create_account_terms
    const val fragment_invoices = R.layout.fragment_invoices
    const val fragment_migrate_account = R.layout.fragment_migrate_account
    const val fragment_subscription = R.layout.fragment_subscription
    const val oblanor_activity_oblanor_web = R.layout.oblanor_activity_oblanor_web
    const val paymentSettingsRequestType = R.layout.payment_settings_request_type
    const val sessionDescriptorItem = R.layout.session_descriptor_item
}

/**
 * Holds the same value as LayoutIds.fragment_account_settings.
 */
object MoreLayouts {
    const val fragment_account_settings = R.layout.fragment_account_settings
}

/**
 * Three layouts under camelCase names for activity_onboarding, fragment_preference and
 * fragment_warm_welcome.
 */
object OnboardingIds {
    const val activityOnboarding = R.layout.activity_onboarding
    const val fragmentPreference = R.layout.fragment_preference
    const val fragmentWarmWelcome = R.layout.fragment_warm_welcome
}

/**
 * privacyItem maps to R.layout.privacy_item.
 */
object PrivacyLayouts {
    const val privacyItem = R.layout.privacy_item
}

/**
 * fragment_change_subscription holds the same value as Layouts.fragment_change_subscription;
 * layout_info_view is not InfoLayouts.infoView.
 */
object SubscriptionChangeLayouts {
    const val extrasProductTypeRow = R.layout.extras_product_type_row
    const val extras_legel_terms_info_popup = R.layout.extras_legel_terms_info_popup
    const val fragment_change_subscription = R.layout.fragment_change_subscription
    const val fragment_change_subscription_confirmation = R.layout.fragment_change_subscription_confirmation
    const val fragment_extras_product_details = R.layout.fragment_extras_product_details
    const val item_extras_product_info = R.layout.item_extras_product_info
    const val item_product_group_header = R.layout.item_product_group_header
    const val item_product_info = R.layout.item_product_info
    const val item_selected_product_info = R.layout.item_selected_product_info
    const val item_selected_product_info_details = R.layout.item_selected_product_info_details
    const val item_subscription_change_call_out = R.layout.item_subscription_change_call_out
    const val item_subscription_confirm = R.layout.item_subscription_confirm
    const val item_subscription_summary = R.layout.item_subscription_summary
    const val item_subscription_total = R.layout.item_subscription_total
    const val item_usp_list = R.layout.item_usp_list
    const val layout_customer_benifit_view = R.layout.layout_customer_benifit_view
    const val layout_extra_product_type = R.layout.layout_extra_product_type
    const val layout_info_view = R.layout.layout_info_view
}

/**
 * The only member; view_default_refresh appears nowhere else here.
 */
object SwipeRefreshLayouts {
    const val view_default_refresh = R.layout.view_default_refresh
}

/**
 * generalDialog maps to general_dialog; app_button and box_input_field keep their R names.
 */
object UiLayoutIds {
    const val app_button = R.layout.app_button
    const val box_input_field = R.layout.box_input_field
    const val generalDialog = R.layout.general_dialog
}

/**
 * Each verification layout has two names here with one value: fragmentVerificationCode and
 * fragment_verification_code, and fragmentVerificationIntro and fragment_verification_intro.
 */
object VerificationIds {
    const val activityLayout = R.layout.activity_layout
    const val activityVerificationCode = R.layout.activity_verification_code
    const val fragmentVerificationCode = R.layout.fragment_verification_code
    const val fragmentVerificationIntro = R.layout.fragment_verification_intro
    const val fragment_verification_code = R.layout.fragment_verification_code
    const val fragment_verification_intro = R.layout.fragment_verification_intro
}

/**
 * welcome_row is a layout, apart from LayoutIds.layout_welcome_view.
 */
object WelcomeLayouts {
    const val welcome_row = R.layout.welcome_row
}
