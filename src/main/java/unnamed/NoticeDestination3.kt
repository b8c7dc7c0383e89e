package unnamed

/**
 * The third notice web page.
 */
object NoticeDestination3 : Destination()
