/*
 * Lists the app's screens, each paired with a fixed lower-case string held in value.
 */
package unnamed

/**
 * value is not derived from the constant name. Renaming a constant keeps its string, but editing a
 * value changes the string every consumer of value sees.
 */
enum class ScreenName(val value: String) {
    DASHBOARD("dashboard"),
    SELECT_SUBSCRIPTION_DROPDOWN("selecteer_abonnement_dropdown"),
    CHAT("chat"),
    INVOICES("facturen"),
    SUBSCRIPTIONS("abonnement"),
    SUBSCRIPTIONS_ADJUST("abonnement_wijzigen"),
    MORE("meer"),
    PERSONAL_DETAILS("persoonlijke_gegevens"),
    ACCOUNT_PICKER("account_keuze"),
    /**
     * REFILL_MB and BUY_EXTRA_DATA share the mb_aanvullen prefix; the second adds _bevestigen.
     */
    REFILL_MB("mb_aanvullen"),
    EXTRA_COSTS_DETAILS("extra_kosten"),
    INTERNET_DETAILS("internet"),
    CALLING_DETAILS("bellen"),
    USAGE_PER_DAY("verbruik_per_dag_list"),
    ABROAD("buitenland"),
    APP_SETTINGS("app_instellingen"),
    /**
     * The two pin code constants have distinct values, so each one yields its own string.
     */
    APP_PIN_CODE_FROM_SETTINGS("app_pincode"),
    APP_PIN_CODE_FROM_LOGIN("pincode_invoeren"),
    FORGOT_PASSWORD_VIA_EMAIL("wachtwoord_vergeten_email"),
    FORGOT_PASSWORD_VIA_SMS("wachtwoord_vergeten_sms"),
    OVERVIEW("overzicht"),
    NAME_CHANGE("voornaam_wijzigen"),
    SECURITY("beveiliging"),
    APP_ONLY_DEALS("app_only_deals"),
    ADD_SUBSCRIPTION("abonnement_toevoegen"),
    CONTRACTEE("contractant"),
    /**
     * Unlike most entries, this value ends in _alert.
     */
    DELETE_YOUR_ACCOUNT("app_account_verwijderen_alert"),
    WELCOME("welkom"),
    CREATE_ACCOUNT_EMAIL("account_aanmaken"),
    CREATE_ACCOUNT_COOKIES_AND_CONDITIONS("voorwaarden_en_cookies"),
    CREATE_ACCOUNT_NEW_PASSWORD("bedenk_een_nieuw_wachtwoord"),
    CREATE_ACCOUNT_CONFIRMATION_CODE("bevestigingscode"),
    SUBSCRIPTION_SETTINGS("abonnement_instellingen"),
    ACCOUNT_SETTINGS("account_instellingen"),
    SUBSCRIPTION_CHANGE_CONFIRMATION("controleer_je_wijziging"),
    LINK_SUBSCRIPTION("koppel_abonnement"),
    BIOMETRIC_AUTH("stel_biometric_in"),
    DEVICE_CREDIT("toestelkrediet"),
    EMAIL_SENT("email_verzonden"),
    SMS_VERIFICATION_CODE("abonnement_wijzigen_sms"),
    SMS_VERIFICATION_INTRO("abonnement_wijzigen_intro_sms"),
    BUY_EXTRA_DATA("mb_aanvullen_bevestigen"),
    /**
     * The payment constants all share the openstaand_bedrag_ prefix in value, so their strings
     * group together when sorted.
     */
    PAYMENT_TERMS_CONFIRMATION("openstaand_bedrag_betaling_geslaagd"),
    PAYMENT_POSTPONEMENT_CONFIRMATION("openstaand_bedrag_uitstellen_bevestig_uitstel"),
    PAYMENT_POSTPONEMENT_CHOOSE_DATE("openstaand_bedrag_uitstellen_kies_datum"),
    PAYMENT_POPUP("openstaand_bedrag_melding"),
    PAYMENT_TERMS("openstaand_bedrag_kies_aantal_delen"),
    PAYMENT_PLAN_CHOICE("openstaand_bedrag_kies_betaalafspraak"),
    APP_TO_WEB("app_to_web"),

    PREPAID_BUY_TYPE("prepaid_opwaarderen"),
    RESET_SUCCESS("reset_succes"),
    /**
     * This value is English and mirrors its constant name, unlike most others.
     */
    FORGOT_PASSWORD_EMAIL_VERIFICATION_FAIL("forgot_password_email_verification_fail"),
    /**
     * The trailing semicolon closes the constant list. New constants go above it, and each needs a
     * unique value because nothing here enforces uniqueness.
     */
    ;
}
