package unnamed

/**
 * The "internet-aanpassen" (change internet) deep link; BaseNavigator has no branch for it, so it opens nothing.
 */
object ChangeInternetDestination : Destination()
