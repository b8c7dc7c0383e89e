/*
 * Holds a link id, an original name and an optional alias as a Destination, comparing by value
 * across all three fields.
 */
package unnamed

class AliasDetail(
    val linkId: String,
    val originalName: String,
    val alias: String?,
) : Destination() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AliasDetail) return false

        if (linkId != other.linkId) return false
        if (originalName != other.originalName) return false
        if (alias != other.alias) return false

        return true
    }

    override fun hashCode(): Int {
        var result = linkId.hashCode()
        result = 31 * result + originalName.hashCode()
        // A null alias contributes 0, so two instances with null aliases hash alike, as equals
        // requires.
        result = 31 * result + (alias?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AliasDetail(linkId=$linkId, originalName=$originalName, alias=$alias)"
    }

}
