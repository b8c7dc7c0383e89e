package unnamed

/**
 * The brand the app runs as; analytics sends it as item_brand.
 */
enum class AppType(val value: String) {
    ODIDO("odido"),
    TELE2("tele2")
}
