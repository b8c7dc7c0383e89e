package unnamed

/** The kinds of products a fixed-line (Thuis) subscription holds, as the dashboard groups them. */
enum class ProductCategory {
    INTERNET,
    TELEVISION,
    VOICE,
    UNKNOWN,
}
