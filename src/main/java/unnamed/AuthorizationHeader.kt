package unnamed

class Authorization(
    val authorization: String = ""
) {

    fun toHeaderMap(): Map<String, String> {
        // The header name is lower case. An empty value still produces the header entry.
        return mapOf("authorization" to authorization)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Authorization) return false

        if (authorization != other.authorization) return false

        return true
    }

    override fun hashCode(): Int {
        return authorization.hashCode()
    }

    override fun toString(): String {
        return "Authorization(authorization=$authorization)"
    }
}
