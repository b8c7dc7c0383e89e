/*
 * A navigation destination with an optional country name; equality, hashing and the string form
 * all depend on that name alone.
 */
package unnamed

/**
 * Represents a 'Abroad' navigation
 *
 */
class Abroad(val countryName: String? = null) : Destination() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Abroad) return false

        if (countryName != other.countryName) return false

        return true
    }

    override fun hashCode(): Int {
        // A null name hashes to 0, so two instances without a name are equal and hash alike.
        return countryName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Abroad(countryName=$countryName)"
    }
}
