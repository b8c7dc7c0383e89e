/*
 * Link action holding a link id and an alias. Equality, hash code and text all come from both
 * strings, so two instances with the same pair compare equal.
 */
package unnamed

class ApplyLink(
    val linkId: String,
    val alias: String
) : LinkAction() {

    override fun toString() = "Apply(linkId=$linkId, alias=$alias)"

    override fun hashCode(): Int {
        var result = linkId.hashCode()
        result = 31 * result + alias.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplyLink) return false

        if (linkId != other.linkId) return false
        if (alias != other.alias) return false

        return true
    }
}
