package unnamed

/**
 * The values the remote config falls back to for the keys that RemoteConfigSource reads: every switch
 * off and every text or JSON document empty (the parsers turn empty text into their empty details);
 * loaded marks them set, so RemoteConfigSource sets them only once.
 */
object RemoteConfigDefaults {
    val defaults: Map<String, Any> = mapOf(
        "loaded" to true,
        "should_deny_capi_access" to false,
        "is_network_authentication_disabled" to false,
        "debug_mode_activation_allowed" to false,
        "show_configurable_menu_item" to false,
        "configurable_menu_title_text" to "",
        "configurable_menu_link" to "",
        "react_parameters" to "",
        "show_maintenance_change_subscription" to false,
        "show_maintenance_change_subscription_json" to "",
        "samen_unlimited_price" to "",
        "show_turbo_callout" to false,
        "turbo_callout_json" to "",
        "turbo_callout_launch_date" to "",
        "link_fixed_subscription" to false,
        "enable_mb_top_up_promotion" to false,
        "request_app_store_review" to false,
        "show_capi_maintenance_banner" to false,
        "show_redirect_when_capi_blocked" to false,
        "capi_maintenance_message_en" to "",
        "capi_maintenance_message_nl" to "",
        "capi_maintenance_title_en" to "",
        "capi_maintenance_title_nl" to "",
        "capi_maintenance_banner_link" to "",
        "capi_maintenance_banner_image_url" to "",
        "chatbot_inapp_logging_enabled" to false,
        "top_up_bundle_discount_percentage" to false,
        "app_only_deals_enabled" to false,
        "app_force_update" to "",
        "app_force_update_description_en" to "",
        "app_force_update_description_nl" to "",
        "show_tnps_survey" to false,
        "t_nps_survey_details" to "",
        "show_invoice_payment_popup" to false,
        "customer_benefits_info" to "",
    )
}
