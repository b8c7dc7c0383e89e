package unnamed

/** A flow that main screens belong to (BaseMainFragment.tags). */
enum class Tags {
    /** The screens that add (link) a subscription to the account. */
    ADD_SUBSCRIPTION,
}
