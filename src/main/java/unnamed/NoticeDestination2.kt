package unnamed

/**
 * The second notice web page.
 */
object NoticeDestination2 : Destination()
