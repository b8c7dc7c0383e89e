package unnamed

/**
 * The notice web page.
 */
object NoticeDestination : Destination()
