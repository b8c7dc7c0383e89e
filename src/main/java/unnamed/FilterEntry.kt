package unnamed

/**
 * A key with an on/off value, as the invoice filters send it: the key of an expandable group and
 * whether it is expanded (an empty key for the plain filters).
 */
data class FilterEntry(override val key: String, override val value: Boolean) : Map.Entry<String, Boolean>
