package unnamed

/**
 * Equality, hashing and toString all go by languageTag only. Two instances with the same tag are
 * interchangeable.
 */
class AppLocale(val platformLocale: java.util.Locale) {
    // Constructor to make creation of AppLocale from a String easier.
    constructor(languageTag: String) : this(java.util.Locale.forLanguageTag(languageTag))

    /**
     * The language tag of [platformLocale].
     */
    val languageTag: String
        get() = platformLocale.toLanguageTag()

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is AppLocale) {
            return false
        }
        if (this === other) {
            return true
        }
        // The tags are compared as strings, so they must match exactly, including case.
        return (languageTag == other.languageTag)
    }

    /**
     * Returns a hash code based on this object's [languageTag] property.
     */
    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    /**
     * The [languageTag] of this object.
     */
    override fun toString(): String {
        return languageTag
    }
    companion object {
    }
}
