package unnamed

/**
 * The navigator's name for CustomerBenefits (deep links "customerbenefits" and "klantvoordeel", the
 * overview's benefits link): a web page from its string resource (url_generic_text without one)
 * for its msisdn, else for the selected line.
 */
typealias GenericTextDestination = CustomerBenefits
