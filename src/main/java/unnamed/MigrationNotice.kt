package unnamed

/**
 * The overview's migration notice is shown for a line that is being moved to the new platform
 * (the document's "IsCopernicus"); no line, no notice.
 */
@Suppress("UNUSED_PARAMETER")
fun shouldShowMigrationNotice(session: CapiSession, user: UserAccount, subscription: LinkedSubscription?): Boolean =
    subscription?.isCopernicus == true
