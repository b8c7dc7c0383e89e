package unnamed

/**
 * A contact or home-service settings page, opened with the deep link url it came from.
 */
data class ContactEdit(val url: String) : Destination()
