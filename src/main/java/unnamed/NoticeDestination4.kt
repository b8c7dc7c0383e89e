package unnamed

/**
 * The fourth notice web page.
 */
object NoticeDestination4 : Destination()
