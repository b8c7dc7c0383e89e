/*
 * Enumerates the dashboard tabs, each paired with a fixed route string that identifies it.
 */
package unnamed

enum class DashboardTab(val route: String) {
    OVERVIEW("overzicht"),
    ORDER("order"),
    CHAT_BOT("chat"),
    INVOICES("facturen"),
    SUBSCRIPTION("abonnement"),
    PREPAID_BUY_TYPE_CHOICE("opwaarderen_bundel_type_keuze"),
    BUNDLE("bundels"),
    MORE("meer")
}
