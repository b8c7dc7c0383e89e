package unnamed

/**
 * Stores the language and restarts the main activity in it.
 */
data class LanguageChangeDestination(val language: String) : Destination()
